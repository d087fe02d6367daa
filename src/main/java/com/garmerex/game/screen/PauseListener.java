/*
 * Pause button on the gameplay screen: it clears the shared running flag and tells the screen it
 * is paused.
 */
package com.garmerex.game.screen;

import com.garmerex.game.engine.screen.BaseScreen;
import com.garmerex.game.engine.ui.ButtonListener;

class PauseListener implements ButtonListener {
	final GameplayScreen screen;
	PauseListener(GameplayScreen game) {
		this.screen = game;
	}
	@Override
	public void onClick() {
    	
    	BaseScreen.running = false;
    	screen.setPaused(true);
    	
    	
    }
}
