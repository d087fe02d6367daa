/*
 * Robolectric tests of BannerAd, which fills a top and a right slot with house ads and holds the
 * prepared network view. Before each test the activity is set up, AdConfig initialised, an ad view
 * prepared and four house ads published, whose list is kept to map shown logos back to links.
 * Helpers open a banner that must show, rewrite the feed file, collect views by tag and look up a
 * link by logo. The tests cover when a banner may open, how slots are chosen, what taps do, and
 * when the exit ad calls back.
 */
package com.garmerex.game.ads.banner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.game.ads.AdConfig;
import com.garmerex.game.ads.AdHelper;
import com.garmerex.game.ads.PreparedAd;
import com.garmerex.game.ads.image.ImageCache;
import com.garmerex.game.ads.model.AdInfo;
import com.garmerex.game.ads.source.HouseAdSource;
import com.garmerex.game.host.AdNetworkStandIn;
import com.garmerex.game.host.HouseAdServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
	private Activity activity;
	private List<AdInfo> ads;

	@Before
	public void setUp() throws Exception {
		// setup() takes the activity through create, start and resume, so it can host the banner
		// dialog.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdConfig.init(activity);
		AdNetworkStandIn.prepare(activity);
		// Four ads are published; later tests rely on that count, since two shows of two slots use
		// all four.
		HouseAdServer.publish(activity, 4);
		// Kept so linkOf can map a shown logo back to its link.
		ads = new HouseAdSource(activity).getAds();
	}

	/**
	 * Fails the test at once unless the new banner both opens and is showing.
	 */
	private BannerAd opened() {
		BannerAd ad = new BannerAd(activity);
		assertTrue(ad.open());
		assertTrue(ad.isShowing());
		return ad;
	}

	/**
	 * Replaces the whole feed; entries are written as number, tab, logo URL, tab, link, so an
	 * empty middle field gives an ad without a logo.
	 */
	private void feed(String... lines) throws Exception {
		Files.write(HouseAdSource.feedFile(activity).toPath(), Arrays.asList(lines));
	}

	/**
	 * Depth-first walk that collects the view and every descendant whose tag equals the given one;
	 * calling equals on the given tag keeps views with a null tag from failing.
	 */
	private static void tagged(View view, Object tag, List<View> out) {
		if (tag.equals(view.getTag()))
			out.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				tagged(((ViewGroup) view).getChildAt(i), tag, out);
	}

	/**
	 * Returns the link of the first ad with that logo, or null, which then fails the comparison
	 * that uses it.
	 */
	private String linkOf(String logoUrl) {
		for (AdInfo ad : ads)
			if (ad.logoUrl.equals(logoUrl))
				return ad.link;
		return null;
	}

	@Test
	public void showsOnlyWithThePreparedViewAtStatus1() {
		// adsShown is shared static state, so the test reads its starting value rather than
		// assuming zero.
		int shown = AdConfig.adsShown;
		PreparedAd.view = null;
		assertFalse(new BannerAd(activity).open());
		// A fresh view with status 0 still fails to open and shows nothing; only status 1 lets the
		// same banner open.
		AdNetworkStandIn.prepare(activity);
		PreparedAd.status = 0;
		BannerAd ad = new BannerAd(activity);
		assertFalse(ad.open());
		assertFalse(ad.isShowing());
		PreparedAd.status = 1;
		assertTrue(ad.open());
		// The prepared view must end up inside the banner's view with id 105.
		assertSame(ad.rootLayout.findViewById(105), PreparedAd.view.getParent());
		// only the one show that succeeded is counted, and once
		assertEquals(shown + 1, AdConfig.adsShown);
	}

	@Test
	public void slotsNeverShowTheSameAd() throws Exception {
		BannerAd ad = opened();
		assertNotNull(ad.topUrl);
		assertNotEquals(ad.topUrl, ad.rightUrl);
		// two entries, one logo: only one slot can be filled
		feed("1\t" + ads.get(0).logoUrl + "\tx", "2\t" + ads.get(0).logoUrl + "\ty");
		// The only logo repeats, so a second slot cannot be filled and open fails.
		assertFalse(new BannerAd(activity).open());
	}

	@Test
	public void skipsUnavailableAndLogolessAds() throws Exception {
		// Deleting the cached image makes the second ad unavailable; the assertion fails if the
		// file was not there.
		assertTrue(new File(ImageCache.localPath(ads.get(1).logoUrl)).delete());
		feed("1\t" + ads.get(0).logoUrl + "\ta", "2\t" + ads.get(1).logoUrl + "\tb", "3\t\tc",
				"4\t" + ads.get(3).logoUrl + "\td");
		// Three shows in a row, so whatever position the list is at, only a and d can fill the two
		// slots.
		for (int i = 0; i < 3; i++) {
			BannerAd ad = opened();
			assertEquals(new HashSet<>(Arrays.asList(ads.get(0).logoUrl, ads.get(3).logoUrl)),
					new HashSet<>(Arrays.asList(ad.topUrl, ad.rightUrl)));
			ad.dismiss();
		}
	}

	@Test
	public void listPositionCarriesOverBetweenShows() {
		BannerAd first = opened();
		first.dismiss();
		BannerAd second = opened();
		// four ads, two a show: the second show goes on where the first stopped
		assertEquals(4, new HashSet<>(Arrays.asList(first.topUrl, first.rightUrl, second.topUrl, second.rightUrl)).size());
	}

	@Test
	public void tapsOpenTheSlotsLinksAndCloseDismisses() {
		BannerAd ad = opened();
		List<View> slots = new ArrayList<>();
		// Four views carry clickTag; the first must open the top slot's link and the last the
		// right slot's.
		tagged(ad.rootLayout, ad.clickTag, slots);
		assertEquals(4, slots.size());
		slots.get(0).performClick();
		// Robolectric records the started intent instead of launching it.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(linkOf(ad.topUrl), intent.getDataString());
		slots.get(3).performClick();
		assertEquals(linkOf(ad.rightUrl), shadowOf(activity).getNextStartedActivity().getDataString());
		// Clicking view 101 dismisses the banner.
		ad.findViewById(101).performClick();
		assertFalse(ad.isShowing());
	}

	@Test
	public void exitAdCallsBackAtOnceOrWhenClosed() {
		// A one-element array lets the lambdas count, as a lambda can only capture effectively
		// final locals.
		final int[] calls = { 0 };
		PreparedAd.view = null;
		// With no prepared view the callback runs at once.
		AdHelper.showExitAd(activity, () -> calls[0]++);
		assertEquals(1, calls[0]);
		AdNetworkStandIn.prepare(activity);
		AdHelper.showExitAd(activity, () -> calls[0]++);
		// With a view a dialog shows and the callback waits, even after the main looper's pending
		// work, until view 101 is clicked.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, calls[0]);
		dialog.findViewById(101).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, calls[0]);
	}
}
