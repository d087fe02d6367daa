package com.garmerex.game.moto.world;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.garmerex.game.assets.Assets;
import com.garmerex.game.engine.physics.collision.Collision;

/**
 * A shining boost strip in one lane. Riding over it picks it up: a burst of BOOST units per
 * second that the rider's speed then settles back from.
 */
public class Track {
	static final float BOOST = 10.0F;
	public boolean active;
	private final Body strip = new Body(2.0F, 8.0F);
	private final Vector2 move = new Vector2();
	private TextureRegion region;

	public void spawn(float row) {
		this.strip.position.set(Body.LANES[MathUtils.random(Body.LANES.length - 1)], row * Body.ROW);
		this.active = true;
	}

	public void update(float delta, Rider rider) {
		if (this.active) {
			this.move.set(rider.velocity).mul(-delta);
			if (Collision.test(this.strip, rider, this.move).hit) {
				rider.boost = BOOST;
				this.active = false;
			} else {
				this.active = this.strip.position.y < rider.position.y + Body.ROW;
			}
		}
	}

	public void load() {
		this.region = Assets.getAnimation("shine").findRegion("shine");
	}

	public void unload() {
		this.region = null;
	}

	public void render(GL10 gl) {
		if (this.active) {
			Body.drawFlat(this.region, this.strip.position.x, this.strip.position.y, 2.0F, 8.0F, false);
		}

		Body.flush();
	}

	/** A glow standing at the far end of the strip. */
	public void renderTransparent(GL10 gl) {
		if (this.active) {
			Body.drawUpright(this.region, this.strip.position.x, this.strip.position.y - 4.0F, 0.0F, 2.0F, 1.0F, true);
		}

		Body.flush();
	}
}
