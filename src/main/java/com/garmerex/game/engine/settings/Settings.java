/*
 * Static holder for the audio switches and assets. init reads the saved sound, voice and mode
 * values from the "settings" preferences and loads the music and sound files. The play methods
 * skip playback when the matching switch is off. The engine sound runs as a loop tracked by
 * engineLooping, so updateEngine starts it only when it is not already looping.
 */
package com.garmerex.game.engine.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Sound (effects) and voice (music) switches, the game mode and the game's audio.
 */
public class Settings {
	public static Music menuMusic;
	/** The run's music. */
	public static Music music;
	public static Sound engineSound;
	public static Sound slideSound;
	public static Sound crashSound;
	public static Sound gameOverSound;
	public static int mode;
	private static boolean soundOn = true;
	private static boolean voiceOn = true;
	private static boolean engineEnabled = true;
	/**
	 * True after updateEngine starts the loop. Only stopLoop clears it, so calling
	 * stop(engineSound) directly leaves it set and blocks a restart.
	 */
	private static boolean engineLooping;

	public static Preferences preferences() {
		return Gdx.app.getPreferences("settings");
	}

	/** Reads the saved settings and loads the audio once. */
	public static void init() {
		Preferences prefs = preferences();
		soundOn = prefs.getBoolean("sound", true);
		voiceOn = prefs.getBoolean("voice", true);
		mode = prefs.getInteger("mode", 0);
		// menuMusic stands in for all the audio: the files load on the first init only, and later
		// calls only reread the preferences.
		if (menuMusic == null) {
			menuMusic = Gdx.audio.newMusic(Gdx.files.internal("menu.wav"));
			menuMusic.setLooping(true);
			music = Gdx.audio.newMusic(Gdx.files.internal("game.wav"));
			music.setLooping(true);
			engineSound = Gdx.audio.newSound(Gdx.files.internal("engine.wav"));
			slideSound = Gdx.audio.newSound(Gdx.files.internal("slide.wav"));
			crashSound = Gdx.audio.newSound(Gdx.files.internal("crash.wav"));
			gameOverSound = Gdx.audio.newSound(Gdx.files.internal("gameover.wav"));
		}
	}

	public static void setSound(boolean on) {
		soundOn = on;
		// Turning sound off also stops the engine loop, which play's check would not reach.
		if (!on)
			pauseEngine();
	}

	public static boolean isSoundOn() {
		return soundOn;
	}

	public static void setVoice(boolean on) {
		voiceOn = on;
	}

	public static boolean isVoiceOn() {
		return voiceOn;
	}

	public static void setMode(int newMode) {
		mode = newMode;
	}

	public static void play(Sound sound) {
		if (soundOn && sound != null)
			sound.play();
	}

	public static void play(Music music) {
		if (voiceOn && music != null)
			music.play();
	}

	public static void stop(Sound sound) {
		if (sound != null)
			sound.stop();
	}

	public static void stop(Music music) {
		if (music != null)
			music.stop();
	}

	public static void stopLoop(Sound sound) {
		stop(sound);
		// Clearing the flag lets updateEngine start the loop again later.
		if (sound == engineSound)
			engineLooping = false;
	}

	/** The run's music and, for a bike that has one, the engine. */
	public static void startGameSounds() {
		play(music);
		updateEngine();
	}

	public static void setEngineSound(boolean enabled) {
		engineEnabled = enabled;
	}

	public static void pauseEngine() {
		stopLoop(engineSound);
	}

	/** Keeps the engine loop going while it is wanted. */
	public static void updateEngine() {
		// Safe to call every frame, since it starts a loop only while none is marked running;
		// before init engineSound is null and nothing happens.
		if (engineEnabled && soundOn && !engineLooping && engineSound != null) {
			engineSound.loop();
			engineLooping = true;
		}
	}
}
