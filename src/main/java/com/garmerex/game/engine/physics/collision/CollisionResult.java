package com.garmerex.game.engine.physics.collision;

/** What Collision.test found: whether the boxes touch, and at which fraction of the move. */
public class CollisionResult {
	public boolean hit;
	public float fraction;
}
