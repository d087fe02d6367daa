/*
 * Checks that GameData keeps three score rows sorted by distance, best first, with the other two
 * rows moved alongside, capped at ten entries.
 */
package com.garmerex.game.assets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameDataTest {
	@Test
	public void scoreTableKeepsTheBestTenByDistance() {
		GameData.scoreTable = new int[3][0];
		// submitScore answers true only for a new best: 200 enters below 300 and answers false.
		assertTrue(GameData.submitScore(100, 10, 0));
		assertTrue(GameData.submitScore(300, 30, 2));
		assertFalse(GameData.submitScore(200, 20, 1));
		assertArrayEquals(new int[] { 300, 200, 100 }, GameData.scoreTable[0]);
		assertArrayEquals(new int[] { 2, 1, 0 }, GameData.scoreTable[2]);
		for (int i = 0; i < 8; i++)
			GameData.submitScore(400 + i, 0, 0);
		assertEquals(10, GameData.scoreTable[0].length);
		// The eight entries 400 to 407 make eleven, so 100 is cut; 50 cannot enter a full table,
		// leaving 200 tenth and 407 best.
		assertFalse(GameData.submitScore(50, 0, 0));
		assertEquals(200, GameData.scoreTable[0][9]);
		assertEquals(407, GameData.bestDistance());
	}
}
