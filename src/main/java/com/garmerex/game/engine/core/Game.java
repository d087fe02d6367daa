/*
 * Base libGDX Game that catches the Android back key in an input processor. Once per frame it
 * passes the back flag to BaseScreen, then runs the current screen.
 */
package com.garmerex.game.engine.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.garmerex.game.engine.screen.BaseScreen;

/**
 * Each frame reads the input, then lets the current screen update and draw itself.
 */
public abstract class Game extends com.badlogic.gdx.Game {
	private boolean backDown;

	@Override
	public void create() {
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Keys.BACK)
					backDown = true;
				return false;
			}
		});
	}

	@Override
	public void render() {
		BaseScreen.readInput(backDown);
		// The flag is cleared right after it is handed over, so each press is seen in one frame
		// only.
		backDown = false;
		Screen screen = getScreen();
		// A BaseScreen goes through frame, which also handles the pause switch; any other Screen
		// is only rendered.
		if (screen instanceof BaseScreen)
			((BaseScreen) screen).frame(Gdx.graphics.getDeltaTime());
		else if (screen != null)
			screen.render(Gdx.graphics.getDeltaTime());
	}
}
