/*
 * Starts the app the way the launcher does and follows the splash timeline. It expects one logo,
 * then a second with nothing started yet, then a finished splash and a main menu showing its four
 * labels.
 */
package com.zenlaren.thegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void launcherShowsTwoLogosThenTheMainMenu() throws Exception {
		// The launch intent comes from the manifest, so this also checks that the launcher entry
		// is the splash screen.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zenlaren.thegame");
		Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		assertTrue(splash instanceof Splash);

		// The idles add up, so the checks fall at 3.8, 6.5 and 7.5 seconds after setup.
		Screen.idle(3.8);
		assertEquals("first logo only", 1, Screen.scene(splash).getChildren().size());
		Screen.idle(2.7);
		assertEquals("second logo shown", 2, Screen.scene(splash).getChildren().size());
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		Screen.idle(1.0);
		assertTrue(splash.isFinishing());
		Activity menu = Screen.follow(splash, TheGameActivity.class);
		List<String> shown = Screen.texts(Screen.scene(menu));
		System.out.println("Main menu shows: " + shown);
		assertTrue(shown.containsAll(Arrays.asList("Play", "Settings", "Credits", "v1.0")));
	}
}
