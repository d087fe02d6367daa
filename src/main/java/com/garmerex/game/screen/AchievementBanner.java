package com.garmerex.game.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garmerex.game.assets.Assets;

public class AchievementBanner{
	private int index;
	private int state = 0;
	private boolean active = false;
	private float elapsed = 0;
	float offsetStart = 40,offsetEnd = 150;

	public AchievementBanner(){
	}
	public void reset(){
		state = 0;
		active = false;
	}
	/**
	 * While active the banner slides down from the top, offsetStart to offsetEnd below it, over its
	 * first half second, with the achievement's number on it.
	 */
	public void draw(SpriteBatch batch){
		if(active){
			float y = 800 - offsetStart - (offsetEnd - offsetStart) * Math.min(elapsed / 0.5f, 1);
			batch.draw(Assets.getRegion(Assets.commonAtlas, "banner"), 90, y);
			Assets.drawWhiteText(batch, 330, y + 20, "" + index);
		}
	}

	/**
	 * State 0 starts the timer. State 1 holds while elapsed is 3 seconds or less. State 2 clears
	 * active on the next update.
	 */
	public void update(float delta) {
		if(active){
			switch (state) {
			case 0:
				state = 1;
				elapsed = 0;
				break;
			case 1:
				elapsed+=delta;
				if(elapsed <= 3)
					break;
				else{
					state = 2;
					elapsed = 3;
				}
				break;
			case 2:
				state = 0;
				active = false;
				break;

			} 
		}
	}

	/**
	 * A call made while the banner is active only swaps the index. The timer is not restarted.
	 */
	public void show(int index) {
		active = true;
		this.index = index;
	}
}
