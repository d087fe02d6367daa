/*
 * Starts the whole app through GameHost and checks the loading screen and the main menu's buttons.
 * Before each test the host draws one frame, notes whether the prepared ad view is visible then,
 * and runs frames until the menu reaches its main state. Taps use 480 by 800 game coordinates with
 * y up, and links are checked from the intents Robolectric records instead of starting them.
 */
package com.garmerex.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;

import com.garmerex.game.ads.PreparedAd;
import com.garmerex.game.borstmoto.R;
import com.garmerex.game.engine.settings.Settings;
import com.garmerex.game.host.GameHost;

/** The start and the main menu, through the activity. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	GameHost host;
	boolean bannerWhileLoading;

	@Before
	public void startToMenu() throws Exception {
		host = new GameHost();
		// One frame is enough for the loading screen to show the view; it is sampled now because
		// it is hidden once the menu is up.
		host.frame();
		bannerWhileLoading = PreparedAd.view.isShown();
		// 420 frames leave room for the five seconds of loading checked below.
		assertTrue(host.until(() -> host.screen() instanceof MenuScreen, 420));
		assertTrue(host.until(() -> (int) host.field("state") == MenuScreen.MAIN_STATE, 120));
	}

	@Test
	public void startShowsLoadingForFiveSecondsThenTheMenu() {
		// At least 275 frames, five seconds at 55 a second, so a few short frames do not fail the
		// check.
		assertTrue(host.frames >= 5 * 55);
		assertTrue(Settings.menuMusic.isPlaying());
		// The prepared ad shows on the loading screen only.
		assertTrue(bannerWhileLoading);
		assertFalse(PreparedAd.view.isShown());
	}

	@Test
	public void playSlidesOutToBikeSelect() {
		host.tap(240, 295);
		// The tap first starts the slide-out; the screen changes only when it ends.
		assertEquals(MenuScreen.SLIDE_OUT, host.field("state"));
		assertTrue(host.until(() -> host.screen() instanceof VehicleSelectScreen, 120));
	}

	@Test
	public void optionOpensTheRankTable() {
		host.tap(200, 545);
		assertTrue(host.until(() -> host.screen() instanceof AchievementScreen, 120));
	}

	@Test
	public void moreStopsTheMusicAndOpensTheMoreGamesPage() {
		host.tap(145, 195);
		// The music stops before the more-games intent is started.
		assertFalse(Settings.menuMusic.isPlaying());
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(host.activity.getString(R.string.more_url), intent.getDataString());
	}

	@Test
	public void rateOpensTheStorePage() {
		host.tap(50, 195);
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(host.activity.getString(R.string.rate_url), intent.getDataString());
	}

	@Test
	public void soundAndVoiceToggleAndBackSavesThemThenExits() {
		// The sound toggle turns sound off; the voice toggle turns voice off, stopping the menu
		// music, and a second tap turns it back on.
		host.tap(335, 195);
		assertFalse(Settings.isSoundOn());
		host.tap(430, 195);
		assertFalse(Settings.isVoiceOn());
		assertFalse(Settings.menuMusic.isPlaying());
		host.tap(430, 195);
		assertTrue(Settings.isVoiceOn());
		// Back writes both toggles to preferences before the exit ad shows.
		host.back();
		assertFalse(Settings.preferences().getBoolean("sound", true));
		assertTrue(Settings.preferences().getBoolean("voice", false));
		// The exit ad shows; closing it exits.
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertFalse(host.activity.isFinishing());
		// Clicking view 101 closes the ad, and within two frames the activity is finishing.
		ad.findViewById(101).performClick();
		host.frames(2);
		assertTrue(host.activity.isFinishing());
	}
}
