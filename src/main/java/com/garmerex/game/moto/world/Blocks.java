package com.garmerex.game.moto.world;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.garmerex.game.assets.Assets;

/**
 * Road blocks: barriers that slide across the road from edge to edge, faster each lap, with a
 * blinking warning light.
 */
public class Blocks {
	/** The chance of a new block for each row the rider passes; GameplayScreen raises it per lap. */
	public static float spawnChance = 0.2F;
	/** Blocks appear this far ahead of the rider. */
	private static final float AHEAD = 60.0F;
	private static final float BEHIND = 20.0F;
	private static final float EDGE = 3.2F;
	/** Sideways speed per lap, up to four laps' worth. */
	private static final float SLIDE = 0.8F;
	private static final float BLINK = 0.5F;
	static final Body[] blocks = new Body[8];
	static final boolean[] active = new boolean[blocks.length];
	private static float blinkTime;
	private static TextureRegion blockRegion;
	private static TextureRegion lightRegion;

	static {
		for (int i = 0; i < blocks.length; i++) {
			blocks[i] = new Body(1.6F, 0.8F);
		}
	}

	/**
	 * Takes passed blocks off the road, then spawns one ahead with spawnChance per row passed:
	 * this step passes speed * delta / 30 rows.
	 */
	public static void spawnNear(Rider rider, float delta, int lap) {
		int free = -1;
		for (int i = 0; i < blocks.length; i++) {
			if (active[i] && blocks[i].position.y > rider.position.y + BEHIND) {
				active[i] = false;
			}

			if (!active[i]) {
				free = i;
			}
		}

		if (free >= 0 && MathUtils.random() < spawnChance * -rider.velocity.y * delta / Body.ROW) {
			active[free] = true;
			blocks[free].position.set(Body.LANES[MathUtils.random(Body.LANES.length - 1)], rider.position.y - AHEAD);
			blocks[free].velocity.set((MathUtils.randomBoolean() ? SLIDE : -SLIDE) * Math.min(lap, 4), 0.0F);
		}
	}

	/** Slides the blocks, turning them back at the road edges. */
	public static void update(float delta) {
		for (int i = 0; i < blocks.length; i++) {
			if (active[i]) {
				Body block = blocks[i];
				block.position.x += block.velocity.x * delta;
				if (Math.abs(block.position.x) > EDGE) {
					block.position.x = Math.signum(block.position.x) * EDGE;
					block.velocity.x = -block.velocity.x;
				}
			}
		}
	}

	/** The warning lights are on for the first half of each blink. */
	public static void updateEffects(float delta) {
		blinkTime = (blinkTime + delta) % BLINK;
	}

	public static void reset() {
		for (int i = 0; i < blocks.length; i++) {
			active[i] = false;
		}

		spawnChance = 0.2F;
	}

	public static void load() {
		blockRegion = Assets.getAnimation("prop").findRegion("prop");
		lightRegion = Assets.getAnimation("prop").findRegion("Light");
	}

	public static void render(GL10 gl) {
		for (int i = 0; i < blocks.length; i++) {
			if (active[i]) {
				Body.drawUpright(blockRegion, blocks[i].position.x, blocks[i].position.y, 0.0F, 1.6F, 1.0F, false);
			}
		}

		Body.flush();
	}

	public static void renderTransparent(GL10 gl) {
		if (blinkTime < BLINK / 2.0F) {
			for (int i = 0; i < blocks.length; i++) {
				if (active[i]) {
					Body.drawUpright(lightRegion, blocks[i].position.x, blocks[i].position.y, 1.0F, 0.6F, 0.6F, true);
				}
			}
		}

		Body.flush();
	}
}
