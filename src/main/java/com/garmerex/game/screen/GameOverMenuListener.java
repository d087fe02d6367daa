/*
 * Leaves a finished run for the main menu: it adds the rider's coins and the screen's altitude to
 * the saved totals and stops the engine loop before switching screens.
 */
package com.garmerex.game.screen;

import com.garmerex.game.engine.settings.Settings;
import com.garmerex.game.engine.ui.ButtonListener;
import com.garmerex.game.assets.GameData;

class GameOverMenuListener implements ButtonListener {
	final GameplayScreen screen;
    GameOverMenuListener(GameplayScreen game) {
        this.screen = game;
    }

    @Override
    public void onClick() {
    	GameData.addCoins(screen.rider.coins);
    	GameData.addDistance(screen.altitude);
    	
    	// Cleared right after banking so the same coins are not counted twice.
    	screen.rider.coins = 0;
    	Settings.stopLoop(Settings.engineSound);
    	
    	screen.game.setScreen(new MenuScreen(screen.game));
    }
}
