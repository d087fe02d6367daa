/*
 * The menu's more button: it stops the current menu music, then asks the activity to open its
 * more-games page.
 */
package com.garmerex.game.screen;

import com.garmerex.game.borstmoto.BorstMotoActivity;
import com.garmerex.game.engine.screen.BaseScreen;
import com.garmerex.game.engine.settings.Settings;
import com.garmerex.game.engine.ui.ButtonListener;

class OpenMoreListener implements ButtonListener {
	final MenuScreen menu;
    OpenMoreListener(MenuScreen game) {
        this.menu = game;
    }

    @Override
    public void onClick() {
    	Settings.stop(BaseScreen.currentMusic);
    	
        BorstMotoActivity.instance.openMoreGames();
    }
}
