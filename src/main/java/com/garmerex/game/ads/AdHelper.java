package com.garmerex.game.ads;

import android.app.Activity;
import android.content.DialogInterface;

import com.garmerex.game.ads.banner.BannerAd;
import com.garmerex.game.ads.callback.AdCallback;

public class AdHelper
{
	/**
	 * Shows the ad dialog on the UI thread; the callback runs when it is closed, or at once when
	 * there is nothing to show.
	 */
	public static void showExitAd(final Activity activity, final AdCallback callback) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BannerAd ad = new BannerAd(activity);
				ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						callback.onAdClosed();
					}
				});
				if (!ad.open()) {
					callback.onAdClosed();
				}
			}
		});
	}
}
