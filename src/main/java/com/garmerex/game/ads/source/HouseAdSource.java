package com.garmerex.game.ads.source;

import android.content.Context;

import com.garmerex.game.ads.image.ImageCache;
import com.garmerex.game.ads.model.AdInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The house ads: the feed the server left in the app's cache dir (house_ads.txt, UTF-8, one ad a
 * line: id TAB logo url TAB link; the logo url may be empty) and the
 * images it left in the ImageCache.
 */
public class HouseAdSource
{
	public static final String BASE_URL = "http://localhost/ads/";
	private final Context context;

	public HouseAdSource(Context context) {
		this.context = context.getApplicationContext();
	}

	public static File feedFile(Context context) {
		return new File(context.getApplicationContext().getCacheDir(), "house_ads.txt");
	}

	/** The ads in the feed, in its order; empty when there is no feed. */
	public List<AdInfo> getAds() {
		List<AdInfo> ads = new ArrayList<AdInfo>();
		File feed = feedFile(this.context);
		if (!feed.isFile()) {
			return ads;
		}
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(feed), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] fields = line.split("\t", -1);
				ads.add(new AdInfo(Integer.parseInt(fields[0]), fields[1], fields[2]));
			}
		} catch (IOException e) {
			// what was read so far
		}
		return ads;
	}

	/** True when the image for {@code url} is in the cache of {@code context}'s app. */
	public boolean isAvailable(String url, Context context) {
		ImageCache.init(context);
		String path = ImageCache.localPath(url);
		return path != null && new File(path).length() > 0;
	}
}
