/*
 * Checks under Robolectric that the level reader builds a level from a shipped level with the
 * expected size, ids, tiles, attributes and single player, and that an unknown level name yields a
 * null level rather than an exception.
 */
package com.zenlaren.thegame.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelFileReaderTest {

	/**
	 * Robolectric's application context lets the reader get a real Context on the JVM, without a
	 * device.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void readsAShippedLevel() {
		Level level = new LevelFileReader(context, "level_1_3").getLevel();
		assertEquals(25, level.getWidth());
		assertEquals(15, level.getHeight());
		assertEquals(3, level.getLevelId());
		assertEquals(1, level.getLevelpackId());
		assertEquals(LevelSceneFactory.SOLID, level.getItemNumber(0, 0));
		assertEquals(LevelSceneFactory.TURN, level.getItemNumber(8, 5));
		assertEquals(Level.FINISH_DIRECTION_DOWN, level.getAttributes(8, 5));
		assertEquals(LevelSceneFactory.STOP, level.getItemNumber(16, 1));
		assertEquals(1, level.getNumberOfPlayers());
		// The player position is compared with zero tolerance, so the reader must produce exactly
		// these float values.
		assertEquals(512f, level.getPlayer(0).getX(), 0);
		assertEquals(160f, level.getPlayer(0).getY(), 0);
		assertEquals(LevelSceneFactory.PLAYER, level.getPlayer(0).getColor());
	}

	@Test
	public void aMissingLevelLeavesNoLevel() {
		assertNull(new LevelFileReader(context, "level_9_1").getLevel());
	}
}
