/*
 * Switches the gameplay screen's game to a fresh MenuScreen and resets the achievement banner;
 * coins and distance are not banked here.
 */
package com.garmerex.game.screen;

import com.garmerex.game.engine.ui.ButtonListener;

class ReturnToMenuListener implements ButtonListener {
    final GameplayScreen screen;
    ReturnToMenuListener(GameplayScreen game) {
        this.screen = game;
    }


    @Override
    public void onClick() {
        screen.game.setScreen(new MenuScreen(screen.game));
        AchievementScreen.banner.reset();
    }
}
