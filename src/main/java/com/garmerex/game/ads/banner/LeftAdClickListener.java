package com.garmerex.game.ads.banner;

import android.view.View;

/** The left slot: opens the ad shown there. */
class LeftAdClickListener implements View.OnClickListener
{
	private final BannerAd dialog;

	LeftAdClickListener(BannerAd dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.openLink(this.dialog.topUrl);
	}
}
