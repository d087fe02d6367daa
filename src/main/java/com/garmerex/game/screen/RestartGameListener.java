package com.garmerex.game.screen;

import com.garmerex.game.borstmoto.BorstMotoActivity;
import com.garmerex.game.engine.screen.BaseScreen;
import com.garmerex.game.engine.settings.Settings;
import com.garmerex.game.engine.ui.ButtonListener;
import com.garmerex.game.assets.GameData2;
import com.garmerex.game.main.logic.Progress;

class RestartGameListener implements ButtonListener {
	final GameplayScreen screen;
    RestartGameListener(GameplayScreen game) {
        this.screen = game;
    }
    
    @Override
    public void onClick() {
    	screen.autoAcceleration = 0;
    	screen.autoDeceleration = 3.0f;
    	
    	// Pauses updates until StartPlayingListener sets running again.
    	BaseScreen.running = false;
    	
    	// Collected and altitude are recorded before collected is zeroed and the level reset.
    	// Recording afterwards would store zero collected.
    	GameData2.record(screen.rider.collected);
    	GameData2.record(screen.altitude);
    	screen.rider.collected = 0;
    	screen.resetLevel();
    	screen.boostButton.reset();
    	Progress.reset();
    	
    	Settings.stopLoop(Settings.engineSound);
    	Settings.stop(Settings.gameMusic);
    	
    	AchievementScreen.banner.reset();
    	
    	BorstMotoActivity.instance.showBanner();
    }
}
