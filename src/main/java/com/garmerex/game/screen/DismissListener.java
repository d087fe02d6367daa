package com.garmerex.game.screen;

import com.garmerex.game.borstmoto.BorstMotoActivity;
import com.garmerex.game.engine.ui.ButtonListener;

class DismissListener implements ButtonListener {
	final GameplayScreen screen;
    DismissListener(GameplayScreen game) {
        this.screen = game;
    }

    @Override
    public void onClick() {
    	// Closes the rate prompt like ClearFlagListener, then also opens the rating page.
    	screen.ratePromptShown = false;
    	
    	
    	BorstMotoActivity.instance.openRating();
    }
}
