package com.garmerex.game.ads;

import android.view.View;

/** The ad network's ad, once it has one: its view, and status 1 when that view can be shown. */
public class PreparedAd
{
	public static View view;
	public static int status = 0;
}
