package com.garmerex.game.moto.world;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.garmerex.game.assets.Assets;

/**
 * Dust puffs scattered over the road ahead while the throttle is open; the rider rides through
 * them. The newest puffs take the place of the oldest.
 */
public class Smoke {
	private static final Vector2[] puffs = new Vector2[28];
	private static final int[] kinds = new int[puffs.length];
	private static int next;
	private static int count;
	private static boolean active;
	private static TextureRegion[] regions;

	public static void init() {
		for (int i = 0; i < puffs.length; i++) {
			puffs[i] = new Vector2();
		}

		reset();
	}

	/** While active, count puffs at random spots of the row. */
	public static void spawn(int count, int row) {
		if (active) {
			for (int i = 0; i < count; i++) {
				puffs[next].set(MathUtils.random(-4.0F, 4.0F), (row + MathUtils.random(-0.5F, 0.5F)) * Body.ROW);
				kinds[next] = MathUtils.random(regions.length - 1);
				next = (next + 1) % puffs.length;
				Smoke.count = Math.min(Smoke.count + 1, puffs.length);
			}
		}
	}

	public static void setActive(boolean active) {
		Smoke.active = active;
	}

	public static void reset() {
		next = 0;
		count = 0;
		active = false;
	}

	public static void load() {
		regions = new TextureRegion[3];
		for (int i = 0; i < regions.length; i++) {
			regions[i] = Assets.getAnimation("prop").findRegion("cloud" + (i + 1));
		}
	}

	public static void unload() {
		regions = null;
	}

	public static void render(GL10 gl) {
		for (int i = 0; i < count; i++) {
			Body.drawUpright(regions[kinds[i]], puffs[i].x, puffs[i].y, 0.0F, 1.6F, 0.8F, true);
		}

		Body.flush();
	}
}
