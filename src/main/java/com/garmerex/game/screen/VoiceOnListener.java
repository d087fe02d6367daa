/*
 * Voice toggle on: it stores voice as on, then starts the current music again, in the reverse
 * order of VoiceOffListener.
 */
package com.garmerex.game.screen;

import com.garmerex.game.engine.screen.BaseScreen;
import com.garmerex.game.engine.settings.Settings;
import com.garmerex.game.engine.ui.ButtonListener;

class VoiceOnListener implements ButtonListener {
	final MenuScreen menu;
    VoiceOnListener(MenuScreen game) {
        this.menu = game;
    }

    @Override
    public void onClick() {
    	Settings.setVoice(true);
    	Settings.play(BaseScreen.currentMusic);
    }
}
