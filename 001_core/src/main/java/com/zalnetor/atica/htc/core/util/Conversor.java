package com.zalnetor.atica.htc.core.util;

/**
 * 
 * Contiene diferentes metodos de utilidad para realizar conversiones comunes
 *
 */
public class Conversor {

	/*
	 * CONSRTUCTOR POR DEFECTO
	 */
	public Conversor(){
		
	}
	/**
	 * Obtiene tama침o de bytes en Kbytes, de cara a su visualizaci칩n en texto de un tama침o mas inteligible.
	 * @param bytes the size in bytes. 
	 * @return a string with 3 significant digits
	 */
	public static String getSizeKB(long bytes) {
		float kb = bytes / 1024f;
		String res = Float.toString(kb);
		int pos = res.indexOf(".");
		if (pos < 0)
		{
			return res;
		}
		// Keeps at most two digits after the point: with dec 4, dec - 2 = 2 characters are cut.
		int dec = res.length() - pos - 1;
		if (dec < 3)
		{
			return res;
		}
		return res.substring(0, res.length() - (dec - 2));
	}
	
	/**
	 * Obtiene tama침o de bytes en Mbytes, de cara a su visualizaci칩n en texto de un tama침o mas inteligible.
	 * @param bytes the size in bytes. 
	 * @return a string with 3 significant digits
	 */	
	public static String getSizeMB(long bytes) {
		float mb = bytes / 1048576f;
		String res = Float.toString(mb);
		int pos = res.indexOf(".");
		if (pos < 0)
		{
			return res;
		}
		int dec = res.length() - pos - 1;
		if (dec < 3)
		{
			return res;
		}
		return res.substring(0, res.length() - (dec - 2));
	}	
	/**
	 * Convierte un nomero enetero en su array de bytes equivalente.
	 * @param n
	 * @return byte arrray of 4 elements
	 */
	public static byte[] int2Byte(int n)
	{
		byte[] mybyte = new byte[4];
		// Big-endian order. (n << 8) >> 24 isolates bits 16-23, and & 0xff drops the sign
		// extension; 0x01020304 gives {1, 2, 3, 4}.
		mybyte[0] = (byte) ((n >> 24) & 0xff);
		mybyte[1] = (byte) ((n << 8) >> 24 & 0xff);
		mybyte[2] = (byte) ((n << 16) >> 24 & 0xff);
		mybyte[3] = (byte) ((n << 24) >> 24 & 0xff);
		return mybyte;

	}
	
	public static int byte2Int(byte[] b)
	{
		return byte2Int(b, 0);
	}
	
	/**
	 * Inverse of int2Byte: reads four big-endian bytes from offset, so b needs at least offset + 4
	 * elements. The mask keeps negative bytes from sign-extending.
	 */
	public static int byte2Int(byte[] b, int offset) {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			int shift = (4 - 1 - i) * 8;
			value += (b[i + offset] & 0x000000FF) << shift;
		}
		return value;
	}
}
