/*
 * Runs one motorbike run as a state machine, and updateState and renderState both switch on the
 * state field each frame. The constructor builds the camera and world, queues asset loading and
 * enters state 5, where updateLoading polls the asset manager and then builds buttons and regions
 * from the "play" atlas before the intro begins. In the running and save-me states, stepWorld or
 * stepWorldSaveMe advances every world system by the same delta, cut short to the first contact
 * time. A crash goes through launchJump into state 4, which drifts the camera and then settles
 * score and coins before state 3 shows the results. The static totalCoins and distance are shared
 * with code outside this screen, and button listeners act back on the screen through its
 * package-level setters.
 */
package com.garmerex.game.screen;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.garmerex.game.borstmoto.BorstMotoActivity;
import com.garmerex.game.engine.settings.Settings;
import com.garmerex.game.engine.core.Game;
import com.garmerex.game.engine.physics.collision.Collision;
import com.garmerex.game.engine.physics.collision.CollisionResult;
import com.garmerex.game.engine.physics.collision.GlStates;
import com.garmerex.game.engine.screen.BaseScreen;
import com.garmerex.game.engine.ui.AdState;
import com.garmerex.game.engine.ui.Button;
import com.garmerex.game.engine.widget.ImageLoader;
import com.garmerex.game.engine.widget.SpriteButton;
import com.garmerex.game.assets.Assets;
import com.garmerex.game.assets.GameData;
import com.garmerex.game.moto.hud.NewRecordBanner;
import com.garmerex.game.moto.hud.SpeedUpBanner;
import com.garmerex.game.moto.hud.Throttle;
import com.garmerex.game.moto.world.Blocks;
import com.garmerex.game.moto.world.Body;
import com.garmerex.game.moto.world.BonusPopups;
import com.garmerex.game.moto.world.CollisionFinder;
import com.garmerex.game.moto.world.Coins;
import com.garmerex.game.moto.world.Obstacles;
import com.garmerex.game.moto.world.Rider;
import com.garmerex.game.moto.world.Road;
import com.garmerex.game.moto.world.Scenery;
import com.garmerex.game.moto.world.Smoke;
import com.garmerex.game.moto.world.Track;
import com.garmerex.game.moto.world.Traffic;
import com.garmerex.game.moto.world.Tutorial;

/**
 * Screen driven by one integer state; updateState and renderState switch on the same value. 5
 * loads assets, 0 waits for the boost button, 1 steps the world through updateRunning and draws
 * with renderRunning, 6 uses updateSaveMe with renderRunning, 2 is the pause overlay, 4 uses
 * updateCrash with renderCrash, and 3 uses updateGameOver with renderGameOver.
 */
public class GameplayScreen extends BaseScreen {
   /**
    * Mission coin rewards earned this run. updateCrash passes the tally to
    * GameData.addCoins as a negative amount and then zeroes it, so a second pass subtracts
    * nothing. It is also zeroed when loading finishes.
    */
   public static int totalCoins = 0;
   /**
    * Metres shown on the scoreboard. stepWorld adds speedDisplay * delta * multiplier to it each
    * step. resetLevel and initState zero it, and it is read by the mission checks and by
    * submitScore.
    */
   public static float distance = 0.0F;
   /**
    * Whole part of rider.gauge, kept from the last drawHud call; it sets how wide the clock fill
    * is drawn.
    */
   int gaugeLevel;
   TextureAtlas atlas;
   /**
    * Result of the last Collision.test in probeHit. It is kept in a field so the hit fraction can
    * be read after the loop.
    */
   CollisionResult hitResult;
   /**
    * Scratch values for the pause and game-over fades, recomputed each frame from stateTimer.
    */
   float fadeCube;
   float fadeAmount;
   /**
    * The state the pause overlay returns to. updateState writes it each frame in every state
    * except 2, so it keeps the state that was running when the overlay opened.
    */
   private int previousState;
   int state;
   private TextureRegion speedingUpRegion;
   private TextureRegion gameOverWord3Region;
   private Road road;
   private PerspectiveCamera camera;
   private SpriteButton shopButtonIcon;
   private TextureRegion coinPanelRegion;
   private Button pauseButton;
   private TextureRegion rate5StarRegion;
   private TextureRegion rateAndRegion;
   private TextureRegion rateGoogleRegion;
   private Button laterButton;
   private Button rateButton;
   private TextureRegion rateStarRegion;
   private TextureRegion rateThanksRegion;
   private TextureRegion rateWouldRegion;
   SpriteButton boostButton;
   private Button restartButton;
   private Button gameOverRestartButton;
   private Button resumeButton;
   private Button saveMeButton;
   private TextureRegion bonusRegion;
   private TextureRegion scoresRegion;
   private SpeedUpBanner speedingUpEffect;
   private Button shopButton;
   private TextureRegion gameOverBgRegion;
   private TextureRegion buttonBgRegion;
   private TextureRegion pauseRegion;
   private TextureRegion gameOverWord4Region;
   private TextureRegion gameOverWord1Region;
   private TextureRegion buttonBg2Region;
   /**
    * Starts at 1 and is raised by advanceLap. It sets the speed-display cap, the traffic pattern
    * and the scenery lap passed to advance.
    */
   private int lapCount;
   private Button menuButtonRight;
   private Button gameOverMenuButton;
   Rider rider;
   private TextureRegion mphRegion;
   private TextureRegion clockRegion;
   private TextureRegion clockFillRegion;
   private NewRecordBanner newRecordEffect;
   private TextureRegion newRecordRegion;
   private TextureRegion gameOverWord2Region;
   /**
    * Mission coin rewards found in the current frame. They are added to rider.coins and totalCoins
    * only when the sum is positive.
    */
   int gainedCoins;
   /**
    * Anchor for the speed clock, its fill and the speed digits. The speed digits are drawn 65 px
    * right of it and 65 px above it.
    */
   private final Vector2 gaugeOrigin;
   private final float leftInset;
   private final float rightInset;
   private final float bottomOffset;
   private Coins coinSystem;
   private Track trackSystem;
   private Obstacles obstacleSystem;
   private Scenery scenery;
   private TextureRegion[] scoreDigitRegions;
   private TextureRegion[] multiplierRegions;
   private TextureRegion[] redDigitRegions;
   private TextureRegion[] yellowDigitRegions;
   private TextureRegion[] blueDigitRegions;
   /**
    * Ten points around gaugeOrigin, made once in the constructor by adding fixed offsets to a copy
    * of the origin.
    */
   private final Vector2[] pathPoints;
   private TextureRegion[] bonusRegions;
   private boolean buttonsVisible;
   private boolean worldEnabled;
   /**
    * Set to 3 at start and counts down in the intro. Pressing boost zeroes it.
    */
   float countdown;
   /**
    * Forward distance of the rider, the negated rider y. It is shown on the results and fed to the
    * distance missions.
    */
   float altitude;
   /**
    * Round(progress / 30) at the last row check. A change in it marks a new row of scenery.
    */
   private int lastRowIndex;
   /**
    * When true, the results are replaced by the rate panel, and updateGameOver polls only its two
    * buttons.
    */
   boolean ratePromptShown;
   private int crashCount;
   /**
    * Set through setPaused. While it is true, updateGameOver ignores everything but the back key.
    */
   private boolean paused;
   /**
    * Latches true once rider.updateRevive reports the revive done. After that, updateSaveMe may
    * return to running.
    */
   private boolean finished;
   float hitTime;
   /**
    * hitTime is the contact time from probeHit, or -1. hasHit is true if a contact was found or
    * the rider reports a crash.
    */
   boolean hasHit;
   /**
    * Shown speed. It starts at 60 so the intro has a value before the first updateSpeedDisplay
    * call.
    */
   private float speedDisplay;
   /**
    * True only on the frame where a row change makes scenery.advance return true; every other
    * frame resets it to false.
    */
   boolean lapStarted;
   int patternIndex;
   Body hitTarget;
   /**
    * Reused each frame so that probeHit allocates no vectors.
    */
   Vector2 hitVectorA;
   Vector2 hitVectorB;
   /**
    * rankIndex is floor(multiplier) - 1, and it indexes the x1 to x5 badges, so multiplier must
    * stay in [1, 6). lampIntensity is the extra badge scale, and lampBlinkOn records that the
    * top-rank pulse has started.
    */
   int rankIndex;
   float lampIntensity;
   boolean lampBlinkOn;
   /**
    * Seconds spent in the current state. It sets the length of the pause and game-over fades.
    * updateResume counts it down while the pause overlay closes.
    */
   private float stateTimer;
   /**
    * In state 2, true means the overlay is open and fading in. false means it is closing, and
    * updateResume counts stateTimer down to 0.
    */
   private boolean firstFrame;
   /**
    * Countdown between coins moved into the bank on the results screen.
    */
   private float stepTimer;
   /**
    * Coins from earlier crashes in this run, added in updateCrash. The scoreboard and the score
    * mission count rider.coins plus this value.
    */
   private int carryOverCoins;
   /**
    * Camera depth along the track. It follows rider.position.y while running, and after a crash it
    * moves by speed.
    */
   private float progress;
   /**
    * Crash camera motion set by launchJump. speed changes by acceleration each second, and
    * elapsedTime limits the crash phase to 3 seconds.
    */
   private float speed;
   float acceleration;
   private float elapsedTime;

   public GameplayScreen(Game game) {
      super(game);
      this.gaugeOrigin = new Vector2(104.5F, 750.0F);
      this.leftInset = 10.0F;
      this.rightInset = 20.0F;
      this.bottomOffset = 0.5F;
      this.coinSystem = new Coins();
      this.trackSystem = new Track();
      this.obstacleSystem = new Obstacles();
      this.scenery = new Scenery();
      this.scoreDigitRegions = new TextureRegion[10];
      this.multiplierRegions = new TextureRegion[5];
      this.redDigitRegions = new TextureRegion[10];
      this.yellowDigitRegions = new TextureRegion[10];
      this.blueDigitRegions = new TextureRegion[10];
      this.pathPoints = new Vector2[]{
         new Vector2(48.0F, -12.0F).add(this.gaugeOrigin),
         new Vector2(17.0F, -5.0F).add(this.gaugeOrigin),
         new Vector2(-5.0F, 15.0F).add(this.gaugeOrigin),
         new Vector2(-12.0F, 45.0F).add(this.gaugeOrigin),
         new Vector2(-5.0F, 76.0F).add(this.gaugeOrigin),
         new Vector2(15.0F, 99.0F).add(this.gaugeOrigin),
         new Vector2(45.0F, 108.0F).add(this.gaugeOrigin),
         new Vector2(75.0F, 100.0F).add(this.gaugeOrigin),
         new Vector2(99.0F, 80.0F).add(this.gaugeOrigin),
         new Vector2(108.0F, 50.0F).add(this.gaugeOrigin)
      };
      this.bonusRegions = new TextureRegion[6];
      this.buttonsVisible = false;
      this.worldEnabled = true;
      this.countdown = 3.0F;
      this.altitude = 0.0F;
      this.lastRowIndex = 0;
      this.ratePromptShown = false;
      this.crashCount = 0;
      this.paused = false;
      this.finished = false;
      this.hitTime = 0.0F;
      this.hasHit = false;
      this.speedDisplay = 60.0F;
      this.lapStarted = false;
      this.patternIndex = 0;
      this.hitTarget = null;
      this.hitVectorA = new Vector2();
      this.hitVectorB = new Vector2();
      this.rankIndex = 0;
      this.lampIntensity = 0.0F;
      this.lampBlinkOn = false;
      this.stateTimer = 0.0F;
      this.firstFrame = true;
      this.stepTimer = 0.02F;
      this.carryOverCoins = 0;
      this.progress = 0.0F;
      this.speed = 0.0F;
      this.acceleration = 0.0F;
      this.elapsedTime = 0.0F;
      this.transitioning = false;
      BorstMotoActivity.instance.hideAds();
      // The camera and world must exist before loading begins, because loadAssets loads into rider
      // and road, and updateLoading reads rider.position.
      this.createCamera();
      this.createWorld();
      this.initState();
      // This only queues loading. updateLoading polls Assets.manager.update() in state 5 until it
      // reports completion.
      Assets.loadAll();
      Tutorial.init();
      Assets.loadCars();
      // The menu's music stops, and the run's music is the current one until the menu opens again.
      Settings.stop(currentMusic);
      currentMusic = this.screenMusic = Settings.music;
      Settings.play(this.screenMusic);
      // The engine sound is off only when selectedIndex is 1 or 3.
      Settings.setEngineSound(GameData.selectedIndex != 1 && GameData.selectedIndex != 3);
      AchievementScreen.banner.reset();
   }

   private void drawWorld(GL10 gl) {
      // Throttle.value only raises the camera's height and look-at point; depth comes from
      // progress. Example: throttle 0.5 and progress -30 place the camera at (0, 8.5, -27),
      // looking at (0.2, 0.25, -33.5).
      this.applyCamera(gl, Throttle.value);
      GlStates.push(gl);
      // The opaque layers are drawn first with depth writes on, so the translucent overlay can be
      // depth-tested against them.
      this.drawBackLayers(gl);
      this.drawOverlay(gl);
      GlStates.pop(gl);
   }

   private void applyCamera(GL10 gl, float throttle) {
      this.camera.position.set(0.0F, 8.0F + throttle, 3.0F + this.progress);
      this.camera.lookAt(0.2F, 0.5F * throttle, this.progress - 3.5F);
      // update recomputes the matrices from position and direction, and apply loads them into GL,
      // so apply has to come after update.
      this.camera.update();
      this.camera.apply(gl);
   }

   /**
    * Draws text centred on x, using the regions loaded with the "w" prefix. Each glyph is drawn 2
    * px wider than its step, so neighbours overlap slightly. Example: "75" at width 18 starts 18
    * px left of x. Each character is parsed as one digit, which is why callers pass Math.abs of a
    * rounded value and never a minus sign.
    */
   private void drawRedDigits(SpriteBatch batch, float x, float y, String text, float charWidth, float height) {
      x -= text.length() * charWidth / 2.0F;

      for(int i = 0; i < text.length(); ++i) {
         batch.draw(this.yellowDigitRegions[Integer.parseInt(text.substring(i, i + 1))], x, y, charWidth + 2.0F, height);
         x += charWidth;
      }

   }

   private void drawBackLayers(GL10 gl) {
      this.rider.render(gl);
      this.road.render(gl);
      Blocks.render(gl);
      Traffic.render(gl);
      this.coinSystem.render(gl);
      this.trackSystem.render(gl);
      this.obstacleSystem.render(gl);
      this.scenery.render(gl, this.lastRowIndex);
   }

   private void drawOverlay(GL10 gl) {
      // Translucent parts are still tested against depth, but they don't write it, so they don't
      // hide each other. Depth writes are turned back on for the next frame's opaque pass.
      gl.glDepthMask(false);
      this.rider.renderTransparent(gl);
      this.coinSystem.renderTransparent(gl);
      this.trackSystem.renderTransparent(gl);
      this.obstacleSystem.renderTransparent(gl);
      Blocks.renderTransparent(gl);
      this.scenery.renderTransparent(gl, this.lastRowIndex);
      Smoke.render(gl);
      gl.glDepthMask(true);
   }

   /**
    * Shown in state 5 while assets load: the menu background with a loading icon.
    */
   private void renderMenuBackdrop(float deltaTime) {
      this.batch.begin();
      this.batch.draw(Assets.menuBackground, 0.0F, 0.0F);
      this.batch.draw(Assets.loadingIcon, 180.0F, 60.0F);
      this.batch.end();
   }

   /**
    * Intro frame: the world, the scoreboard and the speed behind the boost button, which
    * updateIntro polls to start the run.
    */
   private void renderIntro(float deltaTime) {
      this.drawWorld(this.gl);
      this.batch.begin();
      this.drawScoreBoard();
      this.drawRedDigits(this.batch, 65.0F + this.gaugeOrigin.x, 65.0F + this.gaugeOrigin.y, "" + Math.abs(Math.round(this.speedDisplay)), 18.0F, 20.0F);
      this.boostButton.draw(this.batch, deltaTime, 0.5F);
      this.batch.end();
   }

   private void renderRunning(float deltaTime) {
      this.drawWorld(this.gl);
      this.batch.begin();
      BonusPopups.draw(this.batch);
      this.drawScoreBoard();
      Tutorial.draw(this.batch, deltaTime);
      this.speedingUpEffect.draw(this.batch);
      this.newRecordEffect.draw(this.batch);
      Throttle.draw(this.batch, deltaTime);
      // Missions are checked here, during drawing, each running frame. The scoreboard above was
      // already drawn, so the new coins show from the next frame on.
      this.gainedCoins = this.checkMissions(deltaTime);
      AchievementScreen.drawBanner(this.batch, deltaTime);
      if (this.gainedCoins > 0) {
         this.rider.coins += this.gainedCoins;
         totalCoins += this.gainedCoins;
      }

      this.boostButton.draw(this.batch, deltaTime, 0.5F);
      this.drawRedDigits(this.batch, 65.0F + this.gaugeOrigin.x, 65.0F + this.gaugeOrigin.y, "" + Math.abs(Math.round(this.speedDisplay)), 18.0F, 20.0F);
      this.batch.end();
   }

   /**
    * The overlay background fades in over the first 0.5 s of stateTimer, with alpha equal to the
    * cube of the progress. Example: stateTimer 0.25 gives 0.5, so alpha is 0.125. The buttons
    * appear only once the fade is complete. The same path draws the fade-out while updateResume
    * counts stateTimer down.
    */
   private void renderPause(float deltaTime) {
      this.drawWorld(this.gl);
      this.batch.enableBlending();
      this.batch.begin();
      this.drawRankBadge();
      if (this.stateTimer >= 0.5F) {
         this.batch.draw(this.gameOverBgRegion, 0.0F, 0.0F);
         this.batch.draw(this.buttonBgRegion, 80.0F, 300.0F);
         this.batch.draw(this.pauseRegion, 137.0F, 600.0F);
         this.resumeButton.draw(this.batch);
         this.menuButtonRight.draw(this.batch);
         this.restartButton.draw(this.batch);
      } else {
         this.fadeAmount = this.stateTimer / 0.5F;
         this.fadeCube = this.fadeAmount * this.fadeAmount * this.fadeAmount;
         this.batch.setColor(1.0F, 1.0F, 1.0F, this.fadeCube);
         this.batch.draw(this.gameOverBgRegion, 0.0F, 0.0F);
         this.batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      }

      Assets.drawWhiteTextSized(this.batch, this.gaugeOrigin.x + 65.0F, this.gaugeOrigin.y + 65.0F, "" + Math.abs(Math.round(this.speedDisplay)), 18.0F, 20.0F);
      this.batch.end();
   }

   /**
    * The fill is cut to floor(gauge) / 10 of 271 px and drawn from the left. Example: gauge 6.7
    * gives level 6, so 0.6 * 271 = 162.6 is cut to 162 px. setRegionWidth changes the shared
    * region, and the next call sets it again.
    */
   private void drawHud() {
      this.batch.draw(this.clockRegion, this.gaugeOrigin.x, this.gaugeOrigin.y);
      this.gaugeLevel = (int)this.rider.gauge;
      float p = this.gaugeLevel / 10.0F;
      this.clockFillRegion.setRegionWidth((int)(p * 271.0F));
      this.batch.draw(this.clockFillRegion, this.gaugeOrigin.x, this.gaugeOrigin.y);
      this.batch.draw(this.mphRegion, this.gaugeOrigin.x - 30.0F, this.gaugeOrigin.y + 5.0F);
   }

   private void renderCrash(float deltaTime) {
      this.drawWorld(this.gl);
      this.batch.begin();
      this.drawScoreBoard();
      // The crash frame also runs the first-run trick check on top of the regular missions.
      this.gainedCoins = AchievementScreen.checkFirstRun(this.rider.tricks) + this.checkMissions(deltaTime);
      if (this.gainedCoins > 0) {
         this.rider.coins += this.gainedCoins;
         totalCoins += this.gainedCoins;
      }

      this.drawRedDigits(this.batch, 65.0F + this.gaugeOrigin.x, 65.0F + this.gaugeOrigin.y, "" + Math.abs(Math.round(this.speedDisplay)), 18.0F, 20.0F);
      AchievementScreen.drawBanner(this.batch, deltaTime);
      this.batch.end();
   }

   /**
    * Draws the coin and score panels, the clock, the pause button, the distance in "scoer" digits
    * and the coins in plain digits. Then it draws the multiplier badge at (370, 770), scaled by 1
    * + 2 * lampIntensity. Below the top rank, the fractional part f of multiplier drives the
    * pulse. For f up to 0.2 the pulse is f, for f between 0.2 and 0.4 it is 0.4 - f, and otherwise
    * it is 0. Example: multiplier 2.1 gives badge x2 at scale 1.2, and 2.3 gives 1.2 again.
    */
   private void drawScoreBoard() {
      this.batch.draw(this.coinPanelRegion, 0.0F, 675.0F);
      this.batch.draw(this.scoresRegion, 0.0F, 710.0F);
      this.drawHud();
      this.pauseButton.draw(this.batch);
      this.drawBlueDigits(5.0F, 730.0F, "" + (int)distance, 15.0F, 20.0F);
      this.drawYellowDigits(50.0F, 690.0F, "" + (this.rider.coins + this.carryOverCoins), 15.0F, 20.0F);
      this.rankIndex = (int)this.rider.multiplier - 1;
      if (this.rankIndex != 4) {
         this.lampIntensity = this.rider.multiplier - this.rankIndex - 1.0F;
         this.lampBlinkOn = false;
         if (this.lampIntensity > 0.2F) {
            if (this.lampIntensity < 0.4F) {
               this.lampIntensity = 0.4F - this.lampIntensity;
            } else {
               this.lampIntensity = 0.0F;
            }
         }
      } else if (this.lampBlinkOn) {
         if (this.lampIntensity < 0.2F) {
            this.lampIntensity += 0.5F * this.frameDelta;
         }
      } else {
         this.lampIntensity = 0.0F;
         this.lampBlinkOn = true;
      }

      // The badge is centred by taking half the scaled size off the centre. Example: a 50 px wide
      // badge at scale 1.2 is 60 px wide and starts at x = 340.
      this.batch.draw(this.multiplierRegions[this.rankIndex], 370.0F - this.multiplierRegions[this.rankIndex].getRegionWidth() * (this.lampIntensity * 2.0F + 1.0F) / 2.0F, 770.0F - this.multiplierRegions[this.rankIndex].getRegionHeight() * (this.lampIntensity * 2.0F + 1.0F) / 2.0F, this.multiplierRegions[this.rankIndex].getRegionWidth() * (this.lampIntensity * 2.0F + 1.0F), this.multiplierRegions[this.rankIndex].getRegionHeight() * (this.lampIntensity * 2.0F + 1.0F));
   }

   /**
    * Same badge logic as drawScoreBoard, but centred at (438, 620) for the pause overlay and
    * without the panels and digits. It uses the same lampIntensity state.
    */
   private void drawRankBadge() {
      this.drawHud();
      this.rankIndex = (int)this.rider.multiplier - 1;
      if (this.rankIndex != 4) {
         this.lampIntensity = this.rider.multiplier - this.rankIndex - 1.0F;
         this.lampBlinkOn = false;
         if (this.lampIntensity > 0.2F) {
            if (this.lampIntensity < 0.4F) {
               this.lampIntensity = 0.4F - this.lampIntensity;
            } else {
               this.lampIntensity = 0.0F;
            }
         }
      } else if (this.lampBlinkOn) {
         if (this.lampIntensity < 0.2F) {
            this.lampIntensity += 0.5F * this.frameDelta;
         }
      } else {
         this.lampIntensity = 0.0F;
         this.lampBlinkOn = true;
      }

      this.batch.draw(this.multiplierRegions[this.rankIndex], 438.0F - this.multiplierRegions[this.rankIndex].getRegionWidth() * (this.lampIntensity * 2.0F + 1.0F) / 2.0F, 620.0F - this.multiplierRegions[this.rankIndex].getRegionHeight() * (this.lampIntensity * 2.0F + 1.0F) / 2.0F, this.multiplierRegions[this.rankIndex].getRegionWidth() * (this.lampIntensity * 2.0F + 1.0F), this.multiplierRegions[this.rankIndex].getRegionHeight() * (this.lampIntensity * 2.0F + 1.0F));
   }

   private void drawRateButtons() {
      this.batch.draw(this.rateThanksRegion, 0.0F, 640.0F);
      this.batch.draw(this.rateWouldRegion, 60.0F, 600.0F);
      this.batch.draw(this.rateStarRegion, 80.0F, 520.0F);
      this.batch.draw(this.rate5StarRegion, 175.0F, 470.0F);
      this.batch.draw(this.rateGoogleRegion, 120.0F, 405.0F);
      this.batch.draw(this.rateAndRegion, 70.0F, 370.0F);
      this.rateButton.draw(this.batch);
      this.laterButton.draw(this.batch);
   }

   /**
    * For the first 0.5 s, four mirrored copies of the background fade in with alpha equal to the
    * linear progress, and stateTimer moves forward. After that the screen shows either the rate
    * panel or the results.
    */
   private void renderGameOver(float deltaTime) {
      this.drawWorld(this.gl);
      this.batch.enableBlending();
      this.batch.begin();
      if (this.stateTimer < 0.5F) {
         this.fadeAmount = this.stateTimer / 0.5F;
         this.fadeCube = this.fadeAmount * this.fadeAmount * this.fadeAmount;
         this.batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
         this.batch.setColor(1.0F, 1.0F, 1.0F, this.fadeAmount);
         this.batch.draw(this.gameOverBgRegion, 10.0F, this.gameOverBgRegion.getRegionHeight() + 112);
         this.batch.drawFlipY(this.gameOverBgRegion, 10.0F, 112.0F);
         this.batch.drawFlipX(this.gameOverBgRegion, this.gameOverBgRegion.getRegionWidth() + 10, this.gameOverBgRegion.getRegionHeight() + 112);
         this.batch.drawFlipXY(this.gameOverBgRegion, this.gameOverBgRegion.getRegionWidth() + 10, 112.0F);
         this.batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
         // stateTimer advances here, in rendering. updateGameOver ignores input until 0.5.
         this.stateTimer += deltaTime;
         // Holding stepTimer at 0.02 through the fade makes the coin transfer start 0.02 s after
         // the results appear.
         this.stepTimer = 0.02F;
      } else if (this.ratePromptShown) {
         this.drawRateButtons();
      } else {
         this.batch.draw(this.gameOverBgRegion, 0.0F, 0.0F);
         this.batch.draw(this.gameOverWord1Region, 73.0F, 600.0F);
         this.batch.draw(this.gameOverWord2Region, 0.0F, 509.0F);
         this.batch.draw(this.gameOverWord3Region, 0.0F, 440.0F);
         this.batch.draw(this.gameOverWord4Region, 141.5F, 340.0F);
         this.batch.draw(this.buttonBg2Region, 132.0F, 200.0F);
         // move the run's coins into the bank one at a time
         if (this.rider.coins != 0) {
            this.stepTimer -= deltaTime;
            // At most one coin moves per frame, so at 60 fps, where each frame is about 0.0167 s
            // and longer than 0.015, 30 coins take about half a second. When the last coin is
            // moved, GameData.addCoins is called once with zero.
            if (this.stepTimer < 0.0F) {
               this.stepTimer = 0.015F;
               --this.rider.coins;
               ++GameData.money;
               if (this.rider.coins == 0) {
                  GameData.addCoins(0);
               }
            }
         }

         Assets.drawOverTextSized(this.batch, 210.0F, 530.0F, "" + (int)distance, 24.0F, 32.0F);
         Assets.drawOverTextSized(this.batch, 210.0F, 460.0F, "" + GameData.bestDistance(), 24.0F, 32.0F);
         Assets.drawOverTextSized(this.batch, 200.0F, 330.0F, "" + (int)this.altitude, 24.0F, 32.0F);
         this.gameOverMenuButton.draw(this.batch);
         this.gameOverRestartButton.draw(this.batch);
      }

      // These achievement checks run on every results frame, during the fade as well, and the
      // banner is drawn over whichever panel is showing.
      AchievementScreen.checkCoins20();
      AchievementScreen.checkLaps10();
      AchievementScreen.checkCoinTotal();
      AchievementScreen.checkCharacterUnlocks();
      AchievementScreen.checkTotalRank();
      AchievementScreen.drawBanner(this.batch, deltaTime);
      this.batch.end();
   }

   /**
    * Left-aligned digits from the regions named by plain numbers, with one region per character
    * and no overlap.
    */
   public void drawYellowDigits(float x, float y, String text, float charWidth, float height) {
      for(int i = 0; i < text.length(); ++i) {
         batch.draw(this.redDigitRegions[Integer.parseInt(text.substring(i, i + 1))], x, y, charWidth, height);
         x += charWidth;
      }

   }

   /**
    * Left-aligned digits from the "scoer" regions, used for the distance.
    */
   public void drawBlueDigits(float x, float y, String text, float charWidth, float height) {
      for(int i = 0; i < text.length(); ++i) {
         batch.draw(this.blueDigitRegions[Integer.parseInt(text.substring(i, i + 1))], x, y, charWidth, height);
         x += charWidth;
      }

   }

   private void updateLoading(float deltaTime) {
      // Runs once, on the first frame the manager reports loading done. Until then the screen
      // stays in state 5 and shows the backdrop.
      if (Assets.manager.update()) {
         this.loadAssets();
         // loadAssets sets atlas, and createButtons reads it, so this order must stay.
         this.createButtons();
         this.stateTimer = 0.0F;
         this.state = 0;
         Traffic.start();
         Settings.play(Settings.music);
         // The camera starts at the rider, and totalCoins is cleared so the later subtraction in
         // updateCrash counts only this run's rewards.
         this.progress = this.rider.position.y;
         this.boostButton.reset();
         Throttle.button.release();
         totalCoins = 0;
         Tutorial.show();
      }

   }

   /**
    * Drives the pause overlay. While it is open, stateTimer rises to 0.5 for the fade-in, unless a
    * button's checkTouch reports a touch that frame. The back key, or onResume, clears firstFrame.
    * stateTimer then counts down to 0, and the screen restores previousState and sets the running
    * flag. Ads are hidden again only when returning to the intro, running or save-me.
    */
   private void updateResume(float deltaTime) {
      if (!this.firstFrame) {
         if (this.stateTimer <= 0.0F) {
            this.firstFrame = true;
            this.transitioning = false;
            this.stateTimer = 0.0F;
            this.state = this.previousState;
            running = true;
            if (this.state == 0 || this.state == 1 || this.state == 6) {
               BorstMotoActivity.instance.hideAds();
            }
         } else {
            this.stateTimer -= deltaTime;
         }
      } else if (!AdState.backPressed) {
         if (!this.resumeButton.checkTouch() && !this.menuButtonRight.checkTouch() && !this.restartButton.checkTouch() && this.stateTimer < 0.5F) {
            this.stateTimer += deltaTime;
         }
      } else {
         this.firstFrame = false;
      }

   }

   @Override
   public void renderState(float deltaTime) {
      // A zero alpha clear colour, and the colour and depth buffers are cleared together each
      // frame.
      gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      // The depth buffer must be cleared for the 3D pass.
      gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
      switch(this.state) {
      case 0:
         this.renderIntro(deltaTime);
         break;
      case 1:
         this.renderRunning(deltaTime);
         break;
      case 2:
         this.renderPause(deltaTime);
         break;
      case 3:
         this.renderGameOver(deltaTime);
         break;
      case 4:
         this.renderCrash(deltaTime);
         break;
      case 5:
         this.renderMenuBackdrop(deltaTime);
         break;
      // Save-me draws the same way as normal running.
      case 6:
         this.renderRunning(deltaTime);
      }

   }

   private void updateIntro(float deltaTime) {
      this.progress = this.rider.position.y;
      this.countdown -= deltaTime;
      // Boost starts the run: state 1, a fresh record banner, the tutorial hidden and the carried
      // coins cleared. Until then only Blocks animate, and the rider is not stepped.
      if (this.boostButton.isPressed()) {
         this.stateTimer = 0.0F;
         this.state = 1;
         this.newRecordEffect.reset();
         Tutorial.hide();
         this.countdown = 0.0F;
         this.carryOverCoins = 0;
      } else {
         this.updateSpeedDisplay();
         Blocks.update(deltaTime);
         Blocks.updateEffects(deltaTime);
      }

   }

   /**
    * Moves the camera after a crash. progress moves by speed while speed changes by acceleration.
    * Example from launchJump with rider vy -30: speed starts at -10 with acceleration 2, so after
    * 3 s it is -4 and the 3 s limit ends the phase before speed turns positive.
    */
   private void updateCrash(float deltaTime) {
      this.speed += this.acceleration * deltaTime;
      this.progress += this.speed * deltaTime;
      this.elapsedTime += deltaTime;
      GameData.setScrollOffset(this.progress);
      // The results are settled once, on the frame the phase ends. The score is submitted,
      // progress is saved, the run is recorded, the game-over sound plays, and this run's coins
      // are added to carryOverCoins.
      if ((this.speed > 0.0F) || (this.elapsedTime > 3.0F)) {
         this.transitioning = true;
         this.newRecordEffect.update(deltaTime, GameData.submitScore((int)distance, (int)this.altitude, GameData.selectedIndex));
         GameData.saveProgress();
         GameData.recordRun(GameData.selectedIndex);
         this.stateTimer = 0.0F;
         Settings.play(Settings.gameOverSound);
         if (totalCoins > 0) {
            GameData.addCoins(-totalCoins);
            totalCoins = 0;
         }

         this.carryOverCoins += this.rider.coins;
         if (!GameData.rated) {
            this.ratePromptShown = this.crashCount > 4;
            this.ratePromptShown = false;
            if (this.ratePromptShown) {
               GameData.markRatePrompted();
            }
         }

         this.state = 3;
      } else {
         // While the camera drifts, rows still advance, using the lapCount form of the row check,
         // and the rider, road, traffic and blocks keep running their crash updates.
         this.checkRowChangeAlt();
         this.rider.updateCrashed(deltaTime);
         this.road.updateCrashed(deltaTime);
         this.updateSpeedDisplay();
         Traffic.update(deltaTime, this.rider);
         Blocks.update(deltaTime);
         Blocks.updateEffects(deltaTime);
      }
   }

   private void updateGameOver(float deltaTime) {
      // Ignores all input for the first 0.5 s of results, while renderGameOver fades them in.
      if (this.paused) {
         if (AdState.backPressed) {
            this.paused = false;
            this.transitioning = true;
         }
      } else if (this.stateTimer >= 0.5F) {
         if (!this.ratePromptShown) {
            if (AdState.backPressed) {
               // The back key banks the altitude and any coins not yet moved, then zeroes
               // rider.coins so they are not counted again, before it opens the menu.
               GameData.addDistance(this.altitude);
               GameData.addCoins(this.rider.coins);
               this.rider.coins = 0;
               Settings.stop(Settings.music);
               this.game.setScreen(new MenuScreen(this.game));
            } else if (!this.gameOverMenuButton.checkTouch() && !this.gameOverRestartButton.checkTouch() && !this.saveMeButton.checkTouch() && !this.shopButton.checkTouch()) {
               // the buttons act on their own touches
            }
         } else if (!this.rateButton.checkTouch() && !this.laterButton.checkTouch()) {
            // the buttons act on their own touches
         }
      }

   }

   @Override
   public void updateState(float deltaTime) {
      // Each case except 2 records its own state first, so the overlay returns to the state it
      // interrupted.
      switch(this.state) {
      case 0:
         this.previousState = 0;
         this.updateIntro(deltaTime);
         break;
      case 1:
         this.previousState = 1;
         this.updateRunning(deltaTime);
         break;
      case 2:
         this.updateResume(deltaTime);
         break;
      case 3:
         this.previousState = 3;
         this.updateGameOver(deltaTime);
         break;
      case 4:
         this.previousState = 4;
         this.updateCrash(deltaTime);
         break;
      case 5:
         this.previousState = 5;
         this.updateLoading(deltaTime);
         break;
      case 6:
         this.previousState = 6;
         this.updateSaveMe(deltaTime);
      }

   }

   /**
    * Finds the nearest body and sweeps the relative motion for this step in ten slices, each sweep
    * from the start of the step. It returns the time of the first contact, or -1 if there is no
    * target or no contact. Example: step 0.02, with the first contact in the sweep of 3 slices at
    * fraction 0.9 of it, gives 0.9 * 0.006 = 0.0054.
    */
   private float probeHit(float step) {
      this.hitTarget = CollisionFinder.findNearest(this.rider, step);
      if (this.hitTarget != null) {
         // The target's velocity minus the rider's velocity, times the step, gives the relative
         // movement over the whole step.
         this.hitVectorA.set(this.hitTarget.velocity.x - this.rider.velocity.x, this.hitTarget.velocity.y - this.rider.velocity.y);
         this.hitVectorA.mul(step);
         this.hitVectorB.set(this.hitVectorA);

         for(int c = 1; c <= 10; ++c) {
            // Slice c tests c/10 of that movement, so the smallest sweep that touches sets the
            // contact time.
            this.hitVectorB.set(this.hitVectorA).mul(c / 10.0F);
            this.hitResult = Collision.test(this.hitTarget, this.rider, this.hitVectorB);
            if (this.hitResult.hit) {
               return this.hitResult.fraction * c * step / 10.0F;
            }
         }
      }

      return -1.0F;
   }

   /**
    * Advances the world by one step. On a contact it shortens the step to the contact time, so
    * every system stops at the moment of impact. All systems use the same delta in a fixed order:
    * blocks, traffic, pickups, track and obstacles against the rider, then the rider, then the
    * road following it. Example: speedDisplay 60, delta 0.02 and multiplier 2 add 2.4 to distance.
    * It returns true on a contact or a reported crash, after launchJump has set up the crash
    * camera.
    */
   private boolean stepWorld(float delta) {
      this.hitTime = this.probeHit(delta);
      this.hasHit = this.hitTime != -1.0F;
      if (this.hasHit) {
         delta = this.hitTime;
      }

      Blocks.update(delta);
      Traffic.update(delta, this.rider);
      Blocks.updateEffects(delta);
      this.coinSystem.update(delta, this.rider);
      this.trackSystem.update(delta, this.rider);
      this.obstacleSystem.update(delta, this.rider);
      this.rider.update(delta);
      this.road.follow(this.rider, delta);
      Smoke.setActive(Throttle.value > 0.0F);
      GameData.setScrollOffset(this.rider.position.y);
      this.altitude = -this.rider.position.y;
      this.updateSpeedDisplay();
      distance += this.speedDisplay * delta * this.rider.multiplier;
      this.speedingUpEffect.update(delta, this.lapStarted);
      // A crash reported by the rider itself also counts, even when no contact was found.
      this.hasHit |= this.rider.hasCrashed();
      if (this.hasHit) {
         this.launchJump();
      }

      return this.hasHit;
   }

   /**
    * Same step as stepWorld, but the rider runs its revive update. The scroll offset follows the
    * camera progress here and not the rider.
    */
   private boolean stepWorldSaveMe(float delta) {
      this.hitTime = this.probeHit(delta);
      this.hasHit = this.hitTime != -1.0F;
      if (this.hasHit) {
         delta = this.hitTime;
      }

      Blocks.update(delta);
      Traffic.update(delta, this.rider);
      Blocks.updateEffects(delta);
      this.coinSystem.update(delta, this.rider);
      this.trackSystem.update(delta, this.rider);
      this.obstacleSystem.update(delta, this.rider);
      // Once the revive has reported done, finished stays true, and later results of updateRevive
      // are ignored.
      if (this.finished) {
         this.rider.updateRevive(delta);
      } else {
         this.finished = this.rider.updateRevive(delta);
      }

      this.road.follow(this.rider, delta);
      Smoke.setActive(Throttle.value > 0.0F);
      GameData.setScrollOffset(this.progress);
      this.altitude = -this.rider.position.y;
      this.updateSpeedDisplay();
      distance += this.speedDisplay * delta * this.rider.multiplier;
      this.speedingUpEffect.update(delta, this.lapStarted);
      this.hasHit |= this.rider.hasCrashed();
      if (this.hasHit) {
         this.launchJump();
      }

      return this.hasHit;
   }

   /**
    * The save-me state. A hit goes straight to the crash state. Otherwise the camera snaps to the
    * rider whenever progress is greater than rider y, and only on such a frame can a finished
    * revive return to state 1. If progress is not greater, it moves by 0.3 of the rider's y
    * velocity per second. The back key opens the pause overlay, and previousState 6 makes resume
    * come back here.
    */
   private void updateSaveMe(float deltaTime) {
      if (this.stepWorldSaveMe(deltaTime)) {
         Settings.pauseEngine();
         Settings.play(Settings.crashSound);
         this.stateTimer = 0.0F;
         this.state = 4;
         BorstMotoActivity.instance.showAds();
      } else {
         if (this.progress > this.rider.position.y) {
            this.progress = this.rider.position.y;
            if (this.finished) {
               this.stateTimer = 0.0F;
               this.state = 1;
            }
         } else {
            this.progress += 0.3F * (this.rider.velocity.y * deltaTime);
         }

         if (AdState.backPressed) {
            this.transitioning = true;
            Settings.pauseEngine();
            this.stateTimer = 0.0F;
            this.state = 2;
            running = false;
            BorstMotoActivity.instance.showAds();
         } else if (!this.pauseButton.checkTouch()) {
            this.newRecordEffect.update(deltaTime, GameData.bestDistance() > 0 && distance > GameData.bestDistance());
            this.checkRowChangeAlt();
         }

      }
   }

   private void updateRunning(float deltaTime) {
      // The camera depth follows the rider exactly while running.
      this.progress = this.rider.position.y;
      if (AdState.backPressed) {
         this.transitioning = true;
         Settings.pauseEngine();
         this.stateTimer = 0.0F;
         BorstMotoActivity.instance.showAds();
         this.state = 2;
         running = false;
         BorstMotoActivity.instance.onGamePaused();
      } else if (!this.pauseButton.checkTouch()) {
         if (this.stepWorld(deltaTime)) {
            Settings.pauseEngine();
            Settings.play(Settings.crashSound);
            this.stateTimer = 0.0F;
            // crashCount counts every crash in this screen's life; it is not reset by resetLevel.
            ++this.crashCount;
            BorstMotoActivity.instance.showAds();
            this.state = 4;
            BorstMotoActivity.instance.onPlayerCrashed();
         } else {
            this.newRecordEffect.update(deltaTime, GameData.bestDistance() > 0 && distance > GameData.bestDistance());
            this.checkRowChange();
            // Blocks spawn only when the scenery allows it and GameData has not turned spawning
            // off. The spawn rate grows with lapCount.
            if (Scenery.blocksEnabled && !GameData.spawnDisabled) {
               Blocks.spawnNear(this.rider, deltaTime, this.lapCount);
            }

            BonusPopups.update(deltaTime);
            Settings.updateEngine();
         }

      }
   }

   /**
    * Works out the row as round(progress / 30). Example: progress -44 gives -1, and -46 gives -2,
    * while exactly -45 stays -1 because Math.round rounds halves up. On a change, it asks the
    * scenery for lap lapCount - 1 to decide whether a lap starts, spawns that lap's obstacles, and
    * puts smoke one row back.
    */
   private void checkRowChange() {
      if (this.lastRowIndex != Math.round(this.progress / 30.0F)) {
         this.lastRowIndex = Math.round(this.progress / 30.0F);
         this.lapStarted = this.scenery.advance(this.lapCount - 1);
         this.spawnObstacle();
         Smoke.spawn(7, this.lastRowIndex - 1);
      } else {
         this.lapStarted = false;
      }

   }

   /**
    * The same row check as checkRowChange, but it passes lapCount itself to the scenery. It is
    * used by the crash and save-me updates.
    */
   private void checkRowChangeAlt() {
      if (this.lastRowIndex != Math.round(this.progress / 30.0F)) {
         this.lastRowIndex = Math.round(this.progress / 30.0F);
         this.lapStarted = this.scenery.advance(this.lapCount);
         this.spawnObstacle();
         Smoke.spawn(7, this.lastRowIndex - 1);
      } else {
         this.lapStarted = false;
      }

   }

   /**
    * Puts the run back to its start: position, rows, lap, distance, rider, road, scenery and every
    * spawner, with track, obstacles and coins set inactive. It leaves state and stateTimer to its
    * callers.
    */
   final void resetLevel() {
      this.progress = 0.0F;
      this.lastRowIndex = 0;
      this.altitude = 0.0F;
      this.lapCount = 1;
      distance = 0.0F;
      this.rider.reset();
      // The road follows the rider's reset position before its own reset.
      this.road.follow(this.rider, 0.0F);
      this.road.reset();
      GameData.setScrollOffset(this.rider.position.y);
      this.scenery.reset();
      Blocks.reset();
      Traffic.reset();
      Traffic.start();
      this.trackSystem.active = false;
      this.obstacleSystem.active = false;
      this.coinSystem.active = false;
      Smoke.reset();
      BonusPopups.reset();
      this.speedingUpEffect.reset();
      this.newRecordEffect.reset();
      this.carryOverCoins = 0;
   }

   private void initState() {
      // Loading is the first state, and previousState matches it so that an early pause has a
      // valid state to return to.
      this.state = 5;
      this.previousState = this.state;
      this.lapCount = 1;
      distance = 0.0F;
      this.countdown = 3.0F;
      this.lastRowIndex = 0;
      this.scenery.init();
   }

   /**
    * The shown speed is 3 times the forward speed. Above the cap of 50 + 10 * lapCount, the excess
    * is stretched by (30 + 10 * lapCount) / 30. Example: lap 1 with vy -25 gives 75, which is over
    * the cap of 60, so the value is 60 + 15 * 40 / 30 = 80.
    */
   private void updateSpeedDisplay() {
      this.speedDisplay = 3.0F * -this.rider.velocity.y;

      if (this.speedDisplay > (10*lapCount + 50)) {
         this.speedDisplay = (10*lapCount + 50) + (this.speedDisplay-(10*lapCount + 50)) * (30 + 10*lapCount) / 30.0F;
      }
   }

   /**
    * Sets up the crash. The camera speed is vy / 5, slowed by a third of itself per second. The
    * road is thrown using the speed before the extra 4 is taken off. Example: vx 4, vy -30 gives
    * speed -6 and acceleration 2. The road gets fallSpeed 6 and launch (4, about -6.62), the rider
    * is pushed (-2, -3), and then speed drops to -10.
    */
   private void launchJump() {
      this.speed = this.rider.velocity.y / 5.0F;
      this.acceleration = -this.speed / 3.0F;
      this.road.fallSpeed = -this.rider.velocity.y / 5.0F;
      this.road.launch(this.rider.velocity.x, this.speed / 1.3F - 2.0F);
      this.rider.push(-this.rider.velocity.x / 2.0F, this.speed / 2.0F);
      this.speed -= 4.0F;
      this.elapsedTime = 0.0F;
   }

   private void spawnObstacle() {
      // Runs only on the frame a lap starts. The traffic pattern index is lapCount capped at 3,
      // and each spawner is placed at its own row offset behind lastRowIndex.
      if (this.lapStarted) {
         this.patternIndex = this.lapCount;
         if (this.patternIndex > 3) {
            this.patternIndex = 3;
         }

         Traffic.spawnRow(this.lastRowIndex - 2, Scenery.trafficPatterns[this.patternIndex]);
         this.coinSystem.spawn(this.lastRowIndex - 1);
         this.trackSystem.spawn(this.lastRowIndex - 1.5F);
         this.obstacleSystem.spawn(this.lastRowIndex - 15.0F);
         this.advanceLap();
      }

   }

   /**
    * Runs after the manager has finished, and fetches the "play" atlas last; createButtons needs
    * that atlas.
    */
   private void loadAssets() {
      Scenery.load();
      Blocks.load();
      this.rider.load();
      this.road.load();
      this.coinSystem.load();
      this.trackSystem.load();
      this.obstacleSystem.load();
      Traffic.load();
      Smoke.load();
      this.atlas = Assets.getAtlas("play");
   }

   public void createCamera() {
      // A 67-degree view over a 480 by 800 viewport, with nothing drawn past 50 units.
      this.camera = new PerspectiveCamera(67.0F, 480.0F, 800.0F);
      this.camera.far = 50.0F;
   }

   private void createWorld() {
      // The rider and road both start at the origin, and the road is placed on the rider once
      // before any update.
      this.rider = new Rider(new Vector2(0.0F, 0.0F));
      this.road = new Road(new Vector2(0.0F, 0.0F), new Vector2(0.0F, 0.0F));
      this.road.follow(this.rider, 0.0F);
      Traffic.init();
      Smoke.init();
   }

   /**
    * Takes every button and region from the "play" atlas. Plain digit names go to redDigitRegions,
    * "w" names go to yellowDigitRegions and "scoer" names go to blueDigitRegions. Each button gets
    * a listener holding this screen, so its touches call back into the screen's setters.
    */
   private void createButtons() {
      this.resumeButton = new Button(144.0F, 400.0F, this.atlas, "resume");
      this.restartButton = new Button(55.0F, 258.0F, this.atlas, "BUTTON_RESTART");
      this.menuButtonRight = new Button(296.0F, 258.0F, this.atlas, "BUTTON_MENU");
      this.gameOverMenuButton = new Button(325.0F, 150.0F, this.atlas, "BUTTON_MENU");
      this.gameOverRestartButton = new Button(25.0F, 150.0F, this.atlas, "BUTTON_RESTART");
      this.pauseButton = new Button(395.0F, 720.0F, this.atlas, "Paused");
      this.gameOverBgRegion = Assets.getRegion(this.atlas, "GAME OVER_BG_Q");
      this.buttonBgRegion = Assets.getRegion(this.atlas, "btnbg");
      this.pauseRegion = Assets.getRegion(this.atlas, "pause");
      this.buttonBg2Region = Assets.getRegion(this.atlas, "btnbg2");
      this.gameOverWord1Region = Assets.getRegion(this.atlas, "GAME OVER_WORD1");
      this.gameOverWord2Region = Assets.getRegion(this.atlas, "GAME OVER_WORD2");
      this.gameOverWord3Region = Assets.getRegion(this.atlas, "GAME OVER_WORD3");
      this.gameOverWord4Region = Assets.getRegion(this.atlas, "GAME OVER_WORD4");
      this.saveMeButton = new Button(100.0F, 310.0F, this.atlas, "SAVE ME");
      this.shopButton = new Button(300.0F, 672.0F, this.atlas, "GAME OVER_shop");
      this.createRateButtons();
      this.coinPanelRegion = Assets.getRegion(this.atlas, "coinp");
      this.scoresRegion = Assets.getRegion(this.atlas, "Scores");
      this.clockRegion = Assets.getRegion(this.atlas, "MPH_clock");
      this.mphRegion = Assets.getRegion(this.atlas, "mph");
      this.clockFillRegion = Assets.getRegion(this.atlas, "MPH_clock2");
      this.multiplierRegions[0] = Assets.getRegion(this.atlas, "x1");
      this.multiplierRegions[1] = Assets.getRegion(this.atlas, "x2");
      this.multiplierRegions[2] = Assets.getRegion(this.atlas, "x3");
      this.multiplierRegions[3] = Assets.getRegion(this.atlas, "x4");
      this.multiplierRegions[4] = Assets.getRegion(this.atlas, "x5");

      int i;
      for(i = 0; i < this.scoreDigitRegions.length; ++i) {
         this.scoreDigitRegions[i] = Assets.getRegion(this.atlas, "" + i);
      }

      for(i = 0; i < 10; ++i) {
         this.redDigitRegions[i] = Assets.getRegion(this.atlas, "" + i);
         this.yellowDigitRegions[i] = Assets.getRegion(this.atlas, "w" + i);
         this.blueDigitRegions[i] = Assets.getRegion(this.atlas, "scoer" + i);
      }

      this.newRecordRegion = Assets.getRegion(this.atlas, "New Record");
      this.newRecordEffect = new NewRecordBanner(this.newRecordRegion);
      this.speedingUpRegion = Assets.getRegion(this.atlas, "Speeding Up");
      this.speedingUpEffect = new SpeedUpBanner(this.speedingUpRegion);
      // The first four bonus slots share the "+10" region.
      this.bonusRegions[0] = Assets.getRegion(this.atlas, "+10");
      this.bonusRegions[1] = Assets.getRegion(this.atlas, "+10");
      this.bonusRegions[2] = Assets.getRegion(this.atlas, "+10");
      this.bonusRegions[3] = Assets.getRegion(this.atlas, "+10");
      this.bonusRegions[4] = Assets.getRegion(this.atlas, "+20");
      this.bonusRegions[5] = Assets.getRegion(this.atlas, "+30");
      this.bonusRegion = Assets.getRegion(this.atlas, "+25");
      BonusPopups.setRegions(this.bonusRegions, this.bonusRegion);
      // Throttle.button is static, so the throttle HUD reads this button.
      Throttle.button = new SpriteButton(ImageLoader.load(2130837506), this.atlas, new Vector2(30.0F, 450.0F), false);
      this.boostButton = new SpriteButton(ImageLoader.load(2130837558), this.atlas, new Vector2(140.0F, 400.0F), false);
      this.shopButtonIcon = new SpriteButton(ImageLoader.load(2130837505), this.atlas, new Vector2(240.0F, 660.0F), true);
      this.resumeButton.listener = new StartPlayingListener(this);
      this.menuButtonRight.listener = new ReturnToMenuListener(this);
      this.restartButton.listener = new RestartGameListener(this);
      this.gameOverMenuButton.listener = new GameOverMenuListener(this);
      this.gameOverRestartButton.listener = new RestartListener(this);
      this.pauseButton.listener = new PauseListener(this);
      this.saveMeButton.listener = new ContinueListener(this);
      this.shopButton.listener = new ResetGameListener(this);
   }

   private void createRateButtons() {
      this.rateButton = new Button(25.0F, 225.0F, this.atlas, "RATE");
      this.laterButton = new Button(25.0F, 140.0F, this.atlas, "LATER");
      this.rateAndRegion = Assets.getRegion(this.atlas, "RATE_and");
      this.rateGoogleRegion = Assets.getRegion(this.atlas, "RATE_google");
      this.rateStarRegion = Assets.getRegion(this.atlas, "RATE_star");
      this.rate5StarRegion = Assets.getRegion(this.atlas, "RATE_5star");
      this.rateThanksRegion = Assets.getRegion(this.atlas, "RATE_thanks");
      this.rateWouldRegion = Assets.getRegion(this.atlas, "RATE_would");
      this.rateButton.listener = new DismissListener(this);
      this.laterButton.listener = new ClearFlagListener(this);
   }

   /**
    * Resuming closes the pause overlay the way the back key does.
    */
   @Override
   public void onResume() {
      if (this.state == 2) {
         // The fade-out starts from wherever the fade-in had reached.
         this.firstFrame = false;
      }
   }

   void setPaused(boolean paused) {
      this.paused = paused;
   }

   /**
    * Hiding the results starts a new run from the intro.
    */
   void setMenuShown(boolean shown) {
      if (!shown) {
         // resetLevel leaves the state alone, so the intro state, a fresh boost button and the
         // tutorial are set here.
         this.resetLevel();
         this.boostButton.reset();
         this.stateTimer = 0.0F;
         this.state = 0;
         Tutorial.show();
      }
   }

   /**
    * Save-me: the revive runs until the rider reports it done.
    */
   void setReviving(boolean reviving) {
      // finished is cleared while reviving, so stepWorldSaveMe waits for the rider to report the
      // revive done.
      this.finished = !reviving;
   }

   /**
    * Uses one continue, if one is left, and goes on with the run as the rider revives.
    */
   void useContinue(boolean canContinue) {
      // The spent continue is saved before entering save-me. When canContinue is false, nothing
      // changes.
      if (canContinue) {
         --GameData.continues;
         GameData.saveProgress();
         this.stateTimer = 0.0F;
         this.state = 6;
         BorstMotoActivity.instance.hideAds();
         Settings.startGameSounds();
      }
   }

   @Override
   public void reset() {
      // Resets the run and then releases the world's textures and the "play" atlas. firstFrame is
      // restored so the next pause overlay fades in from the start.
      this.resetLevel();
      BorstMotoActivity.instance.showAds();
      this.rider.unload();
      this.road.unload();
      Smoke.unload();
      BonusPopups.unload();
      this.trackSystem.unload();
      this.obstacleSystem.unload();
      this.coinSystem.unload();
      Assets.loseAtlas("play");
      this.stateTimer = 0.0F;
      this.firstFrame = true;
      this.frames = 0;
      AchievementScreen.banner.reset();
   }

   @Override
   public void onPause() {
      // The intro and running states open the pause overlay and record where to return. Save-me
      // records 1, so resume goes back to normal running. Crash and results keep their state, and
      // loading or an open overlay are left as they are.
      switch(this.state) {
      case 0:
         this.previousState = 0;
         BorstMotoActivity.instance.showAds();
         this.state = 2;
         break;
      case 1:
         this.previousState = 1;
         BorstMotoActivity.instance.showAds();
         this.state = 2;
         break;
      case 3:
         // Zeroing after banking keeps the coins from being added twice if updateGameOver banks
         // as well.
         GameData.addCoins(this.rider.coins);
         this.rider.coins = 0;
         this.previousState = 3;
         break;
      case 4:
         this.previousState = 4;
         break;
      case 6:
         this.previousState = 1;
         BorstMotoActivity.instance.showAds();
         this.state = 2;
      }

      // The pause switch stays off while the overlay is open, so that resume turns it on again.
      running = this.state != 2;
      Settings.pauseEngine();
      Settings.stop(Settings.crashSound);
      Settings.stop(Settings.gameOverSound);
      Settings.stop(Settings.music);
   }

   /**
    * Adds up the four mission rewards. Each check gets its own measure: run coins including the
    * carried ones, distance, altitude, and lifetime distance plus this run's altitude.
    */
   private int checkMissions(float deltaTime) {
      return AchievementScreen.checkScore500(this.rider.coins + this.carryOverCoins) + AchievementScreen.checkDistance3000(distance) + AchievementScreen.checkDistance5000(this.altitude) + AchievementScreen.checkDistance50000(GameData.totalDistance + this.altitude);
   }

   private void advanceLap() {
      ++this.lapCount;
      // While below 0.6, the spawn chance rises by 0.4 / lapCount, using the new lap number.
      // Example: from 0.3, lap 2 adds 0.2 to give 0.5, and lap 3 adds about 0.133 to give about
      // 0.633, after which it stops rising.
      if (Blocks.spawnChance < 0.6F) {
         Blocks.spawnChance += 0.4F / this.lapCount;
      }

      this.rider.levelUp();
   }
}
