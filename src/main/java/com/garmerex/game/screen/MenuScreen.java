/*
 * Main menu driven by a state value. In state 0 it waits for the asset manager, then builds the
 * buttons from the menu atlas and starts the menu music. SLIDE_IN slides the play and option
 * buttons in while fading in the others, and MAIN_STATE handles back presses and button touches.
 * SLIDE_OUT reverses the animation and then opens the screen stored in nextScreen. The button
 * listeners change nextScreen and state through the static setters, and render draws the variant
 * that the current state needs.
 */
package com.garmerex.game.screen;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.garmerex.game.ads.AdHelper;
import com.garmerex.game.borstmoto.BorstMotoActivity;
import com.garmerex.game.framework.anim.data.AnimationData;
import com.garmerex.game.engine.assets.loaders.AnimationDataLoader;
import com.garmerex.game.engine.core.Game;
import com.garmerex.game.engine.screen.BaseScreen;
import com.garmerex.game.engine.settings.Settings;
import com.garmerex.game.engine.ui.AdState;
import com.garmerex.game.engine.ui.Button;
import com.garmerex.game.assets.Assets;
import com.garmerex.game.assets.GameData;

/**
 * Main menu screen with sliding buttons.
 */
public class MenuScreen extends BaseScreen {

	private Button rateButton;
	private Button soundOffButton;
	private Button voiceOffButton;
	private Button moreButton;
	
	TextureAtlas atlas;
	
	private Button soundButton;
	private Button voiceButton;
	private Button optionButton;
	private Button playButton;
	
	// Animated transitions
	private float panelOffset = 252;
	/**
	 * Grows by 10% on each update, so a slide accelerates: 10, 11, 12.1, and so on, added to or
	 * taken from the panel offset.
	 */
	private float panelSpeed = 10;

	
	/**
	 * Destination for the slide-out, either SHOW_PLAY_MODE or SHOW_ACHIEVEMENT; the initial 0
	 * equals SHOW_PLAY_MODE.
	 */
	private int nextScreen = 0;
	private float timer = 0.0f;
	
	/**
	 * Set on a state change; in MAIN_STATE it asks for one more asset manager update step.
	 */
	private boolean justChanged = false;
	private boolean assetsReady = false;
	
	/**
	 * Fade level for the smaller buttons; slide-in raises it to 1 and slide-out lowers it to 0.01.
	 */
	float alpha = 0.1f;
	/**
	 * Grows by half of itself on each update, so the fade speeds up: 0.01, 0.015, 0.0225, and so
	 * on.
	 */
	float alphaSpeed = 0.01f;

	/**
	 * Only queues the assets; the atlas is read and the buttons are built once update sees the
	 * manager finished.
	 */
	public MenuScreen(Game game) {
		super(game);
		BaseScreen.running = true;
		
		setup();
		
		queueMenuAtlas();
		
		Settings.stop(currentMusic);
		currentMusic = Settings.menuMusic;
		
		// Registers the AnimationData loader on the shared manager before further assets are
		// queued.
		Assets.manager.setLoader(AnimationData.class, new AnimationDataLoader(new InternalFileHandleResolver()));
		Assets.loadShine();
	}
	
	// state setters used by the button listeners
	static int setNextScreen(MenuScreen menu, int screen) {
		menu.nextScreen = screen;
		return screen;
	}
	
	/**
	 * Sets state directly; with SLIDE_OUT, the next update starts the exit animation.
	 */
	static int setStateForPlay(MenuScreen menu, int newState) {
		menu.state = newState;
		return newState;
	}
	
	static int setStateForOptions(MenuScreen menu, int newState) {
		menu.state = newState;
		return newState;
	}
	
	public void setup() {
	}

	/**
	 * Must run only after the manager reports loading done; the null check keeps the first atlas
	 * fetched.
	 */
	private void loadMenuAtlas() {
		if (atlas == null)
			atlas = Assets.getAtlas("menu");
	}
	
	private void queueMenuAtlas() {
		Assets.loadMenuAtlas();
	}
	
	/**
	 * Needs the atlas loaded. Sound and voice each get an on button and an off button at the same
	 * spot, and only the one matching the current setting is drawn or touched.
	 */
	private void createButtons() {
		playButton = new Button(117.5f, 250, atlas, "Main-Interface_Button_PLAY");
		optionButton = new Button(50f, 500, atlas, "Main-Interface_Button_OPTION");
		rateButton = new Button(5f, 150, atlas, "GTA_Button_Rate");
		moreButton = new Button(100f, 150, atlas, "GTA_Button_More");
		soundButton = new Button(290f, 150, atlas, "GTA_Button_Sound");
		soundOffButton = new Button(290f, 150, atlas, "GTA_Button_Soundoff");
		voiceButton = new Button(385f, 150, atlas, "GTA_Button_Voice");
		voiceOffButton = new Button(385f, 150, atlas, "GTA_Button_Voiceoff");
		
		// add listener
		playButton.listener = new ShowPlayModeListener(this);
		optionButton.listener = new ShowOptionsListener(this);
		moreButton.listener = new OpenMoreListener(this);
		soundButton.listener = new SoundOffListener(this);
		soundOffButton.listener = new SoundOnListener(this);
		voiceButton.listener = new VoiceOffListener(this);
		voiceOffButton.listener = new VoiceOnListener(this);
		
		rateButton.listener = new RateListener(this);
	}
	/**
	 * Returns true on every path. On a back press it saves progress and settings, then exits
	 * through an exit ad when the app is an Android Activity, or directly otherwise.
	 */
	private boolean handleBackPress() {
		if ( AdState.backPressed ) {
			GameData.saveProgress();
			GameData.saveSettings();
			
			// show an ad before exiting the app
			if (Gdx.app instanceof Activity ) {
				AdHelper.showExitAd((Activity) Gdx.app, new ExitAdListener(this));
				return true;
			} else {
				BorstMotoActivity.exiting = true;
				Gdx.app.exit();
				return true;
			}	
		} else {
			return handleButtons();
		}
	}
	// lets the buttons handle input in turn until one of them reacts
	private boolean handleButtons() {
		// The checks short-circuit, so the first button whose checkTouch returns true stops the
		// rest; the voice button is checked only when none before it reacted.
		if (!playButton.checkTouch() && !moreButton.checkTouch() && !optionButton.checkTouch() && !rateButton.checkTouch() &&
				(Settings.isSoundOn() ? !soundButton.checkTouch() : !soundOffButton.checkTouch())) {
			if (Settings.isVoiceOn())
				voiceButton.checkTouch();
			else
				voiceOffButton.checkTouch();
		}
		return true;
	}
	private void drawMenu() {
		drawButtons();
	}
	/**
	 * Uses the panel offset and alpha that update animates, so the buttons move and fade from
	 * frame to frame.
	 */
	private void drawSlideIn(float delta) {
		

		playButton.drawOffset(batch, 10+ panelOffset);
		optionButton.drawOffset(batch, 40+ panelOffset);
		
		moreButton.drawAlpha(batch, alpha);
		rateButton.drawAlpha(batch, alpha);
		
		if ( Settings.isSoundOn())
			soundButton.drawAlpha(batch, alpha);
		else
			soundOffButton.drawAlpha(batch, alpha );
		
		if ( Settings.isVoiceOn())
			voiceButton.drawAlpha(batch, alpha);
		else
			voiceOffButton.drawAlpha(batch, alpha);
	}
	private void drawButtons() {
		playButton.drawOffset(batch, 10);
		optionButton.drawOffset(batch, 40);
		
		moreButton.draw(batch);
		rateButton.draw(batch);
		
		if ( Settings.isSoundOn())
			soundButton.draw(batch);
		else
			soundOffButton.draw(batch);
		
		if ( Settings.isVoiceOn())
			voiceButton.draw(batch);
		else
			voiceOffButton.draw(batch);
	}

	/**
	 * Same layout as drawSlideIn, used while the menu slides out; the batch colour ends at full
	 * white, so only drawAlpha fades the small buttons.
	 */
	private void drawButtonsOffset() {
		batch.setColor(1, 1, 1, alpha);
		batch.setColor(1, 1, 1, 1);
		playButton.drawOffset(batch, 10 + panelOffset);
		optionButton.drawOffset(batch, 40 + panelOffset);
		
		moreButton.drawAlpha(batch, alpha);
		rateButton.drawAlpha(batch, alpha);
		
		if ( Settings.isSoundOn())
			soundButton.drawAlpha(batch, alpha);
		else
			soundOffButton.drawAlpha(batch, alpha);
		
		if ( Settings.isVoiceOn())
			voiceButton.drawAlpha(batch, alpha);
		else
			voiceOffButton.drawAlpha(batch, alpha);

	}

	@Override
	public void render(float delta) {
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		batch.begin();
		
			batch.draw(Assets.menuBackground, 0, 0);
			
			batch.draw(Assets.titleRegion, 3, 625);
		
		// State 0 has no case, so while loading only the background and title are drawn.
		switch (state) {
		case MenuScreen.SLIDE_IN:
			drawSlideIn(delta);
			break;
		case MenuScreen.MAIN_STATE:
			drawMenu();
			break;
			
		case SLIDE_OUT:
			drawButtonsOffset();
			break;
		}
		batch.end();
	}
	
	@Override
	public void update(float delta) {
		switch (state) {
		case 0:
			timer += Gdx.graphics.getDeltaTime();
			// Each call loads a little more and returns true once the queue is done; only then can
			// the atlas be read and the buttons created.
			if (Assets.manager.update()) {
				this.loadMenuAtlas();
				this.createButtons();
				
				state = SLIDE_IN;
				
				Settings.play(currentMusic);
				
				justChanged = true;
				timer = 0.0f;
			}
			
			break;
		case SLIDE_IN:
			// Example: speed 10 becomes 11 and the offset drops from 252 to 241; it is clamped at
			// 0.
			panelSpeed += panelSpeed * 0.1f;
			panelOffset -= panelSpeed;
			if (panelOffset < 0)
				panelOffset = 0;
			
			// Example: alphaSpeed 0.01 becomes 0.015 and alpha goes from 0.1 to 0.115; it is
			// clamped at 1.
			alphaSpeed += 0.5f*alphaSpeed;
			alpha += alphaSpeed;
			if (alpha > 1.0f)
				alpha = 1;
		
			// Both values settle exactly on their clamps, so these equality checks end the
			// slide-in.
			if (alpha == 1.0f && panelOffset == 0) {
				state = MenuScreen.MAIN_STATE;
				justChanged = true;
			}
			break;
		case MAIN_STATE:
			if (!handleBackPress()) {
				if (!assetsReady) {
					if (justChanged) {
						assetsReady = Assets.manager.update();
						
						justChanged = false;
						timer = 0.0f;
					} else {
						timer += 1.0f;
						if (timer == 75.0f) {
							justChanged = true;
						}
					}
				}
			}
			
			
			break;
		case SLIDE_OUT:
			// Speed carries on from the slide-in. Any offset above 279 is set to 270, which,
			// together with alpha at its 0.01 floor, triggers the screen switch.
			panelSpeed += panelSpeed * 0.1f;
			panelOffset += panelSpeed;
			if (panelOffset > 279) {
				panelOffset = 270;
			}
			alphaSpeed += 0.5f*alphaSpeed;
			alpha -= alphaSpeed;
			if (alpha < 0.01f)
				alpha = 0.01f;
			
			// Values of nextScreen other than the two constants leave the menu where it is.
			if (panelOffset == 270 && alpha == 0.01f ) {
				
				switch (nextScreen) {
				case MenuScreen.SHOW_PLAY_MODE:
					game.setScreen(new VehicleSelectScreen(game));
					break;
				case MenuScreen.SHOW_ACHIEVEMENT:
					game.setScreen(new AchievementScreen(game));
					break;
				}
			}
			break;
		}
	}

	@Override
	public void hide() {
		// Back to the loading state, and the menu atlas is released when another screen takes
		// over.
		state = 0;
		Assets.loseAtlas("menu");
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
	
	/**
	 * State values: 0 loading, 1 slide-in, 2 main, 3 slide-out.
	 */
	public static final int SLIDE_IN = 1;
	public static final int MAIN_STATE = 2;
	public static final int SLIDE_OUT = 3;
	
	
	/**
	 * Values for nextScreen, separate from the state constants, although SHOW_ACHIEVEMENT shares
	 * the value 3 with SLIDE_OUT.
	 */
	public static final int SHOW_PLAY_MODE = 0;
	public static final int SHOW_ACHIEVEMENT = 3;
}
