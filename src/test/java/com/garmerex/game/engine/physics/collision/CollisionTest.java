/*
 * Checks Collision.test, which sweeps one rider's box along a move against another's and reports
 * whether they touch and at what fraction of the move.
 */
package com.garmerex.game.engine.physics.collision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.garmerex.game.moto.world.Rider;

public class CollisionTest {
	@Test
	public void findsTheFractionOfFirstContact() {
		// Rider boxes are 0.8 x 2: a 4 below b leaves a gap of 2 along y.
		Rider a = new Rider(new Vector2(0.0F, -4.0F));
		Rider b = new Rider(new Vector2(0.5F, 0.0F));

		// A move of 4 closes the gap of 2 halfway, so the fraction is 2 / 4 = 0.5; a move of 1.9
		// stops short.
		CollisionResult result = Collision.test(a, b, new Vector2(0.0F, 4.0F));
		assertTrue(result.hit);
		assertEquals(0.5F, result.fraction, 1e-5F);

		assertFalse(Collision.test(a, b, new Vector2(0.0F, 1.9F)).hit);
		// Moved sideways, b lies beside a's path, so the same move must not hit.
		b.position.x = 1.0F;
		assertFalse("boxes side by side only touch", Collision.test(a, b, new Vector2(0.0F, 4.0F)).hit);
	}
}
