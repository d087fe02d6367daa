package com.garmerex.game.ads.banner;

import android.view.View;

/** The right slot: opens the ad shown there. */
class RightAdClickListener implements View.OnClickListener
{
	private final BannerAd dialog;

	RightAdClickListener(BannerAd dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.openLink(this.dialog.rightUrl);
	}
}
