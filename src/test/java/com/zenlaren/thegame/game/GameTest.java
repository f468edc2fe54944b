/*
 * Plays shipped levels through the real activities and checks moves, scores, speed, pausing,
 * restarting and the finish screen. A level is opened either from the grid or by loading its file
 * and starting the game directly. Each swipe waits until the ball stops, and then the ball's cell
 * is read from the static level that GameActivity holds.
 */
package com.zenlaren.thegame.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;

import com.zenlaren.thegame.Screen;
import com.zenlaren.thegame.TheGameActivity;
import com.zenlaren.thegame.level.Level;
import com.zenlaren.thegame.level.LevelSceneFactory;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Test
	public void playsALevelFromTheGridToTheFinishScreen() {
		TheGameActivity menu = Screen.start(TheGameActivity.class);
		Screen.tap(menu, 400, 280);
		Screen.idle(1);
		Screen.tap(menu, 220, 244);
		GameActivity game = Screen.follow(menu, GameActivity.class);
		// The 2.1 s idle lets the level's hint appear; the tap below closes it before any swipe.
		Screen.idle(2.1);
		assertTrue("the level's hint", Screen.texts(Screen.scene(game)).stream().anyMatch(t -> t.startsWith("Swipe to slide")));
		Screen.tap(game, 400, 400);
		assertTrue(Screen.texts(Screen.scene(game)).contains("Moves: 0"));
		// The ball starts in column 3, row 3 of the 32-pixel grid, that is at x 96, y 96.
		assertEquals("3,3", Play.cell());

		assertEquals("19,3", Play.swipe(game, 'R'));
		assertTrue(Screen.texts(Screen.scene(game)).contains("Moves: 1"));
		assertEquals("19,3", Play.swipe(game, 'R'));
		// The ball already rests against the right wall, so the second right swipe changes neither
		// the cell nor the move count.
		assertTrue("a swipe into a wall is no move", Screen.texts(Screen.scene(game)).contains("Moves: 1"));
		assertEquals("19,10", Play.swipe(game, 'D'));
		Play.swipe(game, 'R');
		assertTrue(game.isFinishing());
		// The three moves R, D and R are saved as the best for level_1_1.
		assertEquals(3, game.getSharedPreferences(GameActivity.SCORES_FILE, Context.MODE_PRIVATE).getInt("lvl_1_1_moves", 0));
		FinishScreen finish = Screen.follow(game, FinishScreen.class);
		List<String> shown = Screen.texts(Screen.scene(finish));
		assertTrue(shown.toString(), shown.contains("Level: 1"));
		assertTrue(shown.toString(), shown.contains("Moves: 3\nNew high score!"));
	}

	@Test
	public void fastSpeedMovesTheBallFurtherThanSlow() {
		float[] travelled = new float[2];
		for (int speed = 0; speed <= 1; speed++) {
			// Loop index 0 is the fast speed and 1 is the slow one, matching the settings screen,
			// where fast is stored as 0.
			Play.setting("speed", speed);
			GameActivity game = Play.open("level_1_1");
			Screen.swipe(game, 400, 240, 100, 0);
			Screen.idle(0.5);
			// Measures the distance from the start x of 96 after half a second; fast must cover
			// more than one and a half times what slow does.
			travelled[speed] = GameActivity.level.getPlayer(0).getX() - 96;
		}
		assertTrue("slow moves", travelled[1] > 100);
		assertTrue("fast " + travelled[0] + " against slow " + travelled[1], travelled[0] > 1.5f * travelled[1]);
	}

	@Test
	public void pauseMenuResumesRestartsAndLeaves() {
		GameActivity game = Play.open("level_1_1");
		Screen.swipe(game, 400, 240, 100, 0);
		Screen.idle(0.2);
		// 750,20 is the pause button; a child scene on the game scene means the pause menu is up.
		Screen.tap(game, 750, 20);
		assertTrue("the pause button", Screen.scene(game).hasChildScene());
		float x = GameActivity.level.getPlayer(0).getX();
		Screen.idle(1);
		assertEquals("paused, the ball stands", x, GameActivity.level.getPlayer(0).getX(), 0);
		Screen.tap(game, 400, 368);
		assertFalse("resume", Screen.scene(game).hasChildScene());
		Screen.idle(3);
		assertEquals("19,3", Play.cell());

		Screen.key(game, KeyEvent.KEYCODE_MENU);
		assertTrue("the Menu key", Screen.scene(game).hasChildScene());
		Screen.key(game, KeyEvent.KEYCODE_BACK);
		assertFalse("Back closes it", Screen.scene(game).hasChildScene());
		Screen.key(game, KeyEvent.KEYCODE_MENU);
		// In the pause menu, 400,112 restarts, 400,240 returns to the main menu and 500,240 opens
		// the next level.
		Screen.tap(game, 400, 112);
		Screen.idle(0.1);
		assertFalse(Screen.scene(game).hasChildScene());
		assertEquals("restart", "3,3", Play.cell());

		Screen.key(game, KeyEvent.KEYCODE_MENU);
		Screen.tap(game, 500, 240);
		Screen.follow(game, GameActivity.class);
		assertEquals("next", 2, GameActivity.level.getLevelId());
		GameActivity other = Play.open("level_1_1");
		Screen.key(other, KeyEvent.KEYCODE_MENU);
		Screen.tap(other, 400, 240);
		Screen.follow(other, TheGameActivity.class);
		assertTrue("main menu", other.isFinishing());
	}

	@Test
	public void nextAfterLevel15IsTheNextPackAndTheLastLevelHasNone() {
		GameActivity game = Play.open("level_1_15");
		Screen.key(game, KeyEvent.KEYCODE_MENU);
		Screen.tap(game, 500, 240);
		Screen.follow(game, GameActivity.class);
		assertEquals(2, GameActivity.level.getLevelpackId());
		assertEquals(1, GameActivity.level.getLevelId());
		// Moving on to the next pack also stores 2 as last_levelpack in the settings preferences.
		assertEquals(2, game.getSharedPreferences(GameActivity.PREFS_NAME, Context.MODE_PRIVATE).getInt("last_levelpack", 0));

		GameActivity last = Play.open("level_1_3");
		Screen.key(last, KeyEvent.KEYCODE_MENU);
		Screen.tap(last, 500, 240);
		assertNull(shadowOf(last).getNextStartedActivity());
	}

	@Test
	public void restartButtonAndBackTwicePutTheLevelBackAsLoaded() {
		GameActivity game = Play.open("level_2_1");
		Play.swipe(game, 'D');
		Play.restart(game);
		assertEquals("2,2", Play.cell());
		assertTrue(Screen.texts(Screen.scene(game)).contains("Moves: 0"));
		assertTrue("locks closed again", LevelSceneFactory.lock_locked.get(0));
		// Restart must also undo tile changes: the locks close again and the crushed block is back
		// at column 2, row 9.
		assertEquals(LevelSceneFactory.CRUSHED, Level.level_pattern[2][9][Level.LEVEL]);

		GameActivity stars = Play.open("level_1_2");
		Play.swipe(stars, 'R');
		Screen.key(stars, KeyEvent.KEYCODE_BACK);
		// A single Back only arms a restart and leaves the ball where it stopped. The second Back
		// restarts, puts the star back and keeps the game open.
		assertEquals("one Back only arms the restart", "14,2", Play.cell());
		Screen.key(stars, KeyEvent.KEYCODE_BACK);
		assertEquals("2,2", Play.cell());
		assertEquals("the star is back", LevelSceneFactory.STAR, Level.level_pattern[10][2][Level.LEVEL]);
		assertFalse(stars.isFinishing());

		GameActivity teleport = Play.open("level_2_2");
		for (int restart = 0; restart < 2; restart++) {
			Screen.swipe(teleport, 400, 240, 100, 0);
			while (!Play.cell().equals("6,2")) Screen.idle(0.01);
			Screen.idle(0.1);
			if (restart == 0) {
				Screen.tap(teleport, 20, 20);
			} else {
				Screen.key(teleport, KeyEvent.KEYCODE_MENU);
				Screen.tap(teleport, 400, 112);
			}
			Screen.idle(1);
			assertEquals("restart mid-teleport, " + (restart == 0 ? "button" : "pause menu"), "2,2", Play.cell());
			// After a restart mid-teleport the ball must still take input. The restart at the end
			// leaves the level fresh for the next pass.
			assertEquals("the ball still moves", "2,13", Play.swipe(teleport, 'D'));
			Play.restart(teleport);
		}
	}

	@Test
	public void finishScreenKeepsTheBestAndItsButtonsLeadOn() {
		GameActivity first = Play.open("level_1_1");
		for (char move : "RDR".toCharArray()) Play.swipe(first, move);
		Screen.follow(first, FinishScreen.class);

		GameActivity second = Play.open("level_1_1");
		// The opening left swipe hits the wall and counts no move, so this run also takes 3 moves
		// and the kept best of 3 is not reported as new.
		for (char move : "LRDR".toCharArray()) Play.swipe(second, move);
		FinishScreen finish = Screen.follow(second, FinishScreen.class);
		assertTrue(Screen.texts(Screen.scene(finish)).contains("Moves: 3\nHigh score: 3"));
		assertEquals(3, finish.getSharedPreferences(GameActivity.SCORES_FILE, Context.MODE_PRIVATE).getInt("lvl_1_1_moves", 0));

		Screen.tap(finish, 260, 380);
		GameActivity again = Screen.follow(finish, GameActivity.class);
		Screen.idle(0.1);
		assertEquals("restart", "3,3", Play.cell());
		assertEquals(1, again.getLevelId());

		// Each remaining finish screen starts without an intent and is checked for one button or
		// for Back.
		FinishScreen other = Screen.start(FinishScreen.class);
		Screen.tap(other, 540, 380);
		Screen.follow(other, GameActivity.class);
		assertEquals("next", 2, GameActivity.level.getLevelId());
		FinishScreen menu = Screen.start(FinishScreen.class);
		Screen.tap(menu, 400, 380);
		Screen.follow(menu, TheGameActivity.class);
		FinishScreen back = Screen.start(FinishScreen.class);
		Screen.key(back, KeyEvent.KEYCODE_BACK);
		Screen.follow(back, TheGameActivity.class);
	}
}
