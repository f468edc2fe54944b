/*
 * Checks the tile rules one shipped level at a time by swiping the ball and reading its cell and
 * facing. item reads the LEVEL layer of Level.level_pattern, indexed by column and then row, so a
 * tile that a move changes shows up there.
 */
package com.zenlaren.thegame.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenlaren.thegame.Screen;
import com.zenlaren.thegame.level.Level;
import com.zenlaren.thegame.level.LevelSceneFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tile rules, each seen in the shipped level that teaches it. */
@RunWith(RobolectricTestRunner.class)
public class TileRulesTest {

	private static int item(int col, int row) {
		return Level.level_pattern[col][row][Level.LEVEL];
	}

	@Test
	public void solidsStopTheBallAndLeavingTheGridRestarts() {
		GameActivity game = Play.open("level_1_1");
		assertEquals("19,3", Play.swipe(game, 'R'));
		assertEquals("3,3", Play.swipe(game, 'L'));
		// The second left swipe leaves the grid from 3,3. The restart puts the ball back at 3,3
		// and sets the counter to 0, although two moves were made.
		assertEquals("3,3", Play.swipe(game, 'L'));
		assertTrue(Screen.texts(Screen.scene(game)).contains("Moves: 0"));
	}

	@Test
	public void tapSteeringMovesTowardsTheTap() {
		Play.setting("steering", 0);
		GameActivity game = Play.open("level_1_1");
		// From 3,3, that is (96,96), a tap at 400,100 lies to the right; from 19,3, that is
		// (608,96), a tap at 620,400 lies below.
		Screen.tap(game, 400, 100);
		Screen.idle(3);
		assertEquals("19,3", Play.cell());
		Screen.tap(game, 620, 400);
		Screen.idle(3);
		assertEquals("19,10", Play.cell());
	}

	@Test
	public void finishOpensOnlyToABallFacingItAndTurnsAndStopsSetTheWay() {
		GameActivity game = Play.open("level_1_3");
		// Facing right, the ball stops on the finish without ending the level. After the turn and
		// the stop below, it faces down, and the last down swipe finishes the level.
		assertEquals("facing right, the ball stops at the finish", "16,11", Play.swipe(game, 'D'));
		Play.restart(game);
		assertEquals("1,5", Play.swipe(game, 'L'));
		assertEquals("the turn left it facing down", 1, GameActivity.level.getPlayer(0).getRotation());
		assertEquals("1,1", Play.swipe(game, 'U'));
		assertEquals("the stop halts the ball on it", "16,1", Play.swipe(game, 'R'));
		assertEquals("and turns its direction a step", PlayerEntity.DOWN, GameActivity.level.getPlayer(0).getDirection());
		Play.swipe(game, 'D');
		assertTrue(game.isFinishing());
	}

	@Test
	public void finishStaysLockedUntilThreeStars() {
		GameActivity game = Play.open("level_1_2");
		Play.swipe(game, 'D');
		assertEquals("19,13", Play.swipe(game, 'R'));
		// Without all the stars, the finish lock stays visible and the ball only stops at 19,13.
		assertTrue(LevelSceneFactory.finishLock.get(0).isVisible());
		Play.restart(game);
		Play.swipe(game, 'R');
		assertEquals(LevelSceneFactory.PLAYER, item(10, 2));
		Play.swipe(game, 'D');
		assertEquals("4,8", Play.swipe(game, 'L'));
		assertFalse(LevelSceneFactory.finishLock.get(0).isVisible());
		Play.swipe(game, 'D');
		Play.swipe(game, 'R');
		assertTrue(game.isFinishing());
	}

	@Test
	public void letPassAndOneDirectionPassOnlyTheirWay() {
		GameActivity game = Play.open("level_1_15");
		assertEquals("let-pass to the left", "5,2", Play.swipe(game, 'R'));
		Play.restart(game);
		assertEquals("let-pass downwards", "2,13", Play.swipe(game, 'D'));
		assertEquals("2,7", Play.swipe(game, 'U'));
		assertEquals("one-direction to the left", "8,7", Play.swipe(game, 'R'));
		Play.restart(game);
		Play.swipe(game, 'D');
		Play.swipe(game, 'R');
		assertTrue("one-direction to the right, facing right", game.isFinishing());
	}

	@Test
	public void keyFlipsTheLocksAndACrushedBlockBreaks() {
		GameActivity game = Play.open("level_2_1");
		assertEquals("a closed lock stops the ball", "11,2", Play.swipe(game, 'R'));
		Play.restart(game);
		assertEquals("2,8", Play.swipe(game, 'D'));
		assertFalse(LevelSceneFactory.lock_locked.get(0));
		assertFalse(LevelSceneFactory.lock_locked.get(1));
		// Once the key is taken, the block at column 2, row 9 reads as PLAYER and its crushed
		// sprite shows.
		assertEquals("the crushed block is gone", LevelSceneFactory.PLAYER, item(2, 9));
		assertTrue(LevelSceneFactory.crushed_crushed.get(0).isVisible());
		Play.swipe(game, 'R');
		assertTrue("through the open lock to the finish", game.isFinishing());
	}

	@Test
	public void teleportsSendToTheirTwinAndPhantomSolidsHarden() {
		GameActivity game = Play.open("level_2_2");
		assertEquals("2,13", Play.swipe(game, 'D'));
		assertEquals("the passed phantom solid stops the ball", "2,9", Play.swipe(game, 'U'));
		// Passing the phantom solid at column 2, row 8 hardens it into a solid, which stops the
		// ball on the way back; a restart turns it back.
		assertEquals(LevelSceneFactory.SOLID, item(2, 8));
		Play.restart(game);
		assertEquals(LevelSceneFactory.PHANTOM_SOLID, item(2, 8));
		Play.swipe(game, 'R');
		assertTrue("blue then purple teleport lead to the finish", game.isFinishing());
	}

	@Test
	public void switchesChangeTheDirectionAndSwitchAndTurnTheFacingToo() {
		GameActivity game = Play.open("level_0_1");
		Screen.swipe(game, 400, 240, 100, 0);
		// 1.2 s is enough to reach the switch but not the finish; the next 3 s let the ball end
		// the level.
		Screen.idle(1.2);
		assertEquals("the switch sends the ball down", PlayerEntity.DOWN, GameActivity.level.getPlayer(0).getDirection());
		Screen.idle(3);
		assertTrue("left and facing left into the finish", game.isFinishing());
	}
}
