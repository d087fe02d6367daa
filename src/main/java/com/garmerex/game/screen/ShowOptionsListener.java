/*
 * The menu's option button: it sets the destination to the achievement screen and starts the
 * slide-out, after which MenuScreen.update opens that screen.
 */
package com.garmerex.game.screen;

import com.garmerex.game.engine.ui.ButtonListener;

class ShowOptionsListener implements ButtonListener {
	final MenuScreen menu;
    ShowOptionsListener(MenuScreen game) {
        this.menu = game;
    }

    @Override
    public void onClick() {
    	MenuScreen.setNextScreen(this.menu, MenuScreen.SHOW_ACHIEVEMENT);
    	MenuScreen.setStateForOptions(this.menu, MenuScreen.SLIDE_OUT);
    }
}
