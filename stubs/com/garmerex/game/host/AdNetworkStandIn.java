// Stand-in for the ad network: instead of a fetched network ad it hands the game a plain view.
package com.garmerex.game.host;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.garmerex.game.ads.PreparedAd;

public class AdNetworkStandIn {
	/** Puts an orange "AD" view in PreparedAd, ready to show (status 1). Call on the UI thread. */
	public static TextView prepare(Activity activity) {
		TextView view = new TextView(activity);
		view.setText("AD");
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.rgb(230, 120, 0));
		view.setGravity(Gravity.CENTER);
		view.setMinimumHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
		PreparedAd.view = view;
		PreparedAd.status = 1;
		return view;
	}
}
