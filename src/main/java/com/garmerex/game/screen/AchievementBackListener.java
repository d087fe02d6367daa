package com.garmerex.game.screen;

import com.garmerex.game.engine.ui.ButtonListener;

class AchievementBackListener implements ButtonListener {
	final AchievementScreen screen;
	
	AchievementBackListener(AchievementScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick() {
		// Opens a new menu screen directly, as the back key does in handleInput.
		screen.game.setScreen(new MenuScreen(screen.game));
	}
}
