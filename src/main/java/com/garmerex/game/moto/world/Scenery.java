package com.garmerex.game.moto.world;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garmerex.game.assets.Assets;
import com.garmerex.game.assets.GameData;

/**
 * The level skins and the laps. A lap is GameData.levelLengths[level] rows; when one ends the
 * skin moves to the next level (after the last, back to the first). The skin's roadside parts
 * stand on both sides of every row, clouds hang ahead.
 */
public class Scenery {
	/** Lane flags of the traffic rows: index 0 starts the run, then one per lap up to index 3. */
	public static final int[][] trafficPatterns = { { 0, 1, 0, 0 }, { 1, 0, 0, 1 }, { 0, 1, 1, 0 }, { 1, 1, 0, 1 } };
	/** Blocks spawn from the second lap on. */
	public static boolean blocksEnabled;
	/** The level whose skin is shown; Road draws its tiles too. */
	static int level;
	/** Per level, the roadside parts (the skin's parts after its road tile). */
	private static TextureRegion[][] sides;
	private static TextureRegion[] clouds;
	private int rows;

	public void init() {
		this.reset();
	}

	public void reset() {
		this.rows = 0;
		level = 0;
		blocksEnabled = false;
	}

	/**
	 * Counts one row; true when the row ends the lap, and the next level's skin begins. lap is the
	 * caller's lap, 0 for the first.
	 */
	public boolean advance(int lap) {
		blocksEnabled = lap > 0;
		if (++this.rows < GameData.levelLengths[level]) {
			return false;
		}

		this.rows = 0;
		level = (level + 1) % GameData.levelLengths.length;
		return true;
	}

	public static void load() {
		sides = new TextureRegion[GameData.levelNames.length][];
		for (int l = 0; l < sides.length; l++) {
			String[] names = GameData.roadTileNames[l];
			sides[l] = new TextureRegion[names.length - 1];
			for (int p = 1; p < names.length; p++) {
				sides[l][p - 1] = Assets.getAnimation(GameData.levelNames[l]).findRegion(names[p]);
			}
		}

		clouds = new TextureRegion[3];
		for (int c = 0; c < clouds.length; c++) {
			clouds[c] = Assets.getAnimation("prop").findRegion("cloud" + (c + 1));
		}
	}

	/** One part on each side of each row near row, picked by turns. */
	public void render(GL10 gl, int row) {
		TextureRegion[] parts = sides[level];
		for (int r = row - 2; r <= row + 1; r++) {
			for (int side = 0; side < 2; side++) {
				TextureRegion part = parts[Math.abs(r * 2 + side) % parts.length];
				Body.drawUpright(part, side == 0 ? -6.0F : 6.0F, r * Body.ROW, 0.0F, 3.0F, 4.0F, false);
			}
		}

		Body.flush();
	}

	/** Three clouds high up, about 40 units ahead. */
	public void renderTransparent(GL10 gl, int row) {
		for (int c = 0; c < clouds.length; c++) {
			Body.drawUpright(clouds[c], -12.0F + 12.0F * c, (row - 1.3F) * Body.ROW, 10.0F, 10.0F, 4.0F, true);
		}

		Body.flush();
	}
}
