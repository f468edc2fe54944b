package com.zenlaren.thegame.game;

import android.content.Context;

import com.zenlaren.thegame.Screen;
import com.zenlaren.thegame.level.LevelFileReader;

import org.robolectric.RuntimeEnvironment;

/** Opens a level as the level select does, and steers the ball as a player does. */
final class Play {

	private Play() {
	}

	static GameActivity open(String name) {
		GameActivity.setLevel(new LevelFileReader(RuntimeEnvironment.getApplication(), name).getLevel());
		GameActivity game = Screen.start(GameActivity.class);
		Screen.idle(2.1);
		// closes the level's hint, where there is one; with swipe steering a tap moves nothing
		Screen.tap(game, 400, 400);
		return game;
	}

	static void setting(String key, int value) {
		RuntimeEnvironment.getApplication().getSharedPreferences(GameActivity.PREFS_NAME, Context.MODE_PRIVATE)
				.edit().putInt(key, value).commit();
	}

	/** Taps the restart button and waits the tick that resets the level. */
	static void restart(GameActivity game) {
		Screen.tap(game, 20, 20);
		Screen.idle(0.1);
	}

	/** Swipes from the middle of the screen (R, D, L or U) and waits for the ball to stop. */
	static String swipe(GameActivity game, char direction) {
		int dx = direction == 'R' ? 100 : direction == 'L' ? -100 : 0;
		int dy = direction == 'D' ? 100 : direction == 'U' ? -100 : 0;
		Screen.swipe(game, 400, 240, dx, dy);
		Screen.idle(3.5);
		return cell();
	}

	/** The ball's cell as "column,row". */
	static String cell() {
		return (int) GameActivity.level.getPlayer(0).getX() / 32 + "," + (int) GameActivity.level.getPlayer(0).getY() / 32;
	}
}
