package com.garmerex.game.engine.physics.collision;

import com.badlogic.gdx.math.Vector2;
import com.garmerex.game.moto.world.Body;

/**
 * Swept test of two axis-aligned boxes. The result is shared: read it before the next test.
 */
public class Collision {
	private static final CollisionResult result = new CollisionResult();
	private static float enter;
	private static float exit;

	/**
	 * Moves a by move (b stays) and finds the first fraction of the move at which the boxes
	 * overlap. Boxes that only touch do not hit; boxes that already overlap hit at fraction 0.
	 * Example: a 2 units below b, moved by (0, 4), hits at 0.5.
	 */
	public static CollisionResult test(Body a, Body b, Vector2 move) {
		enter = 0.0F;
		exit = 1.0F;
		axis(b.left() - a.right(), b.right() - a.left(), move.x);
		axis(b.bottom() - a.top(), b.top() - a.bottom(), move.y);
		result.hit = enter < exit;
		result.fraction = enter;
		return result;
	}

	/**
	 * A shift d of a overlaps b on this axis while low < d < high. The move overlaps on both axes
	 * from the later entry to the earlier exit.
	 */
	private static void axis(float low, float high, float d) {
		if (d == 0.0F) {
			if (low >= 0.0F || high <= 0.0F) {
				exit = -1.0F;
			}
		} else {
			enter = Math.max(enter, Math.min(low / d, high / d));
			exit = Math.min(exit, Math.max(low / d, high / d));
		}
	}
}
