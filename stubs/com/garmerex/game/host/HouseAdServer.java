// Stand-in for the house-ad server and the download of its feed and images: it writes them where the app keeps them.
package com.garmerex.game.host;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import com.garmerex.game.ads.banner.AdDialog;
import com.garmerex.game.ads.image.ImageCache;
import com.garmerex.game.ads.source.HouseAdSource;

public class HouseAdServer {
	/**
	 * Publishes ads 1..count: the feed (replacing any earlier one) and, for each ad, its logo and
	 * its size-2 image as small one-colour PNGs. Nothing is fetched; the urls only name files.
	 */
	public static void publish(Context context, int count) throws IOException {
		ImageCache.init(context);
		StringBuilder feed = new StringBuilder();
		for (int id = 1; id <= count; id++) {
			String logo = HouseAdSource.BASE_URL + "logo/" + id + ".png";
			feed.append(id).append('\t').append(logo).append('\t').append(HouseAdSource.BASE_URL + "go/" + id).append('\n');
			int colour = Color.HSVToColor(new float[] { (id * 67) % 360, 0.8F, 0.9F });
			writePng(ImageCache.localPath(logo), 32, 32, colour);
			writePng(ImageCache.localPath(AdDialog.buildImageUrl(id, 2)), 150, 100, colour);
		}
		File file = HouseAdSource.feedFile(context);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(feed.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void writePng(String path, int width, int height, int colour) throws IOException {
		File file = new File(path);
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		try (OutputStream out = new FileOutputStream(file)) {
			if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out))
				throw new IOException("PNG not written: " + path);
		}
		bitmap.recycle();
	}
}
