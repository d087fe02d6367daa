package com.garmerex.game.moto.world;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The hint shown from the intro into the start of the run: after hide() it stays HOLD seconds,
 * fading out during the last one.
 */
public class Tutorial {
	private static final String TEXT = "Tilt to steer\nHold the throttle to speed up";
	private static final float HOLD = 3.0F;
	private static BitmapFont font;
	private static boolean shown;
	private static boolean hiding;
	private static float timeLeft;

	public static void init() {
		if (font == null) {
			font = new BitmapFont();
			font.setScale(1.5F);
		}

		shown = false;
	}

	public static void show() {
		shown = true;
		hiding = false;
		timeLeft = HOLD;
	}

	public static void hide() {
		hiding = true;
	}

	public static void draw(SpriteBatch batch, float delta) {
		if (hiding) {
			timeLeft -= delta;
			if (timeLeft <= 0.0F) {
				shown = false;
			}
		}

		if (shown) {
			font.setColor(1.0F, 1.0F, 1.0F, Math.min(1.0F, timeLeft));
			font.drawMultiLine(batch, TEXT, 0.0F, 300.0F, 480.0F, HAlignment.CENTER);
		}
	}
}
