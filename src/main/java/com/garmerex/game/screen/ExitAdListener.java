/*
 * Ad callback used by the menu's back-press path: once the exit ad closes, it marks the activity
 * as exiting and shuts the application down.
 */
package com.garmerex.game.screen;

import com.badlogic.gdx.Gdx;
import com.garmerex.game.ads.callback.AdCallback;
import com.garmerex.game.borstmoto.BorstMotoActivity;

class ExitAdListener implements AdCallback {
    final MenuScreen menu;
    ExitAdListener(MenuScreen game) {
        this.menu = game;
    }

    @Override
    public void onAdClosed() {
        BorstMotoActivity.exiting = true;
        Gdx.app.exit();
    }
}
