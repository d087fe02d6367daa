/*
 * Holds two shared static flags, pending and active, with no logic.
 */
package com.garmerex.game.main.state;

public class SessionState {
	public static boolean pending;
	public static boolean active;
}
