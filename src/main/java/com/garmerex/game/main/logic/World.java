package com.garmerex.game.main.logic;

import com.garmerex.game.assets.GameData;

/**
 * The saved game data: create reads the saved progress back.
 */
public class World {
	public static boolean ready;

	public static void create() {
		GameData.loadProgress();
		ready = true;
	}

	public static void dispose() {
		ready = false;
	}
}
