/*
 * The menu's rate button: it asks the activity to open the rating page, with no change to the
 * menu's state.
 */
package com.garmerex.game.screen;

import com.garmerex.game.borstmoto.BorstMotoActivity;
import com.garmerex.game.engine.ui.ButtonListener;

class RateListener implements ButtonListener {
	final MenuScreen menu;
    RateListener(MenuScreen game) {
        this.menu = game;
    }

    @Override
    public void onClick() {
    	BorstMotoActivity.instance.openRating();
    }
}
