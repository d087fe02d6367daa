/*
 * Runs a countdown that every trigger restarts. While time remains, draw shows the region centred
 * on x 240 at height 520.
 */
package com.garmerex.game.moto.hud;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * "Speeding up": every trigger (a new lap) shows the region for SHOW seconds.
 */
public class SpeedUpBanner {
	private static final float SHOW = 2.0F;
	private final TextureRegion region;
	private float timeLeft;

	public SpeedUpBanner(TextureRegion region) {
		this.region = region;
	}

	public void update(float delta, boolean trigger) {
		// Without a trigger the time keeps falling below zero: 2.5 s untriggered leaves -0.5, and
		// draw shows nothing.
		this.timeLeft = trigger ? SHOW : this.timeLeft - delta;
	}

	public void draw(SpriteBatch batch) {
		if (this.timeLeft > 0.0F) {
			batch.draw(this.region, 240.0F - this.region.getRegionWidth() / 2.0F, 520.0F);
		}
	}

	public void reset() {
		this.timeLeft = 0.0F;
	}
}
