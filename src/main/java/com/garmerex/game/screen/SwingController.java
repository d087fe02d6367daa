/*
 * Turns horizontal drags inside a hit area into lane changes on the vehicle select screen. Each
 * frame, update runs a four-state machine: state 3 waits for a touch, and state 0 follows the
 * finger through offset. States 1 and 2 ease the offset back to 0 from the right or the left at a
 * growing speed, then play the slide sound and return to idle. The owner's swiping flag is true
 * from the start of a drag until the offset settles.
 */
package com.garmerex.game.screen;

import com.badlogic.gdx.math.Rectangle;
import com.garmerex.game.engine.screen.BaseScreen;
import com.garmerex.game.engine.settings.Settings;
import com.garmerex.game.engine.ui.HitTest;

public class SwingController {
	final VehicleSelectScreen screen;
	/**
	 * Lane x positions, spaced 480 apart on either side of the centre.
	 */
	public float[] lanePositions;
	final VehicleSelectScreen owner;
	private boolean active;
	private boolean touched;
	protected  int state;
	/**
	 * Drag distance of 20 that a release must exceed to change the index.
	 */
	private final float threshold;
	private float startX;
	public float offset;
	private final float initialSpeed;
	private float speed;
	
	Rectangle hitArea;

	public SwingController(VehicleSelectScreen screen) {
		this.screen = screen;
		lanePositions = new float[]{-480,0,480};
		this.owner = screen;
		this.active = false;
		this.touched = false;
		this.state = 3;
		threshold = 20;
		this.startX = 0;
		this.offset = 0;
		this.initialSpeed = 10;
		this.speed = 10;
		this.hitArea = new Rectangle();
		state = 3;
		active = false;
	}

	public SwingController(VehicleSelectScreen screen, Rectangle hitArea) {
		this(screen);
		this.hitArea.set(hitArea);
	}
	private boolean hitTest(float x, float y) {
		return HitTest.contains(hitArea, x, y);
	}

	/**
	 * Returns true while the touch is on the hit area and either held or just pressed, and also on
	 * every frame of state 2.
	 */
	public boolean update(float delta) {
		boolean result;
		touched = hitTest(BaseScreen.touchPoint.x, BaseScreen.touchPoint.y);

		result = active = (touched && (BaseScreen.justTouched || BaseScreen.touching));

		switch (state) {
		case 0:// touched, move along x-axis
			if (BaseScreen.touching && touched) {
				offset = (BaseScreen.touchPoint.x - startX);
			} else {
				speed = initialSpeed;
				// A release beyond 20 in either direction changes the index by one; a shorter drag
				// just springs back.
				if (offset > threshold) {
					owner.changeIndex(1);
					// Shifting by the 480 between lanes keeps the motion continuous after the index
					// change. For example, a drag of 60 becomes -420 and then returns toward zero.
					offset -= 480;
				} else if (offset < -threshold) {
					owner.changeIndex(-1);
					offset += 480;
				}
				// The sign picks the return direction: state 2 raises a negative offset and state
				// 1 lowers a positive one, while exactly 0 goes to state 2, which stops on the
				// next frame.
				if (offset <= 0) {
					state = 2;
				} else {
					state = 1;
				}
			}
			break;
		case 1:
			if (offset <= 0) {
				Settings.play(Settings.slideSound);
				// Any overshoot past zero is snapped to 0 before going idle.
				offset = 0;
				state = 3;
				owner.swiping = false;
			} else {
				// At 60 fps, a speed of 10 becomes about 10.17 and then 10.34, and the offset
				// drops by that much each frame.
				speed += speed*delta;
				offset -= speed;
			}
			break;
		case 2:
			if (offset >= 0) {
				Settings.play(Settings.slideSound);
				offset = 0;
				state = 3;
				owner.swiping = false;
			} else {
				speed += speed*delta;
				offset+=speed;
			}
			result = true;
			break;
		case 3:
			if (active) { // idle, start a new swipe
				Settings.play(Settings.slideSound);
				state = 0;
				// Later offsets are measured from this x, so the drag is relative to where the
				// touch began.
				startX = BaseScreen.touchPoint.x;
				offset = 0;
				owner.swiping = true;
			}
			break;
		}
		return result;
	}
}
