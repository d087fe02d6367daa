package com.garmerex.game.screen;

import com.garmerex.game.engine.ui.ButtonListener;

class ClearFlagListener implements ButtonListener {
	final GameplayScreen screen;
    ClearFlagListener(GameplayScreen game) {
        this.screen = game;
    }
    
    @Override
    public void onClick() {
    	// Only the rate prompt is closed; no other gameplay state changes.
    	screen.ratePromptShown = false;
    }
}
