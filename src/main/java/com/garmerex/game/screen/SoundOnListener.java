/*
 * Attached to the button shown while sound is off; a click turns sound on, which swaps the menu
 * back to the sound button.
 */
package com.garmerex.game.screen;

import com.garmerex.game.engine.settings.Settings;
import com.garmerex.game.engine.ui.ButtonListener;

class SoundOnListener implements ButtonListener {
	final MenuScreen menu;
    SoundOnListener(MenuScreen game) {
        this.menu = game;
    }

    @Override
    public void onClick() {
    	Settings.setSound(true);
    }
}
