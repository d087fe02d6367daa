package com.garmerex.game.engine.physics.collision;

import com.badlogic.gdx.graphics.GL10;

/**
 * The GL state of the 3D pass: depth test, textures and alpha blending on, and back off for the
 * 2D batch that follows.
 */
public class GlStates {
	public static void push(GL10 gl) {
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public static void pop(GL10 gl) {
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_DEPTH_TEST);
	}
}
