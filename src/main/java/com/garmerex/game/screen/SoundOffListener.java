/*
 * Attached to the button shown while sound is on; a click turns sound off, so the menu then draws
 * and checks the sound-off button.
 */
package com.garmerex.game.screen;

import com.garmerex.game.engine.settings.Settings;
import com.garmerex.game.engine.ui.ButtonListener;

class SoundOffListener implements ButtonListener {
	final MenuScreen menu;
    SoundOffListener(MenuScreen game) {
        this.menu = game;
    }

    @Override
    public void onClick() {
    	Settings.setSound(false);
    }
}
