package com.garmerex.game.moto.world;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.g3d.decals.DecalMaterial;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.garmerex.game.assets.GameData;

/**
 * A box on the road: x across, y along the road (the rider rides toward -y). The box is
 * GameData.unitBoxCorners scaled by width and length around position. In 3D a road point (x, y)
 * is (x, 0, y), so y is the depth the camera looks along.
 */
public class Body {
	/** Rows are this many units long. */
	static final float ROW = 30.0F;
	/** Centres of the four lanes; the road is 8 units wide. */
	static final float[] LANES = { -3.0F, -1.0F, 1.0F, 3.0F };
	private static DecalBatch decals;
	private static final Array<Decal> pool = new Array<Decal>();
	private static int used;
	public final Vector2 position = new Vector2();
	public final Vector2 velocity = new Vector2();
	final float width;
	final float length;

	Body(float width, float length) {
		this.width = width;
		this.length = length;
	}

	public float left() {
		return position.x + GameData.unitBoxCorners[0].x * width;
	}

	public float right() {
		return position.x + GameData.unitBoxCorners[2].x * width;
	}

	public float bottom() {
		return position.y + GameData.unitBoxCorners[0].y * length;
	}

	public float top() {
		return position.y + GameData.unitBoxCorners[2].y * length;
	}

	/** Queues the region lying flat on the road at (x, y), its top edge pointing ahead. */
	static void drawFlat(TextureRegion region, float x, float y, float width, float length, boolean transparent) {
		Decal decal = next(region, transparent);
		decal.setRotationX(-90.0F);
		decal.setDimensions(width, length);
		// lifted a little so it is not drawn into the road it lies on
		decal.setPosition(x, 0.02F, y);
	}

	/** Queues the region standing at (x, y) facing the camera, its bottom edge lift above the road. */
	static void drawUpright(TextureRegion region, float x, float y, float lift, float width, float height, boolean transparent) {
		Decal decal = next(region, transparent);
		decal.setRotationX(0.0F);
		decal.setDimensions(width, height);
		decal.setPosition(x, lift + height / 2.0F, y);
	}

	/** Draws what was queued since the last flush. */
	static void flush() {
		if (used > 0) {
			decals.flush();
			used = 0;
		}
	}

	private static Decal next(TextureRegion region, boolean transparent) {
		// made on first use, when GL is there
		if (decals == null) {
			decals = new DecalBatch();
		}

		if (used == pool.size) {
			pool.add(Decal.newDecal(region, transparent));
		}

		Decal decal = pool.get(used++);
		decal.setTextureRegion(region);
		if (transparent) {
			decal.setBlending(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		} else {
			decal.setBlending(DecalMaterial.NO_BLEND, DecalMaterial.NO_BLEND);
		}

		decals.add(decal);
		return decal;
	}
}
