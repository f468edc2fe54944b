/*
 * Drives the level-select grid that the main menu's Play button opens. The grid is read back from
 * the scene's children: a level button is a 64-pixel-high sprite attached right before its digit
 * label, and a pack arrow is a 128-pixel-high sprite. Preferences written before a start decide
 * which pack shows, which buttons look done and whether the grid slides in.
 */
package com.zenlaren.thegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;

import com.zenlaren.thegame.game.GameActivity;
import com.zenlaren.thegame.level.Level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {

	/** The grid's level buttons: label to background sprite. */
	private static Map<String, Sprite> levelButtons(Scene grid) {
		Map<String, Sprite> buttons = new LinkedHashMap<>();
		List<Entity> children = grid.getChildren();
		// Starts at 1 because each label is paired with the child attached just before it. The
		// insertion-ordered map keeps attach order, so the keys read like [1, 2, 3, 15].
		for (int i = 1; i < children.size(); i++) {
			if (children.get(i) instanceof Text && children.get(i - 1) instanceof Sprite) {
				String label = ((Text) children.get(i)).getText();
				if (label.matches("\\d+") && ((Sprite) children.get(i - 1)).getTextureRegion().getHeight() == 64) {
					buttons.put(label, (Sprite) children.get(i - 1));
				}
			}
		}
		return buttons;
	}

	/** "left" and "right" for the pack arrows shown, the only 64 x 128 images of the grid. */
	private static List<String> arrows(Scene grid) {
		List<String> arrows = new ArrayList<>();
		for (Entity child : grid.getChildren()) {
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion().getHeight() == 128) {
				// Splits at x 400, so the list is in attach order, not screen order: [right, left]
				// means the right arrow was attached first.
				arrows.add(child.getX() < 400 ? "left" : "right");
			}
		}
		return arrows;
	}

	private static TheGameActivity openGrid() {
		TheGameActivity menu = Screen.start(TheGameActivity.class);
		Screen.tap(menu, 400, 280);
		// Lets the grid's slide-in finish before any button is read or tapped.
		Screen.idle(1);
		return menu;
	}

	@Test
	public void playShowsTheLastPackAndArrowsSwitchPacks() {
		// A stored best for lvl_2_1 is expected to change only button 2's texture below, while
		// buttons 1 and 3 share one region.
		RuntimeEnvironment.getApplication().getSharedPreferences(TheGameActivity.SCORES_FILE, Context.MODE_PRIVATE)
				.edit().putInt("lvl_2_1_moves", 5).commit();
		TheGameActivity menu = openGrid();
		Scene grid = Screen.scene(menu);
		Map<String, Sprite> buttons = levelButtons(grid);
		assertEquals("[1, 2, 3, 15]", buttons.keySet().toString());
		assertNotSame("a level with a best score looks done", buttons.get("1").getTextureRegion(), buttons.get("2").getTextureRegion());
		assertSame(buttons.get("1").getTextureRegion(), buttons.get("3").getTextureRegion());
		assertTrue(Screen.texts(grid).contains("1"));
		assertEquals("[right, left]", arrows(grid).toString());

		// 736,288 hits the right arrow; a second later the grid holds pack 2, with levels 1 and 2
		// and only a left arrow.
		Screen.tap(menu, 736, 288);
		Screen.idle(1);
		grid = Screen.scene(menu);
		assertEquals("[1, 2]", levelButtons(grid).keySet().toString());
		assertEquals("[left]", arrows(grid).toString());
		// The pack label is the text attached right after "Pack: ", so this lookup depends on that
		// attach order.
		assertEquals("2", Screen.texts(grid).get(Screen.texts(grid).indexOf("Pack: ") + 1));

		grid = Screen.scene(openGrid());
		assertEquals("the next Play opens the pack last shown", "[1, 2]", levelButtons(grid).keySet().toString());

		TheGameActivity again = openGrid();
		// Two left-arrow taps go from pack 2 through 1 to 0, which has one level, only a right
		// arrow and the label B.
		Screen.tap(again, 70, 288);
		Screen.tap(again, 70, 288);
		Screen.idle(1);
		grid = Screen.scene(again);
		assertEquals("[1]", levelButtons(grid).keySet().toString());
		assertEquals("[right]", arrows(grid).toString());
		assertEquals("pack 0 shows as B", "B", Screen.texts(grid).get(Screen.texts(grid).indexOf("Pack: ") + 1));
	}

	@Test
	public void gridHintShowsOnceAndBackReturnsToTheMainMenu() {
		TheGameActivity menu = Screen.start(TheGameActivity.class);
		Scene mainMenu = Screen.scene(menu);
		// 150,100 first closes the main menu's own version hint.
		Screen.tap(menu, 150, 100);
		Screen.tap(menu, 400, 280);
		String hint = menu.getString(R.string.versionupdate_levelselect);
		assertTrue(Screen.texts(Screen.scene(menu)).stream().anyMatch(text -> text.startsWith(hint)));

		// Back from the grid must bring back the very same main-menu scene object without
		// finishing the activity.
		Screen.key(menu, KeyEvent.KEYCODE_BACK);
		assertSame(mainMenu, Screen.scene(menu));
		assertFalse(menu.isFinishing());
		Screen.tap(menu, 400, 280);
		assertFalse(Screen.texts(Screen.scene(menu)).stream().anyMatch(text -> text.startsWith(hint)));
	}

	@Test
	public void levelButtonOpensTheGameOnThatLevel() {
		TheGameActivity menu = openGrid();
		Sprite fifteen = levelButtons(Screen.scene(menu)).get("15");
		float x = fifteen.getX(), y = fifteen.getY();
		Screen.tap(menu, 580, 424);
		assertEquals("released, the button is back in place", x + "," + y, fifteen.getX() + "," + fifteen.getY());
		GameActivity game = Screen.follow(menu, GameActivity.class);
		assertTrue(menu.isFinishing());
		assertEquals(15, game.getLevelId());
		// Column 6, row 2 of the static level grid shows that tapping the button also loaded
		// level_1_15's file.
		assertEquals("the let-pass of level_1_15", 4, Level.level_pattern[6][2][Level.LEVEL]);
	}

	@Test
	public void animationSettingSlidesGridButtonsAndLevelTilesIn() {
		for (int anim = 0; anim <= 1; anim++) {
			RuntimeEnvironment.getApplication().getSharedPreferences(TheGameActivity.PREFS_NAME, Context.MODE_PRIVATE)
					.edit().putInt("anim", anim).commit();
			TheGameActivity menu = Screen.start(TheGameActivity.class);
			Screen.tap(menu, 400, 280);
			Sprite first = levelButtons(Screen.scene(menu)).get("1");
			// With animation on, the level 1 button starts at x 1000 and reaches 188 within a
			// second; with it off, it starts at 188. The game's first tile behaves the same way
			// below, at 800 or 0.
			assertEquals("level 1 button, anim " + anim, anim == 1 ? 1000 : 188, first.getX(), 0);
			Screen.idle(1);
			assertEquals(188, first.getX(), 0);

			Screen.tap(menu, 220, 244);
			GameActivity game = Screen.follow(menu, GameActivity.class);
			Sprite corner = (Sprite) Screen.scene(game).getChildren().get(0);
			assertEquals("corner tile, anim " + anim, anim == 1 ? 800 : 0, corner.getX(), 0);
			Screen.idle(1);
			assertEquals(0, corner.getX(), 0);
		}
	}
}
