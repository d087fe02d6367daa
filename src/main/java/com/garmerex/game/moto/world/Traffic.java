package com.garmerex.game.moto.world;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.garmerex.game.assets.Assets;
import com.garmerex.game.assets.GameData;

/**
 * Cars of GameData.carNames driving toward -y at 10 units per second, slower than the rider, who
 * catches up with them. Each car the rider passes is a trick and adds 0.2 to the multiplier.
 */
public class Traffic {
	static final float SPEED = 10.0F;
	static final float MAX_MULTIPLIER = 5.9F;
	/** Cars this far behind or ahead of the rider are taken off the road. */
	private static final float BEHIND = 20.0F;
	private static final float AHEAD = 150.0F;
	static final Body[] cars = new Body[16];
	static final boolean[] active = new boolean[cars.length];
	private static final boolean[] passed = new boolean[cars.length];
	private static final int[] kinds = new int[cars.length];
	/** Per car kind: body, left light, right light, shadow. */
	private static final TextureRegion[][] parts = new TextureRegion[GameData.carNames.length][];

	public static void init() {
		for (int i = 0; i < cars.length; i++) {
			cars[i] = new Body(1.4F, 3.0F);
		}

		reset();
	}

	/** The first row of traffic, two rows ahead of the start. */
	public static void start() {
		spawnRow(-2, Scenery.trafficPatterns[0]);
	}

	public static void reset() {
		for (int i = 0; i < cars.length; i++) {
			active[i] = false;
		}
	}

	public static void load() {
		for (int k = 0; k < parts.length; k++) {
			parts[k] = new TextureRegion[4];
			for (int p = 0; p < 4; p++) {
				parts[k][p] = Assets.getAnimation(GameData.carNames[k]).findRegion(GameData.carSpriteNames[k][p]);
			}
		}
	}

	/** A car in each lane the pattern marks (non-zero), in the middle of the row. */
	public static void spawnRow(int row, int[] pattern) {
		int i = 0;
		for (int lane = 0; lane < pattern.length; lane++) {
			if (pattern[lane] != 0) {
				while (i < cars.length && active[i]) {
					i++;
				}

				if (i == cars.length) {
					return;
				}

				active[i] = true;
				passed[i] = false;
				kinds[i] = MathUtils.random(GameData.carNames.length - 1);
				cars[i].position.set(Body.LANES[lane], row * Body.ROW);
				cars[i].velocity.set(0.0F, -SPEED);
			}
		}
	}

	public static void update(float delta, Rider rider) {
		for (int i = 0; i < cars.length; i++) {
			if (active[i]) {
				Body car = cars[i];
				car.position.add(car.velocity.x * delta, car.velocity.y * delta);
				// a crashed rider sliding through a car does not pass it
				if (!passed[i] && !rider.crashed && car.position.y > rider.position.y) {
					passed[i] = true;
					rider.tricks++;
					rider.multiplier = Math.min(MAX_MULTIPLIER, rider.multiplier + 0.2F);
				}

				active[i] = car.position.y < rider.position.y + BEHIND && car.position.y > rider.position.y - AHEAD;
			}
		}
	}

	/** Each car stands on its shadow with its two rear lights. */
	public static void render(GL10 gl) {
		for (int i = 0; i < cars.length; i++) {
			if (active[i]) {
				TextureRegion[] car = parts[kinds[i]];
				float x = cars[i].position.x;
				float y = cars[i].position.y;
				Body.drawFlat(car[3], x, y, 1.6F, 3.2F, true);
				Body.drawUpright(car[0], x, y, 0.0F, 1.4F, 1.2F, false);
				Body.drawUpright(car[1], x - 0.5F, y + 0.01F, 0.3F, 0.3F, 0.2F, true);
				Body.drawUpright(car[2], x + 0.5F, y + 0.01F, 0.3F, 0.3F, 0.2F, true);
			}
		}

		Body.flush();
	}
}
