/*
 * Plays runs end to end through GameHost, from a saved best of 50 through the menu and bike select
 * into a run's intro. Tests follow the screen's state field: the intro is 0, boost() expects 1,
 * the pause button 2, a crash passes 4 on its way to 3, and a revive goes through 6 back to 1.
 * Private fields are read by name with GameHost.read, which answers 0 for a missing field.
 */
package com.garmerex.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.content.Context;

import com.garmerex.game.ads.banner.BannerAd;
import com.garmerex.game.assets.GameData;
import com.garmerex.game.borstmoto.R;
import com.garmerex.game.engine.settings.Settings;
import com.garmerex.game.host.GameHost;
import com.garmerex.game.moto.hud.Throttle;
import com.garmerex.game.moto.world.Blocks;

/** A run, from the start through the menu and bike select: riding, the crash, the results, pause. */
@RunWith(RobolectricTestRunner.class)
public class RunTest {
	GameHost host;
	GameplayScreen run;

	/** Starts with a saved best of 50 and opens a run; it waits in the intro. */
	@Before
	public void openRun() throws Exception {
		// The saved best of 50 is one entry in each score row, so the runs below can beat it.
		RuntimeEnvironment.getApplication().getSharedPreferences("progress", Context.MODE_PRIVATE).edit()
				.putString("scoreTable0", "50").putString("scoreTable1", "5").putString("scoreTable2", "0").commit();
		GameData.selectedIndex = 0;
		host = new GameHost();
		assertTrue(host.until(() -> host.screen() instanceof MenuScreen && (int) host.field("state") == MenuScreen.MAIN_STATE, 500));
		host.tap(240, 295);
		assertTrue(host.until(() -> host.screen() instanceof VehicleSelectScreen && (int) host.field("state") == 2, 400));
		// Play starts the run at once in state 5, which settles to 0 within 300 frames.
		host.tap(240, 105);
		run = (GameplayScreen) host.screen();
		assertEquals(5, run.state);
		assertTrue(host.until(() -> run.state == 0, 300));
	}

	/**
	 * Tapping this spot in the intro starts riding.
	 */
	private void boost() {
		host.tap(268, 464);
		assertEquals(1, run.state);
	}

	/** Rides straight into the first car, then waits for the results' buttons. */
	private void crash() {
		// Holding this spot without tilt rides straight into the first car; the hold lasts until
		// state 4, then the results follow within 400 frames.
		boost();
		host.down(94, 514);
		assertTrue(host.until(() -> run.state == 4, 600));
		host.up(94, 514);
		assertTrue(host.until(() -> run.state == 3, 400));
		host.frames(40);
	}

	/**
	 * Reads a private numeric field as a float, whatever its boxed type.
	 */
	private float seconds(GameplayScreen screen, String field) {
		return ((Number) GameHost.read(screen, field)).floatValue();
	}

	@Test
	public void ridingSpeedsUpWithTheThrottleAndEachLapSpeedsUpThePace() {
		boost();
		// Unlike crash(), this run tilts, and the host resends the tilt every frame.
		host.tilt(-3);
		host.down(94, 514);
		host.frames(120);
		assertTrue(Throttle.value > 0.9f);
		// 3 x 30 = 90 shown as 60 + 30 x 40 / 30 on the first lap.
		assertEquals(100, Math.round(seconds(run, "speedDisplay")));
		assertTrue(GameplayScreen.distance > 50);
		assertTrue(run.altitude > 0);
		// The first lap may take up to 900 frames; one more frame updates the row index, which
		// must equal progress in rows of 30.
		assertTrue(host.until(() -> (int) host.field("lapCount") == 2, 900));
		host.frame();
		assertEquals(Math.round(seconds(run, "progress") / 30), host.field("lastRowIndex"));
		assertTrue(((Number) GameHost.read(GameHost.read(run, "speedingUpEffect"), "timeLeft")).floatValue() > 0);
		assertTrue((boolean) GameHost.read(GameHost.read(run, "newRecordEffect"), "triggered"));
		// The lap starts the speed-up effect, beating 50 triggers the new-record effect, and the
		// block spawn chance becomes 0.4.
		assertEquals(0.4f, Blocks.spawnChance, 0.001f);
	}

	@Test
	public void aCrashShowsTheResultsAndBanksTheRunIntoTheSavedRecords() throws Exception {
		boost();
		host.down(94, 514);
		assertTrue(host.until(() -> run.state == 4, 600));
		// Coins set during state 4 are what the results bank.
		run.rider.coins = 40;
		assertTrue(host.until(() -> run.state == 3, 400));
		int distance = (int) GameplayScreen.distance;
		// The table now holds the saved entry and this run.
		assertEquals(2, GameData.scoreTable[0].length);
		assertEquals(1, GameData.rankTotals[0]);
		// The results count the coins down to zero into money, 40 in all.
		assertTrue(host.until(() -> run.rider.coins == 0, 200));
		assertEquals(40, GameData.money);
		host.back();
		assertTrue(host.screen() instanceof MenuScreen);
		// The next start reads it all back.
		GameData.money = 0;
		GameData.scoreTable = new int[3][0];
		host = new GameHost();
		assertTrue(host.until(() -> host.screen() instanceof MenuScreen, 500));
		assertEquals(40, GameData.money);
		assertEquals(Math.max(distance, 50), GameData.bestDistance());
	}

	@Test
	public void pauseStopsTheWorldUntilResumeAndShowsTheAdDialog() {
		boost();
		host.frames(30);
		// This spot pauses; 60 frames must leave distance unchanged.
		host.tap(431, 756);
		assertEquals(2, run.state);
		float distance = GameplayScreen.distance;
		host.frames(60);
		assertEquals(distance, GameplayScreen.distance, 0);
		// The pause shows a banner with two different ads; view 101 closes it while the game stays
		// paused.
		BannerAd ad = (BannerAd) ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertNotEquals(GameHost.read(ad, "topUrl"), GameHost.read(ad, "rightUrl"));
		ad.findViewById(101).performClick();
		assertFalse(ad.isShowing());
		// This spot resumes; distance grows again within 10 frames.
		host.tap(240, 435);
		assertTrue(host.until(() -> run.state == 1, 60));
		host.frames(10);
		assertTrue(GameplayScreen.distance > distance);
		// The back key opens the overlay and closes it again.
		host.back();
		assertEquals(2, run.state);
		host.back();
		assertTrue(host.until(() -> run.state == 1, 60));
	}

	@Test
	public void pauseRestartResetsTheLevelAndKeepsTheOverlayUntilResume() {
		boost();
		host.frames(60);
		host.tap(431, 756);
		host.frames(40);
		// Restart zeroes distance at once, yet the run stays paused until resume; the other
		// overlay button returns to the menu.
		host.tap(119, 290);
		assertEquals(0, GameplayScreen.distance, 0);
		host.frames(30);
		assertEquals(2, run.state);
		host.tap(240, 435);
		assertTrue(host.until(() -> run.state == 1, 60));
		host.tap(431, 756);
		host.frames(40);
		host.tap(360, 290);
		assertTrue(host.screen() instanceof MenuScreen);
	}

	@Test
	public void onlyTheRunsMusicPlaysInTheRunAndOnlyTheMenusBackOnTheMenu() {
		assertFalse(Settings.menuMusic.isPlaying());
		assertTrue(Settings.music.isPlaying());
		boost();
		host.frames(30);
		assertFalse(Settings.menuMusic.isPlaying());
		assertTrue(Settings.music.isPlaying());
		host.tap(431, 756);
		host.frames(40);
		host.tap(360, 290);
		// Leaving for the menu swaps the run's music for the menu's within 300 frames.
		assertTrue(host.until(() -> Settings.menuMusic.isPlaying(), 300));
		assertFalse(Settings.music.isPlaying());
	}

	@Test
	public void goingToTheBackgroundOpensTheOverlayAndStopsTheMusicThenResumeReturns() throws Exception {
		// Going to the background during the intro pauses the run and stops the music.
		host.background();
		assertEquals(2, run.state);
		assertFalse(Settings.music.isPlaying());
		host.controller.resume();
		host.frames(40);
		host.tap(240, 435);
		// The overlay returns to the state it paused: the intro.
		assertTrue(host.until(() -> run.state == 0, 60));
	}

	@Test
	public void resultsButtonsRestartOrGoToTheMenu() {
		crash();
		// Two results buttons restart into the intro with distance zero; the third goes to the
		// menu and adds the run to totalDistance.
		host.tap(89, 182);
		assertEquals(0, run.state);
		assertEquals(0, GameplayScreen.distance, 0);
		crash();
		host.tap(375, 704);
		assertEquals(0, run.state);
		crash();
		float before = GameData.totalDistance;
		host.tap(389, 182);
		assertTrue(host.screen() instanceof MenuScreen);
		assertTrue(GameData.totalDistance > before);
	}

	@Test
	public void saveMeRevivesWhileAContinueIsLeft() {
		crash();
		// With no continues the save-me tap does nothing; with one it is spent and the run passes
		// state 6 back to riding, still riding 30 frames on.
		GameData.continues = 0;
		host.tap(240, 345);
		host.frames(5);
		assertEquals(3, run.state);
		GameData.continues = 1;
		host.tap(240, 345);
		assertEquals(6, run.state);
		assertEquals(0, GameData.continues);
		assertTrue(host.until(() -> run.state == 1, 300));
		host.frames(30);
		assertEquals(1, run.state);
	}

	@Test
	public void theRatePromptOpensTheStoreOrIsPutOff() {
		crash();
		// The prompt is forced on; the spot at 175 puts it off without an intent, the spot at 260
		// opens the rating link.
		run.ratePromptShown = true;
		host.frames(2);
		host.tap(240, 175);
		assertFalse(run.ratePromptShown);
		assertEquals(null, shadowOf(host.activity).getNextStartedActivity());
		run.ratePromptShown = true;
		host.tap(240, 260);
		assertFalse(run.ratePromptShown);
		assertEquals(host.activity.getString(R.string.rate_url), shadowOf(host.activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void onTheResultsTheBackgroundBanksTheCoinsAtOnce() throws Exception {
		boost();
		host.down(94, 514);
		// Here the hold lasts until the results themselves.
		assertTrue(host.until(() -> run.state == 3, 900));
		host.up(94, 514);
		run.rider.coins = 30;
		int money = GameData.money;
		// Going to the background on the results banks the 30 coins at once and stays there.
		host.background();
		assertEquals(money + 30, GameData.money);
		assertEquals(3, run.state);
	}

	@Test
	public void reaching3000UnlocksAchievement2AndShowsItsBannerAndItIsSaved() {
		// unlocked is static, so it is cleared for the unlock to come from this run.
		java.util.Arrays.fill(AchievementScreen.unlocked, false);
		boost();
		host.tilt(-3);
		// Just under 3000, so 30 frames of riding cross it.
		GameplayScreen.distance = 2999;
		host.frames(30);
		assertTrue(AchievementScreen.unlocked[2]);
		assertTrue((boolean) GameHost.read(AchievementScreen.banner, "active"));
		assertFalse(AchievementScreen.unlocked[3]);
		// Saving, clearing and loading shows the unlock is kept in saved progress.
		GameData.saveProgress();
		java.util.Arrays.fill(AchievementScreen.unlocked, false);
		GameData.loadProgress();
		assertTrue(AchievementScreen.unlocked[2]);
	}
}
