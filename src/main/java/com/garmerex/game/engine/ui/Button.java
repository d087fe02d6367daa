package com.garmerex.game.engine.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.garmerex.game.engine.screen.BaseScreen;

/**
 * An atlas region that fires its listener when a touch that began on it is released on it.
 */
public class Button {
	public ButtonListener listener;
	private final TextureRegion region;
	private final Rectangle bounds;
	private boolean pressed;

	public Button(float x, float y, TextureAtlas atlas, String regionName) {
		region = atlas.findRegion(regionName);
		bounds = new Rectangle(x, y, region.getRegionWidth(), region.getRegionHeight());
	}

	/** Lets the button take the touch; true while it does. */
	public boolean checkTouch() {
		boolean inside = HitTest.contains(bounds, BaseScreen.touchPoint.x, BaseScreen.touchPoint.y);
		if (BaseScreen.justTouched && inside)
			pressed = true;
		if (!pressed)
			return false;
		if (BaseScreen.touching)
			return true;
		pressed = false;
		if (inside && listener != null)
			listener.onClick();
		return true;
	}

	public void draw(SpriteBatch batch) {
		drawOffset(batch, 0);
	}

	public void drawOffset(SpriteBatch batch, float dx) {
		// A held button is drawn darker.
		float shade = pressed ? 0.6f : 1f;
		batch.setColor(shade, shade, shade, 1);
		batch.draw(region, bounds.x + dx, bounds.y);
		batch.setColor(1, 1, 1, 1);
	}

	public void drawAlpha(SpriteBatch batch, float alpha) {
		batch.setColor(1, 1, 1, alpha);
		batch.draw(region, bounds.x, bounds.y);
		batch.setColor(1, 1, 1, 1);
	}
}
