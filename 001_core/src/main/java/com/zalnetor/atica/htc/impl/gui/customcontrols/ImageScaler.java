/*
 * Re-encodes an image at a fixed size: ImageIO decodes the input bytes, the decoded image is drawn
 * with bilinear interpolation onto a new ARGB canvas of the requested size, and the canvas is
 * written out as PNG bytes.
 */
package com.zalnetor.atica.htc.impl.gui.customcontrols;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageScaler {

	/**
	 * Scales an encoded image (any format ImageIO reads) to ancho x alto and returns it as PNG.
	 */
	public static byte[] escalarATamanyo(byte[] imagen, int ancho, int alto) throws IOException {
		BufferedImage origen = ImageIO.read(new ByteArrayInputStream(imagen));
		// ARGB keeps any transparency of the source; ancho and alto must be positive, because
		// BufferedImage rejects a zero or negative size.
		BufferedImage destino = new BufferedImage(ancho, alto, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = destino.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		// Stretches to exactly ancho x alto without keeping the aspect ratio; a 200x100 source
		// scaled to 64x64 comes out squeezed horizontally.
		g.drawImage(origen, 0, 0, ancho, alto, null);
		// Releases the graphics context before the canvas is encoded.
		g.dispose();
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		ImageIO.write(destino, "png", salida);
		return salida.toByteArray();
	}
}
