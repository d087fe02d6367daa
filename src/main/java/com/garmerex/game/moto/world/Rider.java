package com.garmerex.game.moto.world;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.garmerex.game.assets.Assets;
import com.garmerex.game.assets.GameData;
import com.garmerex.game.framework.anim.data.AnimationData;
import com.garmerex.game.moto.hud.Throttle;

/**
 * The player. Rides toward -y at a cruising speed; the throttle raises the speed toward the top
 * speed, and tilting the device steers across the road. Speeds are in units per second (the
 * shown speed is 3 times that): cruise 20 (shown 60) and top 30 (shown 90), both raised by
 * levelUp.
 */
public class Rider extends Body {
	static final float CRUISE = 20.0F;
	static final float TOP = 30.0F;
	/** How fast the speed follows the throttle, in units per second per second. */
	static final float ACCELERATION = 10.0F;
	/** Sideways speed per unit of accelerometer reading (m/s², about 10 at full tilt). */
	static final float STEERING = 1.2F;
	/** The rider's centre stays this far from the middle of the road. */
	static final float ROAD_EDGE = 3.6F;
	/** The crash slide loses this share of its speed per second (exponentially). */
	static final float SLIDE_DRAG = 1.5F;
	static final float REVIVE_TIME = 1.5F;
	public int coins;
	/** Cars passed this run. */
	public int tricks;
	/** The speedometer: 10 at top speed. */
	public float gauge;
	/** Distance multiplier, 1 to 5.9: each car passed adds 0.2. */
	public float multiplier;
	/** A speed burst (Track) added to the speed at the next update. */
	float boost;
	boolean crashed;
	/** Time since the crash; the rider is reviving (and cannot collide) until REVIVE_TIME. */
	float reviveTime;
	private float cruise;
	private float top;
	private TextureRegion riderRegion;
	private TextureRegion motoRegion;
	private TextureRegion shadowRegion;
	private TextureRegion flameRegion;

	public Rider(Vector2 position) {
		super(0.8F, 2.0F);
		this.reset();
		this.position.set(position);
	}

	/**
	 * Moves with the velocity the step was probed with (GameplayScreen's sweep), then sets the
	 * velocity for the next step.
	 */
	public void update(float delta) {
		this.move(delta);
		float speed = -this.velocity.y;
		float target = this.cruise + Throttle.value * (this.top - this.cruise);
		if (speed < target) {
			speed = Math.min(target, speed + ACCELERATION * delta);
		} else {
			speed = Math.max(target, speed - ACCELERATION * delta);
		}

		this.steer(speed + this.boost);
		this.boost = 0.0F;
	}

	/** The crash slide: the rider keeps sliding and slows down. */
	public void updateCrashed(float delta) {
		this.move(delta);
		this.velocity.mul((float)Math.exp(-SLIDE_DRAG * delta));
		this.gauge = this.gaugeFor(-this.velocity.y);
	}

	/**
	 * After save-me: back upright at cruising speed, with no collisions until REVIVE_TIME has
	 * passed since the revive began. True once it has.
	 */
	public boolean updateRevive(float delta) {
		if (this.crashed) {
			this.crashed = false;
			this.reviveTime = 0.0F;
		}

		this.move(delta);
		this.steer(this.cruise);
		this.reviveTime += delta;
		return this.reviveTime >= REVIVE_TIME;
	}

	public boolean hasCrashed() {
		return this.crashed;
	}

	/** The crash throw: adds the impulse and starts the crash. */
	public void push(float vx, float vy) {
		this.velocity.add(vx, vy);
		this.crashed = true;
		this.reviveTime = 0.0F;
	}

	/** Each lap the cruising speed rises by 2 and the top speed by 4. */
	public void levelUp() {
		this.cruise += 2.0F;
		this.top += 4.0F;
	}

	public void reset() {
		this.position.set(0.0F, 0.0F);
		this.cruise = CRUISE;
		this.top = TOP;
		this.velocity.set(0.0F, -this.cruise);
		this.gauge = this.gaugeFor(this.cruise);
		this.coins = 0;
		this.tricks = 0;
		this.multiplier = 1.0F;
		this.boost = 0.0F;
		this.crashed = false;
		this.reviveTime = REVIVE_TIME;
		Throttle.value = 0.0F;
	}

	boolean reviving() {
		return this.reviveTime < REVIVE_TIME;
	}

	public void load() {
		AnimationData rider = Assets.getAnimation(GameData.riderNames[GameData.selectedIndex]);
		AnimationData moto = Assets.getAnimation(GameData.motoNames[GameData.selectedIndex]);
		String[] motoParts = GameData.motoSpriteNames[GameData.selectedIndex];
		this.riderRegion = rider.findRegion(GameData.riderSpriteNames[GameData.selectedIndex][0]);
		this.motoRegion = moto.findRegion(motoParts[0]);
		this.shadowRegion = moto.findRegion(motoParts[1]);
		this.flameRegion = moto.findRegion(motoParts[2]);
	}

	/** Every new GameplayScreen queues the two sheets again, so each screen lets go of them. */
	public void unload() {
		Assets.loseAtlas(GameData.riderNames[GameData.selectedIndex]);
		Assets.loseAtlas(GameData.motoNames[GameData.selectedIndex]);
	}

	/** Upright on the bike; lying on the road after a crash; blinking while reviving. */
	public void render(GL10 gl) {
		if (this.crashed) {
			drawFlat(this.motoRegion, this.position.x + 0.8F, this.position.y, 1.0F, 1.4F, false);
			drawFlat(this.riderRegion, this.position.x - 0.5F, this.position.y - 1.0F, 0.9F, 1.4F, false);
		} else if (!this.reviving() || (int)(this.reviveTime * 10.0F) % 2 == 0) {
			drawUpright(this.motoRegion, this.position.x, this.position.y, 0.0F, 1.0F, 1.2F, false);
			drawUpright(this.riderRegion, this.position.x, this.position.y + 0.01F, 0.6F, 0.9F, 1.4F, false);
		}

		flush();
	}

	/** The shadow, and the exhaust flame while the throttle is open. */
	public void renderTransparent(GL10 gl) {
		drawFlat(this.shadowRegion, this.position.x, this.position.y, 1.2F, 2.2F, true);
		if (!this.crashed && Throttle.value > 0.5F) {
			drawUpright(this.flameRegion, this.position.x, this.position.y + 1.1F, 0.1F, 0.6F, 0.6F, true);
		}

		flush();
	}

	private void move(float delta) {
		this.position.add(this.velocity.x * delta, this.velocity.y * delta);
		this.position.x = MathUtils.clamp(this.position.x, -ROAD_EDGE, ROAD_EDGE);
	}

	/** Tilting the device's right edge down (a negative x reading) steers right. */
	private void steer(float speed) {
		this.velocity.set(-Gdx.input.getAccelerometerX() * STEERING, -speed);
		this.gauge = this.gaugeFor(speed);
	}

	private float gaugeFor(float speed) {
		return MathUtils.clamp(10.0F * speed / this.top, 0.0F, 10.0F);
	}
}
