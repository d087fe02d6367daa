/*
 * The menu's play button: it sets the destination to SHOW_PLAY_MODE and starts the slide-out,
 * after which MenuScreen.update opens the vehicle select screen.
 */
package com.garmerex.game.screen;

import com.garmerex.game.engine.ui.ButtonListener;

class ShowPlayModeListener implements ButtonListener {
	final MenuScreen menu;
    ShowPlayModeListener(MenuScreen game) {
        this.menu = game;
    }

    @Override
    public void onClick() {
    	MenuScreen.setNextScreen(this.menu, MenuScreen.SHOW_PLAY_MODE);
    	MenuScreen.setStateForPlay(this.menu, MenuScreen.SLIDE_OUT);
    }
}
