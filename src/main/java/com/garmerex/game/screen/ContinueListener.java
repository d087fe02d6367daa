/*
 * Handles a continue click: it stops the engine loop, banks the rider's coins into saved data and
 * clears them, then revives the run and tells the screen whether any continues remain.
 */
package com.garmerex.game.screen;

import com.garmerex.game.engine.settings.Settings;
import com.garmerex.game.engine.ui.ButtonListener;
import com.garmerex.game.assets.GameData;

class ContinueListener implements ButtonListener {
	final GameplayScreen screen;
    ContinueListener(GameplayScreen game) {
        this.screen = game;
    }

    @Override
    public void onClick() {
    	
    	Settings.stopLoop(Settings.engineSound);
    	
    	GameData.addCoins(screen.rider.coins);
    	AchievementScreen.banner.reset();
    	
    	screen.rider.coins = 0;
    	screen.setReviving(true);
    	screen.useContinue(GameData.continues > 0);
    }
}
