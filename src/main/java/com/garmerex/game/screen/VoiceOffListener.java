/*
 * Voice toggle off: it stops the current music, then stores voice as off, so the menu switches to
 * the voice-off button.
 */
package com.garmerex.game.screen;

import com.garmerex.game.engine.screen.BaseScreen;
import com.garmerex.game.engine.settings.Settings;
import com.garmerex.game.engine.ui.ButtonListener;

class VoiceOffListener implements ButtonListener {
	final MenuScreen menu;
    VoiceOffListener(MenuScreen game) {
        this.menu = game;
    }

    @Override
    public void onClick() {
    	Settings.stop(BaseScreen.currentMusic);
    	Settings.setVoice(false);
    }
}
