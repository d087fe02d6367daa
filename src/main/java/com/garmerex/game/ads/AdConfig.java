package com.garmerex.game.ads;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The screen the ads are laid out for, and how many ads were shown. */
public class AdConfig
{
	public static int screenWidth;
	public static int screenHeight;
	public static float density = 1.0F;
	public static int adsShown = 0;

	public static void init(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;
	}

	public static void onAdShown() {
		adsShown++;
	}
}
