/*
 * Checks that Scenery counts a lap as the level's length in rows and that each finished lap raises
 * the level, turning blocks on from the second lap.
 */
package com.garmerex.game.moto.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.garmerex.game.assets.GameData;

public class SceneryTest {
	/** Rows passed until advance reports a new lap. */
	private static int lapRows(Scenery scenery, int lap) {
		// Starts at one so the call that reports the lap is counted too.
		int rows = 1;
		while (!scenery.advance(lap)) {
			rows++;
		}

		return rows;
	}

	@Test
	public void aLapIsTheLevelsLengthInRowsAndMovesTheSkinOn() {
		Scenery scenery = new Scenery();
		scenery.reset();

		// After reset the first lap takes levelLengths[0] rows and leaves the level at 1.
		assertEquals(GameData.levelLengths[0], lapRows(scenery, 0));
		assertFalse("no blocks on the first lap", Scenery.blocksEnabled);
		assertEquals(1, Scenery.level);
		assertEquals(GameData.levelLengths[1], lapRows(scenery, 1));
		assertTrue(Scenery.blocksEnabled);
		assertEquals(2, Scenery.level);
	}
}
