/*
 * Loading screen shown while the game is reconfigured. The constructor clears the asset manager
 * and input, pauses screen updates and shows the banner. The first update rebuilds settings,
 * world, assets and effects in one synchronous pass. Later updates add frame time until more than
 * five seconds have passed since construction; then the session flags are cleared and the menu
 * screen takes over.
 */
package com.garmerex.game.screen;

import com.badlogic.gdx.Gdx;
import com.garmerex.game.borstmoto.BorstMotoActivity;
import com.garmerex.game.engine.core.Game;
import com.garmerex.game.engine.screen.BaseScreen;
import com.garmerex.game.engine.settings.Settings;
import com.garmerex.game.assets.Assets;
import com.garmerex.game.main.logic.Effects;
import com.garmerex.game.main.logic.World;
import com.garmerex.game.main.state.SessionState;

/**
 * Screen that reloads the game data and assets before showing the menu.
 */
public class LoadingScreen extends BaseScreen {
	private boolean loaded = false;
	private float elapsed = 0;
	/**
	 * Set again in the constructor; update reads it only once, right after the reload.
	 */
	long startTime = System.currentTimeMillis();
	
	public LoadingScreen(Game game) {
		super(game);
		
		startTime = System.currentTimeMillis();
		
		BorstMotoActivity.instance.showBanner();
		
		resetState();

		BaseScreen.running = false;	// pause screen updates

		loaded = false;
		elapsed = 0;
		
		// Keeps the Android back key from reaching the system while loading.
		Gdx.input.setCatchBackKey(true);
	}
	
	
	private void resetState() {
		Assets.manager.clear();
		BaseScreen.resetInput();
	}

	@Override
	public void render(float delta) {
	}
	
	@Override
	public void update(float delta) {
		if (loaded) {
			elapsed += delta;
		} else {
			// reconfigure game
			Settings.init();
			World.ready = false;
			World.dispose();
			World.create();
			
			Assets.loadAll();
			Effects.enabled = false;
			Effects.init();
			loaded = true;
			// Seeds the timer with the time the reload took, so a 2.3 s reload leaves about 2.7 s
			// more of waiting.
			elapsed = (System.currentTimeMillis() - startTime)/1000.0f;
		}
		
		// wait for a minimum of 5 secs
		if (elapsed > 5) {
			SessionState.pending = false;
			
			SessionState.active = false;
			
			game.setScreen(new MenuScreen(game));
		}
	}

	@Override
	public void hide() {
		BorstMotoActivity.instance.hideBanner();
		
		// Returns the inherited state to 0 when another screen replaces this one.
		state = 0;
	}
	
	@Override
	public void pause() {
	}
	
	@Override
	public void resume() {
	}
}
