/*
 * Mirrors a region by drawing it from the opposite edge with a negative width or height, so the
 * flipped image covers the same box as an unflipped draw at x, y.
 */
package com.garmerex.game.engine.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A SpriteBatch that can also draw a region mirrored on either axis.
 */
public class FlipBatch extends SpriteBatch {
	public void drawFlipX(TextureRegion region, float x, float y) {
		// Example: a 32-wide region at x=10 is drawn from 42 with width -32 and covers 10 to 42.
		draw(region, x + region.getRegionWidth(), y, -region.getRegionWidth(), region.getRegionHeight());
	}

	public void drawFlipY(TextureRegion region, float x, float y) {
		draw(region, x, y + region.getRegionHeight(), region.getRegionWidth(), -region.getRegionHeight());
	}

	public void drawFlipXY(TextureRegion region, float x, float y) {
		draw(region, x + region.getRegionWidth(), y + region.getRegionHeight(), -region.getRegionWidth(), -region.getRegionHeight());
	}
}
