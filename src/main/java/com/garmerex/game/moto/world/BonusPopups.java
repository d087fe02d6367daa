package com.garmerex.game.moto.world;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The "+10"-style popups: each rises from the middle of the screen and fades out in LIFE seconds.
 */
public class BonusPopups {
	private static final float LIFE = 1.0F;
	private static final int[] shown = new int[8];
	private static final float[] ages = new float[shown.length];
	/** The regions setRegions gave, the extra one last. */
	private static TextureRegion[] regions;
	private static int next;

	public static void setRegions(TextureRegion[] regions, TextureRegion bonus) {
		BonusPopups.regions = new TextureRegion[regions.length + 1];
		System.arraycopy(regions, 0, BonusPopups.regions, 0, regions.length);
		BonusPopups.regions[regions.length] = bonus;
		reset();
	}

	/** Pops region index; the index after the given regions is the extra one. */
	static void show(int index) {
		shown[next] = index;
		ages[next] = 0.0F;
		next = (next + 1) % shown.length;
	}

	public static void update(float delta) {
		for (int i = 0; i < ages.length; i++) {
			ages[i] += delta;
		}
	}

	public static void draw(SpriteBatch batch) {
		for (int i = 0; i < ages.length; i++) {
			if (ages[i] < LIFE) {
				TextureRegion region = regions[shown[i]];
				batch.setColor(1.0F, 1.0F, 1.0F, 1.0F - ages[i] / LIFE);
				batch.draw(region, 240.0F - region.getRegionWidth() / 2.0F, 450.0F + 100.0F * ages[i]);
			}
		}

		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
	}

	public static void reset() {
		for (int i = 0; i < ages.length; i++) {
			ages[i] = LIFE;
		}
	}

	public static void unload() {
		regions = null;
	}
}
