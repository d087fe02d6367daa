/*
 * Lets the player pick one of four vehicles on a carousel of three visible slots, with
 * GameData.selectedIndex in the middle slot. In state 0 update polls the asset manager behind a
 * loading icon, then loads regions and buttons. State 1 fades the carousel in while the slide
 * animation settles. State 2 takes input and runs the slide, pulse and carousel, and it polls the
 * manager again every 76 frames until loading is done. Locked vehicles show a pulsing lock with
 * their price, and only an unlocked selection gets a touchable play button.
 */
package com.garmerex.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.garmerex.game.assets.Assets;
import com.garmerex.game.assets.GameData;
import com.garmerex.game.engine.core.Game;
import com.garmerex.game.engine.screen.BaseScreen;
import com.garmerex.game.engine.ui.AdState;
import com.garmerex.game.engine.ui.Button;

public class VehicleSelectScreen extends BaseScreen {
	TextureAtlas atlas;
	private TextureRegion lockRegion;
	private TextureRegion coinRegion;
	private Button playButton,lockButton;
	private Button backButton;
	int selectedIndex = 0;
	private final int firstIndex = 2;
	private final int secondIndex = 1;
	int[] speedOffsets = { 0, -15, -30, -70 };
	int[] bikeWidths = { 40, 40, 40, 50 };
	private final int startIndex = 0;
	private final float restY = 250;

	/**
	 * Price per vehicle index, shown under locked vehicles in drawSlot.
	 */
	private int[] prices = { 0, 3000, 5000, 8000 };

	private TextureRegion[] skillIcons = new TextureRegion[4];
	private TextureRegion[] bikeIcons = new TextureRegion[4];
	private TextureRegion[] roleWords = new TextureRegion[4];
	/**
	 * Vehicle index shown in each of the three visible slots; slot 1 is the current selection.
	 */
	private int[] slotRoles = new int[3];
	/**
	 * A rectangle from x 0, y 280, 480 wide and 460 high, handed to the carousel along with this
	 * screen.
	 */
	private Rectangle bounds = new Rectangle(0,280,480,460);
	private SwingController carousel = new SwingController(this,bounds);

	private boolean slidingIn = true;
	private int phase = 0;// 0:rest, 1:up, 2:down
	private float slideY = restY, baseSpeed = 20, velocity = baseSpeed;
	private boolean pendingSwipe = false;
	/** Set by the carousel while a swipe is under way. */
	boolean swiping;
	private float scale = 1,fade = 0,fadeSpeed = 0.01f;
	private boolean leaving = false;
	private float timer = 0;
	private boolean waiting = false,ready = false;
	public void init() {
	}

	public void queueS2Atlas() {
		Assets.loadS2Atlas();
	}

	private void drawScene() {
		drawVehicles();
		Assets.drawMoneyHud(batch);
		drawButtons();
	}
	private boolean scaleGrowing = true;
	
	private void drawSlot(int i) {
		
		if(!GameData.vehicleUnlocked[slotRoles[i]]){//locked
			// The lock is centred on the 480-wide screen at the current pulse scale, and the y
			// term lowers it by half the extra height so it grows about its middle.
			batch.draw(lockRegion,(480-(lockRegion.getRegionWidth()*scale))/2+carousel.lanePositions[i]+carousel.offset,(447-((scale-1)*lockRegion.getRegionHeight()/2)),lockRegion.getRegionWidth()*scale,lockRegion.getRegionHeight()*scale);
			batch.draw(Assets.moneyIcon,190+carousel.lanePositions[i]+carousel.offset,320);
			Assets.drawWhiteText(batch,220+carousel.lanePositions[i]+carousel.offset, 320, ""+prices[slotRoles[i]]);
		}
	}
	private void drawVehicles() {
		batch.draw(coinRegion, 5, 710);
		// Three passes, so every slot's background lies under every bike and label, and the locks
		// and skill icons are drawn on top of both.
		for (int i=0;i<slotRoles.length;i++) {
			// Slot backgrounds alternate between the first two bottom regions.
			batch.draw(Assets.bottomRegions.get(i%2), 26+carousel.lanePositions[i]+carousel.offset, 350);
		}
		for (int i=0;i<slotRoles.length;i++) {
			batch.draw(bikeIcons[slotRoles[i]], 44.5f+carousel.lanePositions[i]+carousel.offset, 350);
			batch.draw(roleWords[slotRoles[i]], 105+carousel.lanePositions[i]+carousel.offset, 160);
		}
		for (int i=0;i<slotRoles.length;i++) {
			drawSlot(i);
			batch.draw(skillIcons[slotRoles[i]], 200+carousel.lanePositions[i]+carousel.offset, 240);
		}
		if(GameData.vehicleUnlocked[GameData.selectedIndex])
			playButton.draw(batch);
		else
			lockButton.draw(batch);	
	}
	
	/**
	 * Static so the carousel, which is given this screen, can set the private swipe flag; returns
	 * the value it set.
	 */
	static boolean setPendingSwipe(VehicleSelectScreen vehicleSelectScreen,
			boolean b) {
		vehicleSelectScreen.pendingSwipe = b;
		return b;
	}

	public VehicleSelectScreen(Game game) {
		super(game);
		canAct = true;
		init();
		queueS2Atlas();
		Assets.loadSkins();
		// With index 0 the stored selection stays the same, and only the slots around it are
		// filled.
		changeIndex(startIndex);
		resetSlide();
		// Clears any banner still showing from another screen.
		AchievementScreen.banner.reset();	
	}

	// rotates the four vehicles through the three visible slots
	void changeIndex(int index) {
		// Adding 4 keeps the sum positive before the modulo; with selection 0 and index 1 the
		// result is 3, which gives slots 2, 3 and 0.
		GameData.selectedIndex = (GameData.selectedIndex+4-index)%4;
		slotRoles[1] = GameData.selectedIndex;
		slotRoles[0] = (slotRoles[1]+4-1)%4;
		slotRoles[2] = (slotRoles[1]+1)%4;
	}

	
	private void updateSlide(float delta) {
		switch (phase) {
		case 0:
			if (slidingIn) {
				phase = 1;
				velocity = baseSpeed;
			}
			break;
		case 1:
			// Velocity grows by 10 per second but is added once per frame, so the rise also speeds
			// up with the frame count; with no pending swipe the phase turns to 2 in the same
			// frame.
			if (slideY <= 480) {
				velocity += 10 * delta;
				slideY += velocity;
			} else {
				slidingIn = false;
				velocity = baseSpeed;
			}
			if (!pendingSwipe) {// no pending slides
				slidingIn = true;
				phase = 2;
			}
			break;
		case 2:
			// Falls until below restY, then snaps to 250 and rests; a swipe that arrives during
			// the fall sends it back up.
			if (!pendingSwipe) {
				if (slideY >= restY) {
					velocity += 10 * delta;
					slideY -= velocity;
				} else {
					slideY = restY;
					phase = 0;
					velocity = baseSpeed;
				}
			} else {// interrupted by a pending slide
				phase = 1;
				velocity = baseSpeed;
			}
			break;
		}
	}

	private void updatePulse(float delta) {
		// Scale swings between 0.8 and 1.1 at 0.2 per second, so each half of the cycle takes 1.5
		// seconds.
		if(scaleGrowing){
			if(scale<1.1f)
				scale+=0.2f*delta;
			else{
				scale = 1.1f;
				scaleGrowing = false;
			}
		}
		else{
			if(scale>0.8f)
				scale-=0.2f*delta;
			else{
				scale = 0.8f;
				scaleGrowing = true;
			}
		}
	}
	/**
	 * Starts above the rest height in the falling phase, so the slide drops from 500 to 250 before
	 * settling.
	 */
	private void resetSlide() {
		slidingIn = true;
		phase=2;
		slideY = 500;
		pendingSwipe=false;
		velocity=baseSpeed;
	}
	private void handlePlay(){
		backButton.checkTouch();
		// The lock button is drawn in the play button's place but is never checked for touch.
		if(GameData.vehicleUnlocked[GameData.selectedIndex])
			playButton.checkTouch();
	}
	private void drawButtons(){
		backButton.draw(batch);
		if(GameData.vehicleUnlocked[GameData.selectedIndex])
			playButton.draw(batch);
		else
			lockButton.draw(batch);	
	}
	private void handleInput() {
		if(AdState.backPressed)
			game.setScreen(new MenuScreen(game));				
		else
			handlePlay();
	}

	private void loadButtons() {
		lockButton = new Button(122.5f,65,atlas,"UI_SELECT_BUTTON_lock");
		backButton = new Button(400, 720, atlas,"UI_SELECT_BUTTON_BACK");
		playButton = new Button(122.5f,65,atlas,"UI_SELECT_BUTTON_PLAY");
		backButton.listener = new GoToMenuListener(this);
		playButton.listener = new StartLevelListener(this);

		lockRegion = Assets.getRegion(atlas, "lock");

		loadRegions();
	}

	private void loadRegions() {
		skillIcons[0] = Assets.getRegion(atlas, "ACCELERATE");
		// Vehicles 0 and 1 share the ACCELERATE icon.
		skillIcons[1] = Assets.getRegion(atlas, "ACCELERATE");
		skillIcons[2] = Assets.getRegion(atlas, "BRAKES");
		skillIcons[3] = Assets.getRegion(atlas, "WHEELIE");
		
		coinRegion = Assets.getRegion(atlas, "coin");
		
		bikeIcons[0] = Assets.getRegion(atlas, "UI_SELECT_MOTO1");
		bikeIcons[1] = Assets.getRegion(atlas, "UI_SELECT_MOTO2");
		bikeIcons[2] = Assets.getRegion(atlas, "UI_SELECT_MOTO3");
		bikeIcons[3] = Assets.getRegion(atlas, "UI_SELECT_MOTO4");
		
		roleWords[0] = Assets.getRegion(atlas, "ROLE1_Words");
		roleWords[1] = Assets.getRegion(atlas, "ROLE2_Words");
		roleWords[2] = Assets.getRegion(atlas, "ROLE3_Words");
		roleWords[3] = Assets.getRegion(atlas, "ROLE4_Words");
	}

	private void loadAtlas() {
		atlas = Assets.getAtlas("s2");
	}

	private void drawEmpty() {

	}

	private void drawFadeIn() {
		// Alpha runs from 0.5 at fade 0 to 1 at fade 1, capped at 1.
		float al = 0.5f+(fade/2);
		al = al>1?1:al;
		batch.setColor(1,1,1,al);
		drawVehicles();
		// Resets to opaque white so later draws in the batch are not tinted.
		batch.setColor(1,1,1,1);
	}

	@Override
	public void render(float delta) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		batch.begin();
		// State 0 draws the menu background instead.
		if (state != 0)
			batch.draw(Assets.bg2Region, 0, 0);
		switch (state) {
		case 0:
			batch.draw(Assets.menuBackground, 0, 0);
			batch.draw(Assets.loadingIcon, 180, 60);
			break;
		case 1:
			drawFadeIn();
			break;
		case 2:
			if (!leaving) {
				drawScene();
				// drawBanner also advances the banner by delta, so the banner only moves while
				// this state draws.
				AchievementScreen.drawBanner(batch, delta);
			}
			break;
		case 3:
			drawEmpty();
			break;
		}
		batch.end();
	}
	

	@Override
	public void update(float delta) {
		switch (state) {
		case 0:
			timer+=Gdx.graphics.getDeltaTime();
			if (Assets.manager.update() ) {
				Assets.loadCars();
				Assets.loadPropTextures();
				loadAtlas();
				loadButtons();
				state = 1;
			}
			break;
		case 1:
			updateSlide(delta);
			if(fade>=1)
				fade = 1;
			else{
				// fadeSpeed grows by five times itself per second, starting from 0.01, so the fade
				// speeds up; at 60 frames a second each frame multiplies it by about 1.08.
				fadeSpeed+=5*fadeSpeed*delta;
				fade+=fadeSpeed;
			}
			// fade equals exactly 1 only after the clamp above has run, one frame after it passes
			// 1.
			if (phase == 0&&fade == 1) {
				state = 2;
				leaving = false;
				timer = 0;
			}
			break;
		case 2:
			if (!ready) {
				if (!waiting) {
					// Counts frames, not seconds: after 75 frames the next frame polls the manager
					// once and restarts the count, until the manager reports done.
					timer += 1;
					if (timer == 75) {
						waiting = true;
					}
				} else {
					ready = Assets.manager.update();
					waiting = false;
					timer = 0;
				}
			
			}
			if(!leaving){
				// This runs every frame: the back key goes to the menu, otherwise the buttons
				// take the touch.
				handleInput();
				updateSlide(delta);
				updatePulse(delta);
				carousel.update(delta);
			}
			else{
				// While leaving, input stays blocked until the back key.
				if(AdState.backPressed){
					leaving = false;
					canAct = true;
				}
			}
			break;
		case 3:
			break;
		}
	}

	@Override
	public void show() {
		// Saves progress and calls loseAtlas for s2 before restarting at the loading state.
		GameData.saveProgress();
		Assets.loseAtlas("s2");
		state=0;
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}
}
