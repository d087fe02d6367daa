// Stand-in for the host's part of a run: the GPU, EGL and the GL thread (Robolectric has no EGL),
// the audio device, and the person holding the phone. It starts BorstMotoActivity under Robolectric,
// hands libGDX a do-nothing GL, drives frames as the GL thread would, and feeds touches, the back key
// and tilt through the real Android views and sensors.
package com.garmerex.game.host;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.garmerex.game.borstmoto.BorstMotoActivity;

public class GameHost {
	/** A GL that does nothing and answers zero, false or an empty string. */
	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> {
				Class<?> type = method.getReturnType();
				if (type == String.class)
					return "";
				if (type == boolean.class)
					return false;
				if (type == int.class)
					return 0;
				return null;
			});
	static final long FRAME_NANOS = 1_000_000_000L / 60;
	/**
	 * Every track lasts an hour, which no session reaches: Robolectric's looping player doubles its
	 * waiting events on the main looper each time a track wraps around.
	 */
	static final int TRACK_MILLIS = 60 * 60 * 1000;

	public final ActivityController<BorstMotoActivity> controller;
	public final BorstMotoActivity activity;
	private final AndroidGraphics graphics;
	private final ShadowSensorManager sensors;
	private final Sensor accelerometer;
	private long lastFrame = System.nanoTime();
	private float tilt;
	public int frames;
	/** Runs after each frame. */
	public Runnable onFrame;

	public GameHost() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(TRACK_MILLIS, 0));
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		sensors = shadowOf(manager);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		controller = Robolectric.buildActivity(BorstMotoActivity.class).setup();
		activity = controller.get();
		// The ad network and the house-ad server have their ads ready before the game starts.
		AdNetworkStandIn.prepare(activity);
		HouseAdServer.publish(activity, 4);
		Field field = AndroidApplication.class.getDeclaredField("graphics");
		field.setAccessible(true);
		graphics = (AndroidGraphics) field.get(activity);
		Method setup = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
		setup.setAccessible(true);
		setup.invoke(graphics, GL);
		graphics.onSurfaceChanged(GL, 480, 800);
	}

	/** One frame at about 60 a second in real time, then the main thread's posted work. */
	public void frame() {
		long wait = lastFrame + FRAME_NANOS - System.nanoTime();
		if (wait > 0) {
			try {
				Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		lastFrame = System.nanoTime();
		// libGDX reads Robolectric's clock: it moves on by one frame.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(FRAME_NANOS));
		if (tilt != 0)
			sendTilt();
		graphics.onDrawFrame(GL);
		shadowOf(Looper.getMainLooper()).idle();
		frames++;
		if (onFrame != null)
			onFrame.run();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++)
			frame();
	}

	/** Runs frames until the condition holds, at most the given count; true if it held. */
	public boolean until(java.util.function.BooleanSupplier condition, int maxFrames) {
		for (int i = 0; i < maxFrames; i++) {
			if (condition.getAsBoolean())
				return true;
			frame();
		}
		return condition.getAsBoolean();
	}

	public Object screen() {
		return ((com.badlogic.gdx.Game) activity.getApplicationListener()).getScreen();
	}

	/** A field of the current screen, read by name; 0 where it has none. */
	public Object field(String name) {
		return read(screen(), name);
	}

	/** A field of an object, read by name from its class up; 0 where it has none. */
	public static Object read(Object target, String name) {
		for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return 0;
	}

	public String status() {
		Object rider = field("rider");
		Object coins = 0;
		if (rider instanceof com.garmerex.game.moto.world.Rider)
			coins = ((com.garmerex.game.moto.world.Rider) rider).coins;
		return String.format("status screen=%s state=%s distance=%d speed=%d coins=%s money=%d",
				screen().getClass().getSimpleName(), field("state"),
				(int) com.garmerex.game.screen.GameplayScreen.distance,
				Math.round(((Number) field("speedDisplay")).floatValue()), coins,
				com.garmerex.game.assets.GameData.money);
	}

	private View view() {
		return graphics.getView();
	}

	/** x and y in the game's 480x800 coordinates, y up. */
	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * Gdx.graphics.getWidth() / 480f,
				(800f - y) * Gdx.graphics.getHeight() / 800f, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	public void down(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void move(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(float x, float y) {
		hold(x, y, 3);
	}

	public void hold(float x, float y, int frameCount) {
		down(x, y);
		frames(frameCount);
		up(x, y);
		frames(2);
	}

	public void swipe(float x1, float y1, float x2, float y2) {
		down(x1, y1);
		frames(2);
		for (int i = 1; i <= 8; i++) {
			move(x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
			frame();
		}
		up(x2, y2);
		frames(2);
	}

	public void back() {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/**
	 * The app goes to the background: Android pauses the activity while the GL thread draws the
	 * frame that hands the pause to the game.
	 */
	public void background() throws InterruptedException {
		AtomicBoolean pausing = new AtomicBoolean(true);
		Thread glThread = new Thread(() -> {
			while (pausing.get())
				graphics.onDrawFrame(GL);
		});
		glThread.start();
		controller.pause();
		pausing.set(false);
		glThread.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The accelerometer's x from now on. */
	public void tilt(float x) {
		tilt = x;
		sendTilt();
	}

	private void sendTilt() {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { tilt, 0, 9.8f })
				.setTimestamp(System.nanoTime()).build());
	}
}
