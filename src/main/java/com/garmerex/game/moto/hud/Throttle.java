package com.garmerex.game.moto.hud;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garmerex.game.engine.widget.SpriteButton;

/**
 * The throttle: held down, value rises to 1 in 0.5 s; let go, it falls to 0 in 1 s.
 */
public class Throttle {
	public static float value;
	public static SpriteButton button;

	public static void draw(SpriteBatch batch, float delta) {
		button.draw(batch, delta, 0.6F);
		if (button.isPressed()) {
			value = Math.min(1.0F, value + delta / 0.5F);
		} else {
			value = Math.max(0.0F, value - delta);
		}

		button.release();
	}
}
