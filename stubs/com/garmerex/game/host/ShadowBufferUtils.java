// Stand-in for libGDX's native buffer allocation: a direct buffer from the JVM.
package com.garmerex.game.host;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.badlogic.gdx.utils.BufferUtils;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BufferUtils.class)
public class ShadowBufferUtils {
	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
	}
}
