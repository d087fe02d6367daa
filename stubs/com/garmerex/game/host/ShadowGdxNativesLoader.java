// Stand-in for libGDX's native library, which has no Arm build of 0.9.9: there is nothing to load.
package com.garmerex.game.host;

import com.badlogic.gdx.utils.GdxNativesLoader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GdxNativesLoader.class)
public class ShadowGdxNativesLoader {
	@Implementation
	public static void load() {
	}
}
