/*
 * Restarts a run from the gameplay menu without banking coins. It stops the music, returns the
 * screen to state 0 with a three-second countdown and hides the menu. Then it resets the level,
 * boost button, progress and achievement banner, and shows the ad banner.
 */
package com.garmerex.game.screen;

import com.garmerex.game.borstmoto.BorstMotoActivity;
import com.garmerex.game.engine.settings.Settings;
import com.garmerex.game.engine.ui.ButtonListener;
import com.garmerex.game.main.logic.Progress;

class ResetGameListener implements ButtonListener {
	final GameplayScreen screen;
    ResetGameListener(GameplayScreen game) {
        this.screen = game;
    }
    

    @Override
    public void onClick() {
    	Settings.stop(Settings.music);
    	screen.state = 0;
    	
    	screen.countdown = 3.0f;
    	screen.setMenuShown(false);
    	
    	screen.resetLevel();
    	screen.boostButton.reset();
    	
    	Progress.reset();
    	
    	AchievementScreen.banner.reset();
    	BorstMotoActivity.instance.showBanner();
    }
}
