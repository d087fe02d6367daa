/*
 * Drives the app from its menu into bike select and the rank table through GameHost, which runs
 * frames under Robolectric and feeds taps, swipes and the back key in 480 by 800 game coordinates.
 * Saved progress is written to the progress preferences before the host starts, so the game reads
 * it when it launches.
 */
package com.garmerex.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.SharedPreferences;

import com.garmerex.game.assets.GameData;
import com.garmerex.game.host.GameHost;

/** Bike select and the rank table, from the menu. */
@RunWith(RobolectricTestRunner.class)
public class BikeSelectTest {
	GameHost host;

	/** Starts with the given saved progress (key, value pairs) and taps a menu button. */
	private void openFromMenu(float x, float y, String... saved) throws Exception {
		// Values are committed before GameHost starts the activity, which is when the game reads
		// them.
		SharedPreferences.Editor progress = RuntimeEnvironment.getApplication().getSharedPreferences("progress", Context.MODE_PRIVATE).edit();
		for (int i = 0; i < saved.length; i += 2)
			progress.putString(saved[i], saved[i + 1]);
		progress.commit();
		// selectedIndex is static and would otherwise carry over from an earlier test.
		GameData.selectedIndex = 0;
		host = new GameHost();
		// Up to 500 frames to reach the main menu, then up to 400 after the tap until the menu has
		// gone and the next screen's state is 2.
		assertTrue(host.until(() -> host.screen() instanceof MenuScreen && (int) host.field("state") == MenuScreen.MAIN_STATE, 500));
		host.tap(x, y);
		assertTrue(host.until(() -> (int) host.field("state") == 2 && !(host.screen() instanceof MenuScreen), 400));
	}

	@Test
	public void swipesPickASavedUnlockedBikeAndPlayStartsItsRun() throws Exception {
		// With 1010 saved, bike 1 stays locked and bike 2 can play, as the taps below check.
		openFromMenu(240, 295, "vehicleUnlocked", "1010");
		// A 200-unit swipe to the left moves to the next bike; 60 frames let the slide end.
		host.swipe(300, 500, 100, 500);
		host.frames(60);
		assertEquals(1, GameData.selectedIndex);
		// Bike 1 is locked: its Play spot does nothing.
		host.tap(240, 105);
		host.frames(10);
		assertTrue(host.screen() instanceof VehicleSelectScreen);
		host.swipe(300, 500, 100, 500);
		host.frames(60);
		assertEquals(2, GameData.selectedIndex);
		host.tap(240, 105);
		assertTrue(host.screen() instanceof GameplayScreen);
	}

	@Test
	public void aShortDragSpringsBackAndBackReturnsToTheMenu() throws Exception {
		openFromMenu(240, 295);
		// A 15-unit drag is too short to change bike.
		host.swipe(200, 500, 215, 500);
		host.frames(30);
		assertEquals(0, GameData.selectedIndex);
		host.swipe(100, 500, 300, 500);
		host.frames(60);
		// Right from the first bike wraps around to the last.
		assertEquals(3, GameData.selectedIndex);
		host.back();
		assertTrue(host.until(() -> host.screen() instanceof MenuScreen, 5));
	}

	@Test
	public void theRankTableShowsTheSavedRowsAndBackReturns() throws Exception {
		// Each row is saved as a comma list under its own key, so the second distance loads as
		// 500.
		openFromMenu(200, 545, "scoreTable0", "900,500", "scoreTable1", "90,50", "scoreTable2", "1,0");
		assertTrue(host.screen() instanceof AchievementScreen);
		assertEquals(500, GameData.scoreTable[0][1]);
		host.tap(436, 756);
		assertTrue(host.until(() -> host.screen() instanceof MenuScreen, 5));
	}
}
