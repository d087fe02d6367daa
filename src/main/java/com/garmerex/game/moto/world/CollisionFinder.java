package com.garmerex.game.moto.world;

import com.badlogic.gdx.math.Vector2;
import com.garmerex.game.engine.physics.collision.Collision;
import com.garmerex.game.engine.physics.collision.CollisionResult;

/**
 * Finds the car or block the rider runs into first within a step.
 */
public class CollisionFinder {
	private static final Vector2 move = new Vector2();
	private static Body nearest;
	private static float first;

	/**
	 * The car or block whose box meets the rider's first during step seconds (each moving with its
	 * velocity), or null. Nothing is found while the rider is crashed or reviving, and a body the
	 * rider already overlaps (ridden into while reviving) is let through.
	 */
	public static Body findNearest(Rider rider, float step) {
		nearest = null;
		first = 1.0F;
		if (!rider.reviving()) {
			for (int i = 0; i < Traffic.cars.length; i++) {
				if (Traffic.active[i]) {
					check(Traffic.cars[i], rider, step);
				}
			}

			for (int i = 0; i < Blocks.blocks.length; i++) {
				if (Blocks.active[i]) {
					check(Blocks.blocks[i], rider, step);
				}
			}
		}

		return nearest;
	}

	private static void check(Body body, Rider rider, float step) {
		move.set(body.velocity).sub(rider.velocity).mul(step);
		CollisionResult result = Collision.test(body, rider, move);
		if (result.hit && result.fraction > 0.0F && result.fraction <= first) {
			nearest = body;
			first = result.fraction;
		}
	}
}
