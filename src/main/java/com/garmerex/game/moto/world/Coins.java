package com.garmerex.game.moto.world;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.garmerex.game.engine.physics.collision.Collision;
import com.garmerex.game.assets.Assets;
import com.garmerex.game.assets.GameData;

/**
 * A line of six food items in one lane, 5 units apart. Picking up the i-th one gives VALUES[i]
 * coins; taking all six gives LINE_BONUS more. Each pickup pops its value (BonusPopups).
 */
public class Coins {
	/** The values the popups show: GameplayScreen's bonus regions are +10 x4, +20, +30, and +25. */
	private static final int[] VALUES = { 10, 10, 10, 10, 20, 30 };
	private static final int LINE_BONUS = 25;
	private static final float SPACING = 5.0F;
	public boolean active;
	private final Body[] items = new Body[VALUES.length];
	private final boolean[] taken = new boolean[VALUES.length];
	private final Vector2 move = new Vector2();
	private int count;
	private TextureRegion[] regions;

	public Coins() {
		for (int i = 0; i < this.items.length; i++) {
			this.items[i] = new Body(1.0F, 1.0F);
		}
	}

	/** The line starts in the middle of the row and runs ahead. */
	public void spawn(int row) {
		float x = Body.LANES[MathUtils.random(Body.LANES.length - 1)];
		for (int i = 0; i < this.items.length; i++) {
			this.items[i].position.set(x, row * Body.ROW - i * SPACING);
			this.taken[i] = false;
		}

		this.count = 0;
		this.active = true;
	}

	public void update(float delta, Rider rider) {
		if (this.active) {
			// the items stand still, so they move toward the rider by the rider's step
			this.move.set(rider.velocity).mul(-delta);
			for (int i = 0; i < this.items.length; i++) {
				if (!this.taken[i] && Collision.test(this.items[i], rider, this.move).hit) {
					this.taken[i] = true;
					rider.coins += VALUES[i];
					BonusPopups.show(i);
					if (++this.count == this.items.length) {
						rider.coins += LINE_BONUS;
						BonusPopups.show(VALUES.length);
					}
				}
			}

			this.active = this.items[this.items.length - 1].position.y < rider.position.y + Body.ROW;
		}
	}

	public void load() {
		this.regions = new TextureRegion[GameData.foodSpriteNames.length];
		for (int i = 0; i < this.regions.length; i++) {
			this.regions[i] = Assets.getAnimation("food").findRegion(GameData.foodSpriteNames[i]);
		}
	}

	public void unload() {
		this.regions = null;
	}

	/** The food, left and right parts by turns. */
	public void render(GL10 gl) {
		if (this.active) {
			for (int i = 0; i < this.items.length; i++) {
				if (!this.taken[i]) {
					Body.drawUpright(this.regions[i % 2], this.items[i].position.x, this.items[i].position.y, 0.2F, 0.8F, 0.8F, false);
				}
			}
		}

		Body.flush();
	}

	/** A glow behind each item. */
	public void renderTransparent(GL10 gl) {
		if (this.active) {
			for (int i = 0; i < this.items.length; i++) {
				if (!this.taken[i]) {
					Body.drawUpright(this.regions[2 + i % 2], this.items[i].position.x, this.items[i].position.y - 0.05F, 0.0F, 1.4F, 1.4F, true);
				}
			}
		}

		Body.flush();
	}
}
