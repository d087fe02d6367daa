package com.garmerex.game.moto.world;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.garmerex.game.assets.Assets;
import com.garmerex.game.assets.GameData;

/**
 * The road surface: one tile of the level's skin per row, drawn around the road's position. It
 * follows the rider; after a crash it is launched and drifts on, slowing by fallSpeed per second,
 * so the drawn stretch stays ahead of the drifting camera.
 */
public class Road {
	/** How many rows are drawn behind and ahead of the road's own row. */
	private static final int BEHIND = 1;
	private static final int AHEAD = 3;
	public float fallSpeed;
	private final Vector2 position;
	private final Vector2 velocity;
	private final TextureRegion[] tiles = new TextureRegion[GameData.levelNames.length];

	public Road(Vector2 position, Vector2 velocity) {
		this.position = position;
		this.velocity = velocity;
	}

	public void follow(Rider rider, float delta) {
		this.position.set(rider.position);
		this.velocity.set(rider.velocity);
	}

	public void launch(float vx, float vy) {
		this.velocity.set(vx, vy);
	}

	public void updateCrashed(float delta) {
		this.position.add(this.velocity.x * delta, this.velocity.y * delta);
		float speed = this.velocity.len();
		if (speed > 0.0F) {
			this.velocity.mul(Math.max(0.0F, speed - this.fallSpeed * delta) / speed);
		}
	}

	public void reset() {
		this.velocity.set(0.0F, 0.0F);
		this.fallSpeed = 0.0F;
	}

	public void load() {
		for (int i = 0; i < this.tiles.length; i++) {
			this.tiles[i] = Assets.getAnimation(GameData.levelNames[i]).findRegion(GameData.roadTileNames[i][0]);
		}
	}

	public void unload() {
		for (int i = 0; i < this.tiles.length; i++) {
			this.tiles[i] = null;
		}
	}

	public void render(GL10 gl) {
		int row = Math.round(this.position.y / Body.ROW);
		for (int r = row - AHEAD; r <= row + BEHIND; r++) {
			Body.drawFlat(this.tiles[Scenery.level], 0.0F, r * Body.ROW, 8.0F, Body.ROW, false);
		}

		Body.flush();
	}
}
