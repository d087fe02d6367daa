package com.garmerex.game.framework.anim.data;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * A sprite-part sheet: named regions of one or more textures (AnimationDataLoader reads it).
 */
public class AnimationData {
	private final ObjectMap<String, TextureRegion> parts;

	public AnimationData(ObjectMap<String, TextureRegion> parts) {
		this.parts = parts;
	}

	/** The part's region, or null when the sheet has no such part. */
	public TextureRegion findRegion(String name) {
		return this.parts.get(name);
	}
}
