/*
 * Called by Button when a touch that began on it ends on it.
 */
package com.garmerex.game.engine.ui;

public interface ButtonListener {
	void onClick();
}
