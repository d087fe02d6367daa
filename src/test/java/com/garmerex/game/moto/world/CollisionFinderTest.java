package com.garmerex.game.moto.world;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;

public class CollisionFinderTest {
	@Test
	public void findsTheCarTheRiderCatchesUpWithWithinTheStep() {
		Traffic.init();
		Blocks.reset();
		// A car in lane 2, a row ahead; the rider in the same lane at cruising speed closes 10
		// units per second on a gap of 27.5 units.
		Traffic.spawnRow(-1, new int[] { 0, 0, 1, 0 });
		Rider rider = new Rider(new Vector2(Body.LANES[2], 0.0F));

		assertSame(Traffic.cars[0], CollisionFinder.findNearest(rider, 3.0F));
		assertNull(CollisionFinder.findNearest(rider, 2.0F));
		rider.position.x = Body.LANES[1];
		assertNull("a car in the next lane is passed", CollisionFinder.findNearest(rider, 3.0F));
	}
}
