package com.garmerex.game.engine.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A SpriteBatch that can also draw a region mirrored on either axis.
 */
public class FlickBatch extends SpriteBatch {
	public void drawFlickX(TextureRegion region, float x, float y) {
		draw(region, x + region.getRegionWidth(), y, -region.getRegionWidth(), region.getRegionHeight());
	}

	public void drawFlickY(TextureRegion region, float x, float y) {
		draw(region, x, y + region.getRegionHeight(), region.getRegionWidth(), -region.getRegionHeight());
	}

	public void drawFlickXY(TextureRegion region, float x, float y) {
		draw(region, x + region.getRegionWidth(), y + region.getRegionHeight(), -region.getRegionWidth(), -region.getRegionHeight());
	}
}
