/*
 * Checks AchievementScreen's unlock rules, which work on its static unlocked array; the array and
 * the money total are cleared before each test so no test sees another's unlocks.
 */
package com.garmerex.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.garmerex.game.assets.GameData;

public class AchievementRulesTest {
	@Before
	public void lockAll() {
		Arrays.fill(AchievementScreen.unlocked, false);
		GameData.money = 0;
	}

	@Test
	public void theUpperTierGrantsTheLowerOneTooAndEachUnlocksOnce() {
		// 2999 stays under the tier; 30000 unlocks index 2 and index 3 with it.
		AchievementScreen.checkDistance3000(2999);
		assertFalse(AchievementScreen.unlocked[2]);
		AchievementScreen.checkDistance3000(30000);
		assertTrue(AchievementScreen.unlocked[2]);
		assertTrue(AchievementScreen.unlocked[3]);
		AchievementScreen.checkDistance5000(6000);
		assertTrue(AchievementScreen.unlocked[4]);
		// With the banner reset, repeating an unlock already held must not raise it again.
		AchievementScreen.banner.reset();
		AchievementScreen.checkDistance3000(30000);
		assertFalse((boolean) com.garmerex.game.host.GameHost.read(AchievementScreen.banner, "active"));
	}

	@Test
	public void anUnlockChainsIntoTheCoinTotalTiers() {
		GameData.money = 1000;
		// With 1000 money, unlocking 24 also brings 29 but not 30; after money reaches 20000, any
		// later unlock, here the first run, adds 30.
		assertEquals(0, AchievementScreen.checkScore500(500));
		assertTrue(AchievementScreen.unlocked[24]);
		assertTrue(AchievementScreen.unlocked[29]);
		assertFalse(AchievementScreen.unlocked[30]);
		GameData.money = 20000;
		AchievementScreen.checkFirstRun(0);
		assertTrue(AchievementScreen.unlocked[1]);
		assertTrue(AchievementScreen.unlocked[30]);
	}
}
