package com.garmerex.game.moto.hud;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * "New record": the first trigger after reset() shows the region for SHOW seconds; later triggers
 * (the record stays beaten for the rest of the run) show nothing more.
 */
public class NewRecordBanner {
	private static final float SHOW = 2.0F;
	private final TextureRegion region;
	private boolean triggered;
	private float timeLeft;

	public NewRecordBanner(TextureRegion region) {
		this.region = region;
	}

	public void update(float delta, boolean trigger) {
		this.timeLeft -= delta;
		if (trigger && !this.triggered) {
			this.triggered = true;
			this.timeLeft = SHOW;
		}
	}

	public void draw(SpriteBatch batch) {
		if (this.timeLeft > 0.0F) {
			batch.draw(this.region, 240.0F - this.region.getRegionWidth() / 2.0F, 580.0F);
		}
	}

	public void reset() {
		this.triggered = false;
		this.timeLeft = 0.0F;
	}
}
