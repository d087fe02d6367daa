/*
 * Keeps one stationary truck in a random lane at row * ROW. Each step it sets the rider's crashed
 * flag when the rider's step sweeps into the truck. It draws the truck upright, with a flat
 * transparent part beneath it and two lights at its sides. Until spawn runs, update and render do
 * nothing, and load must run before rendering.
 */
package com.garmerex.game.moto.world;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.garmerex.game.assets.Assets;
import com.garmerex.game.assets.GameData;
import com.garmerex.game.engine.physics.collision.Collision;

/**
 * A broken-down truck standing in one lane with its hazard lights on. Riding into it is a crash
 * the rider reports itself (hasCrashed).
 */
public class Obstacles {
	/** The truck's entry in GameData.carNames. */
	private static final int TRUCK = 5;
	public boolean active;
	private final Body truck = new Body(1.6F, 5.0F);
	private final Vector2 move = new Vector2();
	private TextureRegion[] parts;

	public void spawn(float row) {
		this.truck.position.set(Body.LANES[MathUtils.random(Body.LANES.length - 1)], row * Body.ROW);
		this.active = true;
	}

	public void update(float delta, Rider rider) {
		if (this.active) {
			this.move.set(rider.velocity).mul(-delta);
			// The truck stands still, so the swept move is the rider's step reversed. A reviving
			// rider passes through.
			if (!rider.reviving() && Collision.test(this.truck, rider, this.move).hit) {
				rider.crashed = true;
			}

			// For example, with the rider at y -100 the cutoff is -70. A truck at -95 stays
			// active, one at -65 is dropped.
			this.active = this.truck.position.y < rider.position.y + Body.ROW;
		}
	}

	public void load() {
		this.parts = new TextureRegion[4];
		for (int p = 0; p < 4; p++) {
			this.parts[p] = Assets.getAnimation(GameData.carNames[TRUCK]).findRegion(GameData.carSpriteNames[TRUCK][p]);
		}
	}

	public void unload() {
		this.parts = null;
	}

	public void render(GL10 gl) {
		if (this.active) {
			Body.drawUpright(this.parts[0], this.truck.position.x, this.truck.position.y, 0.0F, 1.6F, 1.8F, false);
		}

		Body.flush();
	}

	public void renderTransparent(GL10 gl) {
		if (this.active) {
			float x = this.truck.position.x;
			float y = this.truck.position.y;
			Body.drawFlat(this.parts[3], x, y, 1.8F, 5.2F, true);
			Body.drawUpright(this.parts[1], x - 0.6F, y + 0.01F, 0.3F, 0.4F, 0.3F, true);
			Body.drawUpright(this.parts[2], x + 0.6F, y + 0.01F, 0.3F, 0.4F, 0.3F, true);
		}

		Body.flush();
	}
}
