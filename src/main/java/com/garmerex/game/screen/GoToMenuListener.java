/*
 * Back button of the vehicle select screen: it replaces that screen with a fresh MenuScreen on the
 * same game object.
 */
package com.garmerex.game.screen;

import com.garmerex.game.engine.ui.ButtonListener;

class GoToMenuListener implements ButtonListener {
	final VehicleSelectScreen screen;
    GoToMenuListener(VehicleSelectScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick() {
        screen.game.setScreen(new MenuScreen(screen.game));
    }
}
