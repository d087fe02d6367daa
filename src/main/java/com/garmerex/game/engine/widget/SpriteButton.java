package com.garmerex.game.engine.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.garmerex.game.engine.screen.BaseScreen;
import com.garmerex.game.engine.ui.HitTest;

/**
 * A region that a touch beginning on it presses. It stays pressed until reset(), or until
 * release() finds the touch over; drawing it takes the touch.
 */
public class SpriteButton {
	private final TextureRegion region;
	private final Rectangle bounds;
	private final boolean blink;
	private boolean pressed;
	private float time;

	/** The atlas is not needed: the region comes whole. A blinking button pulses until pressed. */
	public SpriteButton(TextureRegion region, TextureAtlas atlas, Vector2 position, boolean blink) {
		this.region = region;
		this.bounds = new Rectangle(position.x, position.y, region.getRegionWidth(), region.getRegionHeight());
		this.blink = blink;
	}

	/** Takes a touch that begins on the button, then draws it, at shade f while pressed. */
	public void draw(SpriteBatch batch, float delta, float f) {
		if (BaseScreen.justTouched && HitTest.contains(this.bounds, BaseScreen.touchPoint.x, BaseScreen.touchPoint.y)) {
			this.pressed = true;
		}

		this.time += delta;
		float shade = this.pressed ? f : 1.0F;
		float alpha = this.blink && !this.pressed ? 0.7F + 0.3F * MathUtils.sin(this.time * 6.0F) : 1.0F;
		batch.setColor(shade, shade, shade, alpha);
		batch.draw(this.region, this.bounds.x, this.bounds.y);
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
	}

	public boolean isPressed() {
		return this.pressed;
	}

	public void reset() {
		this.pressed = false;
	}

	/** Lets go once the touch has ended: a held button (the throttle) calls it each frame. */
	public void release() {
		if (!BaseScreen.touching) {
			this.pressed = false;
		}
	}
}
