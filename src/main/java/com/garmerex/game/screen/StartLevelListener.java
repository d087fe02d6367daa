package com.garmerex.game.screen;

import com.garmerex.game.engine.ui.ButtonListener;

/**
 * Button listener that starts gameplay with a new GameplayScreen on each click.
 */
class StartLevelListener implements ButtonListener {
	final VehicleSelectScreen game;
    StartLevelListener(VehicleSelectScreen game) {
        this.game = game;
    }

    @Override
    public void onClick() {
        game.game.setScreen(new GameplayScreen(game.game));
    }
}
