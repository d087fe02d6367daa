package com.garmerex.game.main.logic;

/**
 * Visual effects switch; off while the game data reloads, on again after init.
 */
public class Effects {
	public static boolean enabled;

	public static void init() {
		enabled = true;
	}
}
