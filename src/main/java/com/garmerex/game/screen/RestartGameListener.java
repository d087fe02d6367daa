/*
 * Restarts a run: it halts acceleration and screen updates and banks the rider's coins and
 * altitude into saved data. It then resets the level, boost button and progress, stops the engine
 * and music sounds, resets the achievement banner and shows the ad banner.
 */
package com.garmerex.game.screen;

import com.garmerex.game.borstmoto.BorstMotoActivity;
import com.garmerex.game.engine.screen.BaseScreen;
import com.garmerex.game.engine.settings.Settings;
import com.garmerex.game.engine.ui.ButtonListener;
import com.garmerex.game.assets.GameData;
import com.garmerex.game.main.logic.Progress;

class RestartGameListener implements ButtonListener {
	final GameplayScreen screen;
    RestartGameListener(GameplayScreen game) {
        this.screen = game;
    }
    
    @Override
    public void onClick() {
    	screen.acceleration = 0;
    	screen.countdown = 3.0f;
    	
    	BaseScreen.running = false;
    	
    	GameData.addCoins(screen.rider.coins);
    	GameData.addDistance(screen.altitude);
    	// Cleared right after banking so the same coins are not counted again.
    	screen.rider.coins = 0;
    	screen.resetLevel();
    	screen.boostButton.reset();
    	Progress.reset();
    	
    	Settings.stopLoop(Settings.engineSound);
    	Settings.stop(Settings.music);
    	
    	AchievementScreen.banner.reset();
    	
    	BorstMotoActivity.instance.showBanner();
    }
}
