// Stand-in for libGDX's native image decoder: decodes with javax.imageio into RGBA8888 pixels.
package com.garmerex.game.host;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Decodes image bytes with javax.imageio into RGBA8888 pixels; where libGDX keeps a native pixmap
 * pointer in nativeData[0], this stub stores only a running counter.
 */
@Implements(Gdx2DPixmap.class)
public class ShadowGdx2DPixmap {
	private static long nextAddress = 1;

	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
		BufferedImage image;
		try {
			image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		} catch (IOException e) {
			return null;
		}
		if (image == null)
			return null;
		ByteBuffer pixels = newPixmap(nativeData, image.getWidth(), image.getHeight(), Gdx2DPixmap.GDX2D_FORMAT_RGBA8888);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int argb = image.getRGB(x, y);
				pixels.putInt((argb << 8) | (argb >>> 24));
			}
		}
		pixels.flip();
		return pixels;
	}

	@Implementation
	protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
		nativeData[0] = nextAddress++;
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = format;
		int bytes = format == Gdx2DPixmap.GDX2D_FORMAT_RGBA8888 ? 4 : format == Gdx2DPixmap.GDX2D_FORMAT_RGB888 ? 3 : format <= 2 ? format : 2;
		return ByteBuffer.allocateDirect(width * height * bytes);
	}
}
