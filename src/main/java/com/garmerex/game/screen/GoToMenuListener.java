package com.garmerex.game.screen;

import com.garmerex.game.engine.ui.ButtonListener;

/**
 * Button listener that leaves vehicle selection for a newly built menu screen.
 */
class GoToMenuListener implements ButtonListener {
	final VehicleSelectScreen game;
    GoToMenuListener(VehicleSelectScreen game) {
        this.game = game;
    }

    @Override
    public void onClick() {
        game.game.setScreen(new MenuScreen(game.game));
    }
}
