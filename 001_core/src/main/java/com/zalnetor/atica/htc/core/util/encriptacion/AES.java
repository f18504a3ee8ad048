package com.zalnetor.atica.htc.core.util.encriptacion;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of short texts into Base64. The 128-bit key is the first 16 bytes of the
 * SHA-256 of the caller's key string.
 */
public class AES {

	private static Cipher cipher(int mode, String clave) throws Exception {
		byte[] key = MessageDigest.getInstance("SHA-256").digest(clave.getBytes(StandardCharsets.UTF_8));
		Cipher c = Cipher.getInstance("AES");
		c.init(mode, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
		return c;
	}

	public static String cifrar(String texto, String clave) throws Exception {
		byte[] cifrado = cipher(Cipher.ENCRYPT_MODE, clave).doFinal(texto.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(cifrado);
	}

	public static String descifrar(String texto, String clave) throws Exception {
		byte[] claro = cipher(Cipher.DECRYPT_MODE, clave).doFinal(Base64.getDecoder().decode(texto));
		return new String(claro, StandardCharsets.UTF_8);
	}
}
