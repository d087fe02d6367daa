/*
 * The vehicle select screen's start button: it replaces that screen with a new GameplayScreen on
 * the same game object.
 */
package com.garmerex.game.screen;

import com.garmerex.game.engine.ui.ButtonListener;

class StartLevelListener implements ButtonListener {
	final VehicleSelectScreen screen;
    StartLevelListener(VehicleSelectScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick() {
        screen.game.setScreen(new GameplayScreen(screen.game));
    }
}
