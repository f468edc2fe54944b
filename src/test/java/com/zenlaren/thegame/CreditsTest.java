/*
 * Starts the credits screen and checks that it shows the credits string. A tap at 650,424 must
 * start a market VIEW intent and leave the screen open. A tap at 400,424 must finish it, and so
 * must Back on a second instance.
 */
package com.zenlaren.thegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreditsTest {

	@Test
	public void showsTheCreditsSearchesTheMarketAndCloses() {
		Credits credits = Screen.start(Credits.class);
		assertTrue(Screen.texts(Screen.scene(credits)).contains(credits.getString(R.string.creditstext)));

		Screen.tap(credits, 650, 424);
		Intent market = shadowOf(credits).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market", market.getData().getScheme());
		assertFalse("our apps keeps the screen", credits.isFinishing());

		Screen.tap(credits, 400, 424);
		assertTrue(credits.isFinishing());
		Credits other = Screen.start(Credits.class);
		Screen.key(other, KeyEvent.KEYCODE_BACK);
		assertTrue(other.isFinishing());
	}
}
