/*
 * Checks the main menu's version hint and its buttons. The hint shows on the first start of an app
 * version, closes on a touch and reopens from the version label. It is remembered in the hints
 * preferences under a key that includes the version, so a flag saved for another version does not
 * hide it.
 */
package com.zenlaren.thegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private static boolean hintShown(Activity menu) {
		String hint = menu.getString(R.string.versionupdate);
		// Matches by prefix because the shown text may carry more after the hint string.
		return Screen.texts(Screen.scene(menu)).stream().anyMatch(text -> text.startsWith(hint));
	}

	@Test
	public void hintShowsOnceAndButtonsOpenTheirScreens() {
		TheGameActivity menu = Screen.start(TheGameActivity.class);
		Screen.idle(2.5);
		assertTrue("first start of the version shows the hint", hintShown(menu));
		Screen.tap(menu, 150, 100);
		assertFalse("a touch closes it", hintShown(menu));
		Screen.tap(menu, 600, 440);
		assertTrue("the version label shows it again", hintShown(menu));

		TheGameActivity again = Screen.start(TheGameActivity.class);
		assertFalse("not shown on the next start", hintShown(again));
		Screen.tap(again, 400, 360);
		assertEquals(SettingsMenu.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		Screen.tap(again, 400, 424);
		assertEquals(Credits.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		Screen.key(again, KeyEvent.KEYCODE_BACK);
		// Back on the main menu must send the task to the background rather than finish the
		// activity.
		assertTrue("Back sends the app to the background", shadowOf(again).isTaskMovedToBack());
		assertFalse(again.isFinishing());
	}

	@Test
	public void hintSeenInAnEarlierVersionShowsAgain() {
		// The flag written below is keyed to v0.9, not to app_version, so the menu must still show
		// the hint and then write the flag for its own version.
		String key = "hint_" + R.string.versionupdate + "_v.";
		RuntimeEnvironment.getApplication().getSharedPreferences(TheGameActivity.HINTS_NAME, Context.MODE_PRIVATE)
				.edit().putBoolean(key + "v0.9_showed", true).commit();
		TheGameActivity menu = Screen.start(TheGameActivity.class);
		assertTrue(hintShown(menu));
		assertTrue(menu.getSharedPreferences(TheGameActivity.HINTS_NAME, Context.MODE_PRIVATE)
				.getBoolean(key + menu.getString(R.string.app_version) + "_showed", false));
	}
}
