package com.garmerex.game.ads.banner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.garmerex.game.ads.image.ImageCache;
import com.garmerex.game.ads.model.AdInfo;
import com.garmerex.game.ads.source.HouseAdSource;
import com.garmerex.game.borstmoto.R;

import java.util.Random;

/**
 * A full-screen, see-through dialog that shows house ads. A subclass builds the views once
 * (buildLayout) and fills them for each show (showAd); open() shows the dialog only when the
 * fill succeeded.
 *
 * State: 0 nothing built, 1 layout built, 2 filling (set by the subclass), 3 shown.
 */
public abstract class AdDialog extends Dialog
{
	protected static Random random = new Random();
	/** Successful shows since the start or the last reset. */
	protected static int showCount = 0;
	protected final Activity activity;
	protected final Context appContext;
	protected RelativeLayout rootLayout;
	protected int[] backgrounds = { R.drawable.ad_bg0, R.drawable.ad_bg1 };
	/** Set as the tag of every view that opens an ad. */
	protected String clickTag = "ad";
	protected boolean enabled = true;
	/** A pre-fetched ad (its link and image url); null when there is none. */
	protected String preparedLink;
	protected String preparedImage;
	protected HouseAdSource adSource;
	private int state = 0;

	public AdDialog(Activity activity) {
		super(activity, android.R.style.Theme_Translucent_NoTitleBar);
		this.activity = activity;
		this.appContext = activity.getApplicationContext();
		ImageCache.init(this.appContext);
		this.adSource = new HouseAdSource(this.appContext);
	}

	/** The url of the image of size {@code size} of the ad {@code id}, on the house-ad server. */
	public static String buildImageUrl(int id, int size) {
		return HouseAdSource.BASE_URL + "img/" + id + "_" + size + ".png";
	}

	protected void setState(int state) {
		this.state = state;
	}

	/** Forgets the built layout: the next open builds it again. */
	protected void reset() {
		this.preparedLink = null;
		this.preparedImage = null;
		setState(0);
	}

	/**
	 * Opens the address of the ad a slot shows: the slots keep the ad's logo url, or the prepared
	 * ad's link, which is opened as it is.
	 */
	void openLink(String url) {
		String link = url;
		for (AdInfo ad : this.adSource.getAds()) {
			if (ad.logoUrl.equals(url)) {
				link = ad.link;
			}
		}
		this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}

	protected abstract void buildLayout();

	/** Fills the layout; true when there is something to show. */
	protected abstract boolean showAd(int adSourceType);

	/** Builds the layout once, fills it, and shows the dialog if the fill succeeded. */
	public boolean open() {
		if (this.state == 0) {
			buildLayout();
			setState(1);
		}
		// 0: the house-ad list, the one source there is.
		if (!showAd(0)) {
			return false;
		}
		show();
		showCount++;
		setState(3);
		return true;
	}
}
