/*
 * Begins play on the gameplay screen: it sets acceleration to 2, resumes screen updates, starts
 * the game sounds, hides the ad banner and logs the game start.
 */
package com.garmerex.game.screen;

import com.garmerex.game.borstmoto.BorstMotoActivity;
import com.garmerex.game.engine.screen.BaseScreen;
import com.garmerex.game.engine.settings.Settings;
import com.garmerex.game.engine.ui.ButtonListener;

class StartPlayingListener implements ButtonListener {
	final GameplayScreen screen;
    StartPlayingListener(GameplayScreen game) {
        this.screen = game;
    }
    
    @Override
    public void onClick() {
        // RestartGameListener sets this back to 0, so movement waits for this click.
        screen.acceleration = 2;
        BaseScreen.running = true;
        Settings.startGameSounds();
        
        BorstMotoActivity.instance.hideBanner();
        BorstMotoActivity.instance.logGameStart();
    }
}
