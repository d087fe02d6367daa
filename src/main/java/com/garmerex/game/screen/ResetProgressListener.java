package com.garmerex.game.screen;

import com.garmerex.game.engine.settings.Settings;
import com.garmerex.game.engine.ui.ButtonListener;
import com.garmerex.game.assets.GameData2;

class ResetProgressListener implements ButtonListener {
	final GameplayScreen screen;
    ResetProgressListener(GameplayScreen game) {
        this.screen = game;
    }

    @Override
    public void onClick() {
    	// Both values are recorded before collected is zeroed; reversing the order would record
    	// zero.
    	GameData2.record(screen.rider.collected);
    	GameData2.record(screen.altitude);
    	
    	screen.rider.collected = 0;
    	Settings.stopLoop(Settings.engineSound);
    	
    	screen.game.changeScreen(new MenuScreen(screen.game));
    }
}
