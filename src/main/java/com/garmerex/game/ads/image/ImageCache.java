package com.garmerex.game.ads.image;

import android.content.Context;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Where downloaded ad images are kept: one file per url in ad_images/ under the app's cache dir,
 * named by the url's URL-encoding (so two urls never share a file).
 */
public class ImageCache
{
	private static File dir;

	public static void init(Context context) {
		dir = new File(context.getApplicationContext().getCacheDir(), "ad_images");
	}

	/** The file kept for {@code url}, whether or not it exists yet; null before init. */
	public static String localPath(String url) {
		if (dir == null || url == null) {
			return null;
		}
		try {
			return new File(dir, URLEncoder.encode(url, "UTF-8")).getPath();
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
