/*
 * Click handler that dismisses its AdDialog, ending the current show of the dialog.
 */
package com.garmerex.game.ads.banner;

import android.view.View;

/** The close button: dismisses the dialog. */
class CloseClickListener implements View.OnClickListener
{
	private final AdDialog dialog;

	CloseClickListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
