package com.garmerex.game.engine.ui;

public class AdState {
	/** True in the frame the Android back key went down. */
	public static boolean backPressed;
}
