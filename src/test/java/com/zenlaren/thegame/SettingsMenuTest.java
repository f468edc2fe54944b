/*
 * Checks that each settings toggle flips its label and writes to preferences at once. It also
 * checks that each reset button clears only its own preference files and then closes the screen.
 */
package com.zenlaren.thegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {

	/**
	 * Order matters here: the boolean rows in the reset test name these files by index.
	 */
	private static final String[] FILES = {SettingsMenu.PREFS_NAME, SettingsMenu.SCORES_FILE, SettingsMenu.HINTS_NAME};

	private static SharedPreferences prefs(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	@Test
	public void togglesStoreAtOnceAndTheScreenShowsThemAgain() {
		SettingsMenu settings = Screen.start(SettingsMenu.class);
		assertTrue(Screen.texts(Screen.scene(settings)).containsAll(Arrays.asList(
				"Sound: off", "Music: off", "Animation: on", "Steering: slide", "Speed: slow")));

		Screen.tap(settings, 150, 232);
		Screen.tap(settings, 150, 296);
		Screen.tap(settings, 150, 360);
		Screen.tap(settings, 400, 232);
		Screen.tap(settings, 400, 296);
		// The two spaces in "Sound:  on" and "Music:  on" belong to the labels, which must match
		// the screen text exactly.
		List<String> flipped = Arrays.asList("Sound:  on", "Music:  on", "Animation: off", "Steering: touch", "Speed: fast");
		assertTrue(Screen.texts(Screen.scene(settings)).containsAll(flipped));
		SharedPreferences stored = prefs(settings, SettingsMenu.PREFS_NAME);
		assertTrue(stored.getBoolean("sfx", false));
		assertTrue(stored.getBoolean("music", false));
		assertEquals(0, stored.getInt("anim", 1));
		assertEquals(0, stored.getInt("steering", 1));
		assertEquals(0, stored.getInt("speed", 1));

		// A second settings screen must show the flipped labels, which proves they are read back
		// from the stored values.
		assertTrue(Screen.texts(Screen.scene(Screen.start(SettingsMenu.class))).containsAll(flipped));

		Screen.tap(settings, 400, 424);
		assertTrue("the back button closes", settings.isFinishing());
		SettingsMenu other = Screen.start(SettingsMenu.class);
		Screen.key(other, KeyEvent.KEYCODE_BACK);
		assertTrue("Back closes", other.isFinishing());
	}

	@Test
	public void eachResetClearsExactlyItsFilesAndCloses() {
		// x, y of the button, then which of FILES it clears
		Object[][] resets = {
				{400f, 360f, new boolean[] {true, false, false}},
				{650f, 232f, new boolean[] {false, true, false}},
				{650f, 296f, new boolean[] {false, false, true}},
				{650f, 360f, new boolean[] {true, true, true}}};
		for (Object[] reset : resets) {
			SettingsMenu settings = Screen.start(SettingsMenu.class);
			// Each pass marks all three files first, so a file cleared in an earlier pass cannot
			// make a later check pass.
			for (String file : FILES) prefs(settings, file).edit().putInt("kept", 1).commit();
			Screen.tap(settings, (Float) reset[0], (Float) reset[1]);
			boolean[] cleared = (boolean[]) reset[2];
			for (int i = 0; i < FILES.length; i++) {
				// A file counts as cleared when its marker is gone. For example, the button at
				// 650,232 must empty the scores file only.
				assertEquals(FILES[i] + " after the button at " + reset[0] + "," + reset[1], cleared[i],
						!prefs(settings, FILES[i]).contains("kept"));
			}
			assertTrue(settings.isFinishing());
		}
	}
}
