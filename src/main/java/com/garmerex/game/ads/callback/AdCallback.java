/*
 * Told when the ad dialog closes, or when none could be shown.
 */
package com.garmerex.game.ads.callback;

public interface AdCallback
{
	void onAdClosed();
}
