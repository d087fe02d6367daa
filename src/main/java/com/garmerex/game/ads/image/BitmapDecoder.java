package com.garmerex.game.ads.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapDecoder
{
	/** The image in the file at {@code path}, or null when there is none or it does not decode. */
	public static Bitmap decode(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}
}
