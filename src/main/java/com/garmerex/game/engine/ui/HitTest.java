/*
 * Point-in-rectangle test for touches; points on the edges count as inside.
 */
package com.garmerex.game.engine.ui;

import com.badlogic.gdx.math.Rectangle;

public class HitTest {
	public static boolean contains(Rectangle area, float x, float y) {
		return area.contains(x, y);
	}
}
