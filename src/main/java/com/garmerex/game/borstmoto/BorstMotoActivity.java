/*
 * Hosts the libGDX game view inside a RelativeLayout and adds methods for the prepared ad view
 * docked at the bottom, the house-ad dialog, the rating and more-games pages, and log lines for
 * game events. onCreate publishes the activity through the static instance and clears exiting
 * before it builds the layout. Each ad method posts its work with runOnUiThread, so it can be
 * called from the render thread.
 */
package com.garmerex.game.borstmoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.garmerex.game.ads.AdConfig;
import com.garmerex.game.ads.PreparedAd;
import com.garmerex.game.ads.banner.BannerAd;
import com.garmerex.game.engine.core.Game;
import com.garmerex.game.screen.LoadingScreen;

/**
 * The start: the game view with the prepared ad view over its bottom edge.
 */
public class BorstMotoActivity extends AndroidApplication {
	private static final String TAG = "BorstMoto";
	/**
	 * Set in onCreate so code without an Activity reference can reach this one; the most recently
	 * created activity wins.
	 */
	public static BorstMotoActivity instance;
	public static boolean exiting;
	private RelativeLayout layout;
	private BannerAd bannerAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		exiting = false;
		// Saves the screen size and density in AdConfig's static fields.
		AdConfig.init(this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Asks for a GLES 1.x context, which the screens use through Gdx.gl10.
		config.useGL20 = false;
		config.useAccelerometer = true;
		config.useCompass = false;
		layout = new RelativeLayout(this);
		// The anonymous Game calls the base create first, which installs the back-key processor,
		// and then opens LoadingScreen.
		layout.addView(initializeForView(new Game() {
			@Override
			public void create() {
				super.create();
				setScreen(new LoadingScreen(this));
			}
		}, config));
		setContentView(layout);
	}

	/** Shows the prepared ad view at the bottom of the game. */
	public void showBanner() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				View view = PreparedAd.view;
				if (view == null)
					return;
				// A view can have only one parent, so the shared view is detached from any other
				// parent and added here only when it is not already in this layout.
				if (view.getParent() != layout) {
					if (view.getParent() != null)
						((ViewGroup) view.getParent()).removeView(view);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.addRule(RelativeLayout.CENTER_HORIZONTAL);
					layout.addView(view, params);
				}
				view.setVisibility(View.VISIBLE);
			}
		});
	}

	public void hideBanner() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The view is hidden only while it belongs to this layout; a view shown elsewhere
				// is left alone.
				if (PreparedAd.view != null && PreparedAd.view.getParent() == layout)
					PreparedAd.view.setVisibility(View.GONE);
			}
		});
	}

	/** Opens the ad dialog. */
	public void showAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The dialog is created on first use and reused, so AdDialog.open builds its
				// layout only once.
				if (bannerAd == null)
					bannerAd = new BannerAd(BorstMotoActivity.this);
				bannerAd.open();
			}
		});
	}

	public void hideAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAd != null)
					bannerAd.dismiss();
			}
		});
	}

	public void openRating() {
		// The rating and more-games addresses come from string resources and open through an
		// ACTION_VIEW intent.
		openPage(getString(R.string.rate_url));
	}

	public void openMoreGames() {
		openPage(getString(R.string.more_url));
	}

	private void openPage(String address) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
	}

	// The analytics service is not part of this program: these events are logged.
	public void logGameStart() {
		Log.i(TAG, "game start");
	}

	public void onGamePaused() {
		Log.i(TAG, "game paused");
	}

	public void onPlayerCrashed() {
		Log.i(TAG, "player crashed");
	}
}
