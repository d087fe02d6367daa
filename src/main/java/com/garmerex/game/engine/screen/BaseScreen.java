package com.garmerex.game.engine.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.garmerex.game.engine.core.Game;
import com.garmerex.game.engine.graphics.FlipBatch;
import com.garmerex.game.engine.ui.AdState;

/**
 * A screen of the game, drawn in 480x800 virtual coordinates with y up. update calls updateState,
 * render calls renderState, hide calls reset and pause calls onPause.
 */
public abstract class BaseScreen implements Screen {
	/**
	 * The pause switch: when it turns false onPause runs once, when it turns true again onResume
	 * runs once.
	 */
	public static boolean running = true;
	private static boolean wasRunning = true;
	/** The touch in virtual coordinates. */
	public static final Vector2 touchPoint = new Vector2(-1, -1);
	public static boolean justTouched;
	public static boolean touching;
	public static Music currentMusic;

	public final Game game;
	protected int state;
	protected final FlipBatch batch = new FlipBatch();
	protected final GL10 gl = Gdx.gl10;
	protected final BitmapFont font = new BitmapFont();
	protected int mode;
	protected boolean canAct;
	protected boolean transitioning;
	protected int frames;
	protected float frameDelta;
	/** The music this screen plays as it opens; none by default. */
	protected Music screenMusic;

	public BaseScreen(Game game) {
		this.game = game;
		batch.getProjectionMatrix().setToOrtho2D(0, 0, 480, 800);
	}

	public static void readInput(boolean backDown) {
		justTouched = Gdx.input.justTouched();
		touching = Gdx.input.isTouched();
		// Scaled by arithmetic from the real size; the y axis is turned to point up.
		touchPoint.set(Gdx.input.getX() * 480f / Gdx.graphics.getWidth(),
				800f - Gdx.input.getY() * 800f / Gdx.graphics.getHeight());
		AdState.backPressed = backDown;
	}

	public static void resetInput() {
		justTouched = false;
		touching = false;
		touchPoint.set(-1, -1);
		AdState.backPressed = false;
	}

	/** One frame: the pause switch, then update and, while still current, render. */
	public void frame(float delta) {
		if (running != wasRunning) {
			wasRunning = running;
			if (running)
				onResume();
			else
				onPause();
		}
		frameDelta = delta;
		update(delta);
		if (game.getScreen() == this) {
			render(delta);
			frames++;
		}
	}

	public void update(float delta) {
		updateState(delta);
	}

	@Override
	public void render(float delta) {
		renderState(delta);
	}

	@Override
	public void hide() {
		reset();
	}

	@Override
	public void pause() {
		onPause();
	}

	public void updateState(float delta) {
	}

	public void renderState(float delta) {
	}

	public void reset() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
