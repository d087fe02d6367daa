// The start command's host: starts the game under Robolectric and plays a script of input from
// -Dscript, printing each screen change, the ad dialog opening and closing, the exit, and a status
// line every 60 frames and at the end.
package com.garmerex.game.host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
	private String lastScreen = "";
	private GameHost host;
	private boolean adOpen;
	private boolean exited;

	/** Starts the app; its saved data stays from an earlier start. */
	private void start() throws Exception {
		host = new GameHost();
		host.onFrame = () -> {
			String screen = host.screen() == null ? "" : host.screen().getClass().getSimpleName();
			if (!screen.equals(lastScreen)) {
				lastScreen = screen;
				System.out.println("screen " + screen);
			}
			Dialog ad = ShadowDialog.getLatestDialog();
			if ((ad != null && ad.isShowing()) != adOpen) {
				adOpen = !adOpen;
				System.out.println(adOpen ? "ad open left=" + GameHost.read(ad, "topUrl") + " right=" + GameHost.read(ad, "rightUrl") : "ad closed");
			}
			if (host.activity.isFinishing() && !exited) {
				exited = true;
				System.out.println("exit");
			}
			if (host.frames % 60 == 0)
				System.out.println(host.status());
		};
	}

	@Test
	public void run() throws Exception {
		start();
		for (String command : System.getProperty("script", "wait 600").split(";")) {
			String[] word = command.trim().split("\\s+");
			switch (word[0]) {
			case "wait":
				host.frames(Integer.parseInt(word[1]));
				break;
			case "tap":
				host.tap(f(word[1]), f(word[2]));
				break;
			case "hold":
				host.hold(f(word[1]), f(word[2]), Integer.parseInt(word[3]));
				break;
			case "swipe":
				host.swipe(f(word[1]), f(word[2]), f(word[3]), f(word[4]));
				break;
			case "seed":
				// fixes the game's random numbers, so that a script replays the same run
				com.badlogic.gdx.math.MathUtils.random.setSeed(Long.parseLong(word[1]));
				break;
			case "restart":
				start();
				break;
			case "close":
				// the ad dialog's close button
				ShadowDialog.getLatestDialog().findViewById(101).performClick();
				host.frame();
				break;
			case "back":
				host.back();
				break;
			case "tilt":
				host.tilt(f(word[1]));
				break;
			case "":
				break;
			default:
				throw new IllegalArgumentException("unknown command: " + command);
			}
		}
		System.out.println(host.status());
	}

	private static float f(String number) {
		return Float.parseFloat(number);
	}
}
