/*
 * Keeps the 32 achievement flags and the static checks that game code calls with a rank, score,
 * distance, speed or GameData counter. Each check unlocks one or more slots once its threshold is
 * met, and every unlock raises the shared banner and then re-runs the money check. As a screen, it
 * polls the asset manager until loading ends and fetches its regions. On later frames it draws a
 * table of scores and rank labels with a back button.
 */
package com.garmerex.game.screen;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garmerex.game.assets.Assets;
import com.garmerex.game.assets.GameData;
import com.garmerex.game.engine.core.Game;
import com.garmerex.game.engine.screen.BaseScreen;
import com.garmerex.game.engine.settings.Settings;
import com.garmerex.game.engine.ui.AdState;
import com.garmerex.game.engine.ui.Button;

public class AchievementScreen extends BaseScreen {
	static TextureAtlas atlas;
	private TextureRegion titleRegion;//displays the "RANK" texture
	private TextureRegion[] numberRegions = new TextureRegion[11];
	private Button backButton;
	/**
	 * Indexed by achievement number and never cleared here, so every check skips slots that are
	 * already true.
	 */
	public static final boolean[] unlocked = new boolean[32];
	/**
	 * Shared with other screens: drawBanner advances and draws it, and each show overwrites its
	 * index, so when one call unlocks several slots the banner shows the last one.
	 */
	public static AchievementBanner banner = new AchievementBanner();
	private static float baseY = 540;
	/**
	 * Thirty-two entries, one per slot, read from GameData when the screen is built: slot 5 holds
	 * play time in whole seconds, slots 6 and 7 the sum of the three rank totals, and zero where
	 * no counter applies.
	 */
	private int[] thresholds = {0, 0, 0, 0, 0, 
			(int) (GameData.playTimeMs/1000f), 
			GameData.rankTotals[0]+GameData.rankTotals[1]+GameData.rankTotals[2], 
			GameData.rankTotals[0]+GameData.rankTotals[1]+GameData.rankTotals[2], 
			0, GameData.lapCount, GameData.lapCount, 0, 0, 
			GameData.coinCount, GameData.coinCount, 0, 0, 0, 0, 0, 0, 
			GameData.rankTotals[0], GameData.rankTotals[1], 
			GameData.rankTotals[2], 0, 0, 0, 0, 0, 0, 0, 
			GameData.bonusCoins};
	public float elapsed=0;
	public AchievementScreen(Game game) {
		super(game);
		init();
		mode = Settings.mode;
		// Copies the global mode and applies it again through setMode.
		Settings.setMode(mode);
	}
	public void init(){

	}
	public static int checkFirstRun(int rank){
		if(!unlocked[1]){
			if(rank==0){
				return unlock(1);
			}
		}
		return 0;
	}
	public static void drawBanner(SpriteBatch sb,float dt){
		banner.update(dt);
		banner.draw(sb);
	}
	public static int checkScore500(int score){
		if(!unlocked[24])
			if(score>=500)
				return unlock(24);
		return 0;
	}
	/**
	 * Two tiers: a distance of 30 or more unlocks 17 and 18 together, and one from 10 up to 30
	 * unlocks only 17; once 18 is set nothing here runs.
	 */
	public static int checkDistance30(float distance){
		if(!unlocked[18]){
		if(distance>=30){
			unlock(17);
			return unlock(18);
		}
		else if(!unlocked[17])
			if(distance>=10)
				return unlock(17);
		}
		return 0;
	}
	/**
	 * While slot 12 is unset, records the character as unlocked in GameData even if 12 stays
	 * locked; slot 12 opens once characters 0, 1 and 2 are all recorded.
	 */
	public static int checkAllCharacters(int index){
		int result=0;
		if(!unlocked[12])
			if(!GameData.charactersUnlocked[index]){
				GameData.charactersUnlocked[index]=true;
				if(GameData.charactersUnlocked[0])
					if(GameData.charactersUnlocked[1])
						if(GameData.charactersUnlocked[2])
							result=unlock(12);

			}
		return result;
	}
	/**
	 * A speed of 15 or more unlocks 19 and 20, and from 5 up to 15 only 19; for example, 7 gives
	 * slot 19.
	 */
	public static int checkSpeed10(float tSpeed){
		if(!unlocked[20]){
			if(tSpeed>=15){
				unlock(19);
				return unlock(20);
			}
			else if(!unlocked[19])
				if(tSpeed>=5)
					return unlock(19);
		}
		return 0;
	}

	/**
	 * Sets the flag before calling checkCoinTotal, which calls back into unlock; the recursion
	 * ends because each call sets one more flag and slots already set do nothing.
	 */
	private static int unlock(int index) {
		int result=0;
		if(!unlocked[index]){
			AchievementScreen.banner.show(index);
			unlocked[index]=true;
			result=checkCoinTotal();
		}
		return result;
	}

	public static int checkDistance5000(float distance){
		if(!unlocked[4])
			if(distance>=5000)
				return unlock(4);
		return 0;
	}

	/**
	 * A distance of 30000 or more unlocks 2 and 3 together; from 3000 up to 30000 only slot 2 is
	 * unlocked.
	 */
	public static int checkDistance3000(float distance) {
		if(!unlocked[3]){
			if(distance>=30000){
				unlock(2);
				return unlock(3);
			}
			else if(!unlocked[2])
				if(distance>=3000)
					return unlock(2);
		}
		return 0;
	}

	/**
	 * Money of 20000 or more unlocks 29 and 30; from 1000 up only 29 is unlocked.
	 */
	public static int checkCoinTotal() {
		int result=0;
		if(!unlocked[30]){
			if(GameData.money>=20000){
				unlock(29);
				result=unlock(30);
			}
			else if(!unlocked[29])
				if(GameData.money>=1000)
					result=unlock(29);
		}
		return result;
	}


	public static int checkDistance50000(float distance) {
		int result=0;
		if(!unlocked[5])
			if(distance>=50000){
				// Reached only on the call that first passes 50000, since slot 5 is set right
				// after.
				GameData.recordDistance(distance);
				result=unlock(5);
			}
		return result;
	}



	public static int checkCoins10() {
		if(!unlocked[23])
			if(GameData.rankTotals[2]>=10){
				return unlock(23);
			}
		return 0;
	}

	public static int checkSpeed30(float tSpeed) {
		if(!unlocked[16]){
			if(tSpeed>=30){
				unlock(15);
				return unlock(16);
			}
			else if(!unlocked[15])
				if(tSpeed>=10)
					return unlock(15);
		}
		return 0;
	}
	public static int checkCoins20() {
		if(!unlocked[21])
			if(GameData.rankTotals[0]>=20){
				return unlock(21);
			}
		return 0;
	}
	public static int checkLaps10() {
		if(!unlocked[22])
			if(GameData.rankTotals[1]>=10){
				return unlock(22);
			}
		return 0;
	}

	/**
	 * With coinCount 50 or more, slots 11, 13 and 14 open; from 10 up, 11 and 13 open; below 10,
	 * slot 11 opens on the first call whatever the count, so coinCount 0 gives slot 11.
	 */
	public static int checkCharacterUnlocks() {
		int result=0;
		if(!unlocked[14]){
			if(GameData.coinCount>=50){
				unlock(11);
				unlock(13);
				return unlock(14);
			}
			else if(!unlocked[13]){
				if(GameData.coinCount>=10){
					unlock(11);
					return unlock(13);
				}
				else if(!unlocked[11])
					return unlock(11);
			}
		}
		return result;
	}
	public static int checkTotalRank() {
		int result=0,totalRankCount=0;
		//check how many ranks achieved
		for(int i=0;i<GameData.rankTotals.length;i++){
			totalRankCount+=GameData.rankTotals[i];
		}
		// Three tiers on the summed totals: 100 or more opens 0, 6 and 7; 20 or more opens 0 and
		// 6; anything lower opens 0. With totals 5, 10 and 6, the sum of 21 opens 0 and 6.
		if(!unlocked[7]){
			if(totalRankCount>=100){
				unlock(0);
				unlock(6);
				result=unlock(7);
			}
			else {
				if(!unlocked[6])
					if(totalRankCount>=20){
						unlock(0);
						result=unlock(6);
					}
					else if(!unlocked[0])
						result= unlock(0);
			}
		}
		return result;
	}
	private void drawRanks() {
		batch.draw(titleRegion,47.5f,620);
		backButton.draw(batch);

		float cellY = 585;
		// One row per column of scoreTable, 40 units apart; numberRegions[i+1] allows at most ten
		// rows.
		for(int i=0;i<GameData.scoreTable[0].length;i++){
			batch.draw(numberRegions[i+1],72,cellY);
			cellY-=40;
		}

		font.setScale(0.5f,0.8f);
		cellY = 610;
		for(int i=0;i<GameData.scoreTable[0].length;i++) {
			// The first two rows of scoreTable print as numbers, and the third is used as an index
			// into rankLabels.
			font.draw(batch, GameData.scoreTable[0][i] + "", 160, cellY);
			font.draw(batch, GameData.scoreTable[1][i] + "  ", 265, cellY);
			font.draw(batch, GameData.rankLabels[GameData.scoreTable[2][i]], 365, cellY);
			cellY-=40;
		}
		// Restores the font scale so later text drawn with this font is at normal size.
		font.setScale(1);
	}
	private void handleInput() {
		if(AdState.backPressed){
			game.setScreen(new MenuScreen(game));
		}
		else{
			backButton.checkTouch();
		}
	}
	private void initHeader() {
	}
	private void loadAssets(){
		titleRegion = Assets.getRegion(atlas, "RANK");
		backButton = new Button(400, 720, Assets.s2Atlas,"UI_SELECT_BUTTON_BACK");
		backButton.listener = new AchievementBackListener(this);

		initHeader();
		// Regions are named "0" to "10" in the common atlas.
		for (int i = 0; i < numberRegions.length; i++) {
			numberRegions[i] = Assets.getRegion(atlas, i+"");
		}
	}


	@Override
	public void render(float delta) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT|
				GL10.GL_DEPTH_BUFFER_BIT);

		batch.begin();
		batch.draw(Assets.rankBackground, 0,0);
		switch (state) {
			case 2:
				drawRanks()	;	
				break;

			default:
		}
		batch.end();
	}

	@Override
	public void update(float delta) {
		switch (state) {
		case 0:
			// Returns true once queued assets have finished loading; until then only the
			// background is drawn.
			if(Assets.manager.update()){
				atlas = Assets.commonAtlas;
				loadAssets();
				state = 1;
			}
			break;
		case 1: {
			// One more frame passes before ranks are drawn and input is read.
			state = 2;
		}
		break;
		// This runs every frame. The screen leaves as soon as AdState.backPressed is set; otherwise
		// the back button takes the touch.
		case 2:{handleInput();}
			break;
		}
	}

	@Override
	public void show() {
		// Restarts loading, so the regions are fetched again each time the screen is shown.
		state = 0;
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}
}
