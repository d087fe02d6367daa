package com.garmerex.game.framework.res;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.StreamUtils;

/**
 * The raw bytes (the image file) of Android drawables, read once and kept by id.
 */
public class ImageResources {
	private static final IntMap<byte[]> images = new IntMap<byte[]>();

	public static void preload(int drawableId, Context context) {
		InputStream in = context.getResources().openRawResource(drawableId);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			StreamUtils.copyStream(in, bytes);
			images.put(drawableId, bytes.toByteArray());
		} catch (IOException e) {
			throw new GdxRuntimeException("Cannot read drawable " + drawableId, e);
		} finally {
			StreamUtils.closeQuietly(in);
		}
	}

	/** The kept bytes, or null when the drawable was not preloaded. */
	public static byte[] get(int drawableId) {
		return images.get(drawableId);
	}
}
