/*
 * Hides the gameplay menu, resets the achievement banner and shows the ad banner; unlike
 * RestartGameListener, it leaves the level, coins and sounds alone.
 */
package com.garmerex.game.screen;

import com.garmerex.game.borstmoto.BorstMotoActivity;
import com.garmerex.game.engine.ui.ButtonListener;

class RestartListener implements ButtonListener {
	final GameplayScreen screen;
    RestartListener(GameplayScreen game) {
        this.screen = game;
    }
    
    @Override
    public void onClick() {
    	screen.setMenuShown(false);
    	AchievementScreen.banner.reset();
    	
    	BorstMotoActivity.instance.showBanner();
    	
    }
}
