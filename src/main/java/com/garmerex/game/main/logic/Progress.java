package com.garmerex.game.main.logic;

import com.garmerex.game.screen.GameplayScreen;

/**
 * The progress of one run.
 */
public class Progress {
	/** A new run starts with no mission rewards. */
	public static void reset() {
		GameplayScreen.totalCoins = 0;
	}
}
