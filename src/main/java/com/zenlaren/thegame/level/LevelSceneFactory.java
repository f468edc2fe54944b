/*
 * Turns a Level grid into an AndEngine Scene. It draws a background, then one sprite per cell
 * chosen by the cell's item number, and when animation is on each sprite slides in from the right.
 * While scanning the grid it also fills public static fields: star, lock, crushed and phantom
 * solid sprites with their positions, the two cells of each teleport colour, and a copy of the
 * grid's items and attributes. createScene resets all of these first, so each call replaces the
 * state left by the previous scene. The level's players are attached last, so they are drawn above
 * the tiles.
 */
package com.zenlaren.thegame.level;

import android.graphics.Point;

import java.util.LinkedList;

import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;

/**
 * Each id below is used in two ways: createScene matches it against a cell's item number, and it
 * is also the index of that sprite's region in the texture pack library.
 */
public class LevelSceneFactory {

	//texture ids; located in TexturePack
	public static final int PLAYER = 0;
	public static final int SOLID = 1;
	public static final int FINISH = 2;
	public static final int TURN = 3;
	public static final int LET_PASS = 4;
	public static final int LET_PASS_ONE_DIR = 5;
	public static final int STAR = 6;
	public static final int LOCK_LOCKED = 7;
	public static final int LOCK_KEY = 8;
	public static final int DIR_SWITCH = 9;
	public static final int DIR_SWITCH_TURN = 10;
	public static final int STOP = 11;
	public static final int TELEPORT_BLUE = 12;
	public static final int TELEPORT_PURPLE = 13;
	public static final int PHANTOM_SOLID = 14;
	public static final int CRUSHED = 15;
	/**
	 * BG_ID, FINISH_LOCK, LOCK_UNLOCKED and CRUSHED_CRUSHED are only used as texture ids in
	 * createScene and are never matched as cell items, so a cell holding 16 to 19 falls to the
	 * default case and draws nothing.
	 */
	public static final int BG_ID = 16;
	public static final int FINISH_LOCK = 17;
	public static final int LOCK_UNLOCKED = 18;
	public static final int CRUSHED_CRUSHED = 19;
	
	//CONSTANTS:
	public static final int CUBE_SIZE = 32;
	
	//stars
	public static Sprite star [];
	/**
	 * Star positions are grid cells (w, h), not pixels; slot i matches star[i].
	 */
	public static Point star_position [];
	/**
	 * Set to true by createScene only when at least one STAR cell was found.
	 */
	public static boolean stars_exist;
	
	//copy of the level items and attributes, [][][0] = item, [][][1] = attributes
	public static int [][][] level_backup;
	
	//special entities, one list entry per entity
	//locks
	public static LinkedList<Sprite> finishLock;
	/**
	 * locku holds each lock's unlocked-look sprite and lockl its locked-look sprite; the same
	 * index in locku, lockl, lock_locked and lock_pos always refers to the same lock.
	 */
	public static LinkedList<Sprite> locku;
	public static LinkedList<Sprite> lockl;
	public static LinkedList<Boolean> lock_locked;
	/**
	 * Unlike the other position lists, lock positions are stored in pixels (cell times CUBE_SIZE).
	 */
	public static LinkedList<Point> lock_pos;
	//crushed entity
	public static LinkedList<Sprite> crushed;
	/**
	 * crushed_crushed holds a hidden overlay per crushed cell, with the same index as crushed and
	 * crushed_pos; crushed_pos is in grid cells.
	 */
	public static LinkedList<Sprite> crushed_crushed;
	public static LinkedList<Point> crushed_pos;
	//phantom solid, with a hidden solid sprite over it
	public static LinkedList<Sprite> phantom_solid;
	/**
	 * Each phantom solid has a SOLID sprite at the same index that starts hidden;
	 * phantom_solid_pos holds grid cells.
	 */
	public static LinkedList<Sprite> phantom_solid_solid;
	public static LinkedList<Point> phantom_solid_pos;
	//teleport
	public static Point teleport_blue_positions [];
	/**
	 * Each teleport colour has two slots; (-1,-1) marks a slot that no cell has filled.
	 */
	public static Point teleport_purple_positions [];
	
	/**
	 * Keeps the pack passed to the latest createScene call.
	 */
	static TexturePack tx;
	
	/**
	 * Scans the cells in row-major order and builds sprites for each one. When animation is true,
	 * each sprite starts one level width to the right and eases to its final x. Returns the scene
	 * with all tiles and players attached.
	 */
	public static Scene createScene(Level level, TexturePack txPack, boolean animation) {
		
		// Only three star slots exist, so a level may hold at most three STAR cells.
		star = new Sprite [3];
		star_position = new Point [3];
		finishLock = new LinkedList<Sprite> ();
		locku = new LinkedList<Sprite> ();
		lockl = new LinkedList<Sprite> ();
		lock_locked = new LinkedList<Boolean> ();
		lock_pos = new LinkedList<Point> ();
		crushed = new LinkedList<Sprite> ();
		crushed_crushed = new LinkedList<Sprite> ();
		crushed_pos = new LinkedList<Point> ();
		phantom_solid = new LinkedList<Sprite> ();
		phantom_solid_solid = new LinkedList<Sprite> ();
		phantom_solid_pos = new LinkedList<Point> ();
		// Both teleport slots start at the (-1,-1) sentinel so the scan below can tell whether the
		// first cell of a colour was seen yet.
		teleport_blue_positions = new Point [2];
		teleport_blue_positions[0] = new Point(-1,-1);
		teleport_blue_positions[1] = new Point(-1,-1);
		teleport_purple_positions = new Point [2];
		teleport_purple_positions[0] = new Point(-1,-1);
		teleport_purple_positions[1] = new Point(-1,-1);
		
		TexturePackTextureRegionLibrary txRegionLib;
		Sprite [] levelSprite;
		int counter = 0;
		float delta = 0.15f;
		
		// Sized from Level's static width and height, which the most recently constructed Level
		// sets; the level passed in must therefore be that one, or the copy below indexes past its
		// bounds.
		level_backup = new int [Level.width][Level.height][2];
		
		Scene levelScene =  new Scene();
		tx = txPack;
		
		txRegionLib = txPack.getTexturePackTextureRegionLibrary();
		// The background image comes from the pack region BG_ID and is anchored at the origin.
		levelScene.setBackground(new SpriteBackground(new Sprite(0, 0, txRegionLib.get(BG_ID))));
		
		//one slot per cell of the level
		levelSprite = new Sprite [level.getWidth() * level.getHeight()];
		// Reset here because it is static and would otherwise keep the previous scene's value.
		stars_exist = false;
		
		//go through every cell of the level
		int star_counter = 0;
		// Row-major order keeps counter equal to h * width + w, so levelSprite[counter] is the
		// slot for this cell; for example, with width 10, cell (3, 2) is slot 23.
		for (int h = 0; h < level.getHeight(); h++) {
			for (int w = 0; w < level.getWidth(); w++) {
				
				//backup of the level
				level_backup[w][h][Level.LEVEL] = level.getItemNumber(w,h);
				level_backup[w][h][Level.ATTS] = level.getAttributes(w,h);
				
				//get the delta
				delta = 0.15f + 0.005f * counter;
				
				// delta (set just above) grows by 0.005 s per cell, so later cells slide in more
				// slowly; slot 23 gets 0.15 + 0.115 = 0.265 s.
				switch (level.getItemNumber(w, h)) {
				// PLAYER is 0, and Level's constructor fills every cell with 0, so unset cells and
				// player start cells both draw nothing; players are attached after the loop.
				case PLAYER:
					break;
				case SOLID:
					// With animation the start x is one level width further right; for width 10
					// and w = 3 the sprite starts at 416 and the modifier moves it to 96, while y
					// stays at h * 32.
					levelSprite[counter] = new Sprite( (animation) ? level.getWidth() * CUBE_SIZE + w * CUBE_SIZE : w * CUBE_SIZE , h * CUBE_SIZE, txRegionLib.get(SOLID));
					if (animation == true)
						levelSprite[counter].registerEntityModifier(
								new MoveXModifier (delta, level.getWidth() * CUBE_SIZE + w * CUBE_SIZE , w * CUBE_SIZE, 
										org.anddev.andengine.util.modifier.ease.EaseStrongIn.getInstance()));
					levelScene.attachChild(levelSprite[counter]);
					break;
				case FINISH:
					levelSprite[counter] = new Sprite( (animation) ? level.getWidth() * CUBE_SIZE + w * CUBE_SIZE : w * CUBE_SIZE , h * CUBE_SIZE, txRegionLib.get(FINISH));
					// The lock sprite is created at its final x, but when animation is on its
					// modifier starts it from the same off-screen x as the finish sprite, so both
					// move together.
					finishLock.add(finishLock.size(), new Sprite( w * CUBE_SIZE , h * CUBE_SIZE, txRegionLib.get(FINISH_LOCK)));
					//set its direction
					levelSprite[counter].setRotation(level.getAttributes(w, h) * 90);
					finishLock.getLast().setRotation(level.getAttributes(w, h) * 90);
					
					if (animation == true)
						levelSprite[counter].registerEntityModifier(
								new MoveXModifier (delta, level.getWidth() * CUBE_SIZE + w * CUBE_SIZE , w * CUBE_SIZE, 
										org.anddev.andengine.util.modifier.ease.EaseStrongIn.getInstance()));
					if (animation == true)
						finishLock.getLast().registerEntityModifier(
								new MoveXModifier (delta, level.getWidth() * CUBE_SIZE + w * CUBE_SIZE , w * CUBE_SIZE, 
										org.anddev.andengine.util.modifier.ease.EaseStrongIn.getInstance()));
					
					levelScene.attachChild(levelSprite[counter]);
					// The lock is attached after the finish sprite, so it draws on top of it.
					levelScene.attachChild(finishLock.getLast());
					break;
				case TURN:
					levelSprite[counter] = new Sprite( (animation) ? level.getWidth() * CUBE_SIZE + w * CUBE_SIZE : w * CUBE_SIZE , h * CUBE_SIZE, txRegionLib.get(TURN));
					levelSprite[counter].setRotation(level.getAttributes(w, h) * 90);
					if (animation == true)
						levelSprite[counter].registerEntityModifier(
								new MoveXModifier (delta, level.getWidth() * CUBE_SIZE + w * CUBE_SIZE , w * CUBE_SIZE, 
										org.anddev.andengine.util.modifier.ease.EaseStrongIn.getInstance()));
					levelScene.attachChild(levelSprite[counter]);
					break;
				case LET_PASS:
					levelSprite[counter] = new Sprite( (animation) ? level.getWidth() * CUBE_SIZE + w * CUBE_SIZE : w * CUBE_SIZE , h * CUBE_SIZE, txRegionLib.get(LET_PASS));
					levelSprite[counter].setRotation(level.getAttributes(w, h) * 90);
					if (animation == true)
						levelSprite[counter].registerEntityModifier(
								new MoveXModifier (delta, level.getWidth() * CUBE_SIZE + w * CUBE_SIZE , w * CUBE_SIZE, 
										org.anddev.andengine.util.modifier.ease.EaseStrongIn.getInstance()));
					levelScene.attachChild(levelSprite[counter]);
					break;
				case LET_PASS_ONE_DIR:
					levelSprite[counter] = new Sprite( (animation) ? level.getWidth() * CUBE_SIZE + w * CUBE_SIZE : w * CUBE_SIZE , h * CUBE_SIZE, txRegionLib.get(LET_PASS_ONE_DIR));
					levelSprite[counter].setRotation(level.getAttributes(w, h) * 90);
					if (animation == true)
						levelSprite[counter].registerEntityModifier(
								new MoveXModifier (delta, level.getWidth() * CUBE_SIZE + w * CUBE_SIZE , w * CUBE_SIZE, 
										org.anddev.andengine.util.modifier.ease.EaseStrongIn.getInstance()));
					levelScene.attachChild(levelSprite[counter]);
					break;
					
				case STAR:
					stars_exist = true;
					// Stars use their own star_counter index, so the levelSprite slot for this
					// cell stays null.
					LevelSceneFactory.star [star_counter] = new Sprite( (animation) ? level.getWidth() * CUBE_SIZE + w * CUBE_SIZE : w * CUBE_SIZE , h * CUBE_SIZE, txRegionLib.get(STAR));
					LevelSceneFactory.star_position[star_counter] = new Point (w , h);
					if (animation == true)
						LevelSceneFactory.star[star_counter].registerEntityModifier(
								new MoveXModifier (delta, level.getWidth() * CUBE_SIZE + w * CUBE_SIZE , w * CUBE_SIZE, 
										org.anddev.andengine.util.modifier.ease.EaseStrongIn.getInstance()));
					levelScene.attachChild(LevelSceneFactory.star[star_counter]);
					star_counter++;
					break;
					
				case LOCK_LOCKED:
					// Both looks of the lock are created and attached; only the visibility below
					// decides which one shows.
					locku.add(locku.size(),(new Sprite( (animation) ? level.getWidth() * CUBE_SIZE + w * CUBE_SIZE : w * CUBE_SIZE , h * CUBE_SIZE, txRegionLib.get(LOCK_UNLOCKED))));
					lockl.add(lockl.size(),(new Sprite( (animation) ? level.getWidth() * CUBE_SIZE + w * CUBE_SIZE : w * CUBE_SIZE , h * CUBE_SIZE, txRegionLib.get(LOCK_LOCKED))));

					if (animation == true)
						locku.getLast().registerEntityModifier(
								new MoveXModifier (delta, level.getWidth() * CUBE_SIZE + w * CUBE_SIZE , w * CUBE_SIZE, 
										org.anddev.andengine.util.modifier.ease.EaseStrongIn.getInstance()));
					if (animation == true)
						lockl.getLast().registerEntityModifier(
								new MoveXModifier (delta, level.getWidth() * CUBE_SIZE + w * CUBE_SIZE , w * CUBE_SIZE, 
										org.anddev.andengine.util.modifier.ease.EaseStrongIn.getInstance()));
					
					levelScene.attachChild(locku.getLast());
					levelScene.attachChild(lockl.getLast());
					
					//reading attribute
					if (level.getAttributes(w, h) == 0) {
						lockl.getLast().setVisible(true);
						locku.getLast().setVisible(false);
					}
					else {
						lockl.getLast().setVisible(false);
						locku.getLast().setVisible(true);
					}
					// Stores the same locked state that the visibility above shows, at the lock's
					// index.
					lock_locked.add(lock_locked.size(), (level.getAttributes(w, h) == 0) );
					lock_pos.add(lock_pos.size(), new Point(w*CUBE_SIZE,h*CUBE_SIZE));
					break;
					
				case LOCK_KEY:
					levelSprite[counter] = new Sprite( (animation) ? level.getWidth() * CUBE_SIZE + w * CUBE_SIZE : w * CUBE_SIZE , h * CUBE_SIZE, txRegionLib.get(LOCK_KEY));
					
					if (animation == true)
						levelSprite[counter].registerEntityModifier(
								new MoveXModifier (delta, level.getWidth() * CUBE_SIZE + w * CUBE_SIZE , w * CUBE_SIZE, 
										org.anddev.andengine.util.modifier.ease.EaseStrongIn.getInstance()));
					levelScene.attachChild(levelSprite[counter]);
					break;
					
				case DIR_SWITCH:
					levelSprite[counter] = new Sprite( (animation) ? level.getWidth() * CUBE_SIZE + w * CUBE_SIZE : w * CUBE_SIZE , h * CUBE_SIZE, txRegionLib.get(DIR_SWITCH));
					levelSprite[counter].setRotation(level.getAttributes(w, h) * 90);
					
					if (animation == true)
						levelSprite[counter].registerEntityModifier(
								new MoveXModifier (delta, level.getWidth() * CUBE_SIZE + w * CUBE_SIZE , w * CUBE_SIZE, 
										org.anddev.andengine.util.modifier.ease.EaseStrongIn.getInstance()));
					levelScene.attachChild(levelSprite[counter]);
					break;
					
				case DIR_SWITCH_TURN:
					levelSprite[counter] = new Sprite( (animation) ? level.getWidth() * CUBE_SIZE + w * CUBE_SIZE : w * CUBE_SIZE , h * CUBE_SIZE, txRegionLib.get(DIR_SWITCH_TURN));
					levelSprite[counter].setRotation(level.getAttributes(w, h) * 90);
					
					if (animation == true)
						levelSprite[counter].registerEntityModifier(
								new MoveXModifier (delta, level.getWidth() * CUBE_SIZE + w * CUBE_SIZE , w * CUBE_SIZE, 
										org.anddev.andengine.util.modifier.ease.EaseStrongIn.getInstance()));
					levelScene.attachChild(levelSprite[counter]);
					break;
					
				case STOP:
					levelSprite[counter] = new Sprite( (animation) ? level.getWidth() * CUBE_SIZE + w * CUBE_SIZE : w * CUBE_SIZE , h * CUBE_SIZE, txRegionLib.get(STOP));
					
					if (animation == true)
						levelSprite[counter].registerEntityModifier(
								new MoveXModifier (delta, level.getWidth() * CUBE_SIZE + w * CUBE_SIZE , w * CUBE_SIZE, 
										org.anddev.andengine.util.modifier.ease.EaseStrongIn.getInstance()));
					levelScene.attachChild(levelSprite[counter]);
					break;
					
				case TELEPORT_BLUE:
					levelSprite[counter] = new Sprite( (animation) ? level.getWidth() * CUBE_SIZE + w * CUBE_SIZE : w * CUBE_SIZE , h * CUBE_SIZE, txRegionLib.get(TELEPORT_BLUE));
					
					if (animation == true)
						levelSprite[counter].registerEntityModifier(
								new MoveXModifier (delta, level.getWidth() * CUBE_SIZE + w * CUBE_SIZE , w * CUBE_SIZE, 
										org.anddev.andengine.util.modifier.ease.EaseStrongIn.getInstance()));
					
					
					// The first blue cell found fills slot 0; every later blue cell overwrites
					// slot 1, so only the last one is kept there. Point.equals compares x and y.
					if (teleport_blue_positions[0].equals(new Point(-1,-1)))
						teleport_blue_positions[0].set(w,h);
					else
						teleport_blue_positions[1].set(w,h);
					
					levelScene.attachChild(levelSprite[counter]);
					break;
					
				case TELEPORT_PURPLE:
					levelSprite[counter] = new Sprite( (animation) ? level.getWidth() * CUBE_SIZE + w * CUBE_SIZE : w * CUBE_SIZE , h * CUBE_SIZE, txRegionLib.get(TELEPORT_PURPLE));
					
					if (animation == true)
						levelSprite[counter].registerEntityModifier(
								new MoveXModifier (delta, level.getWidth() * CUBE_SIZE + w * CUBE_SIZE , w * CUBE_SIZE, 
										org.anddev.andengine.util.modifier.ease.EaseStrongIn.getInstance()));
					
					// Same slot rule as the blue teleports above.
					if (teleport_purple_positions[0].equals(new Point(-1,-1)))
						teleport_purple_positions[0].set(w,h);
					else
						teleport_purple_positions[1].set(w,h);
					
					levelScene.attachChild(levelSprite[counter]);
					break;
					
				case PHANTOM_SOLID:
					//texture part
					phantom_solid.add(phantom_solid.size(), new Sprite( (animation) ? level.getWidth() * CUBE_SIZE + w * CUBE_SIZE : w * CUBE_SIZE , h * CUBE_SIZE, txRegionLib.get(PHANTOM_SOLID)));
					//solid part
					phantom_solid_solid.add(phantom_solid_solid.size(), new Sprite( w * CUBE_SIZE , h * CUBE_SIZE, txRegionLib.get(SOLID)));
					//set it to be invisible in default
					phantom_solid_solid.getLast().setVisible(false);
					//save coordinates of phantom solid
					phantom_solid_pos.add(phantom_solid_pos.size(), new Point(w,h));
					
					if (animation == true)
						phantom_solid.getLast().registerEntityModifier(
								new MoveXModifier (delta, level.getWidth() * CUBE_SIZE + w * CUBE_SIZE , w * CUBE_SIZE, 
								org.anddev.andengine.util.modifier.ease.EaseStrongIn.getInstance()));
					levelScene.attachChild(phantom_solid.getLast());
					levelScene.attachChild(phantom_solid_solid.getLast());

					break;
				case CRUSHED:
					crushed.add(crushed.size(), new Sprite( (animation) ? level.getWidth() * CUBE_SIZE + w * CUBE_SIZE : w * CUBE_SIZE , h * CUBE_SIZE, txRegionLib.get(CRUSHED)));
					// The overlay sits 2 px up and left of the cell and never animates; it starts
					// hidden below.
					crushed_crushed.add(crushed_crushed.size(), new Sprite(w * CUBE_SIZE - 2 , h * CUBE_SIZE - 2, txRegionLib.get(CRUSHED_CRUSHED)));
					crushed_pos.add(crushed_pos.size(), new Point(w, h));
					
					if (animation == true)
						crushed.getLast().registerEntityModifier(
								new MoveXModifier (delta, level.getWidth() * CUBE_SIZE + w * CUBE_SIZE , w * CUBE_SIZE, 
								org.anddev.andengine.util.modifier.ease.EaseStrongIn.getInstance()));
					
					crushed_crushed.getLast().setVisible(false);
					
					levelScene.attachChild(crushed.getLast());
					levelScene.attachChild(crushed_crushed.getLast());

					break;
					
				default: break;
				}
				// Advances for every cell, including empty and unmatched ones, so the slot index
				// stays aligned with the cell's row-major position.
				counter++;
			}
		}
		
		//init all entities
		for (int i = 0; i < level.getNumberOfPlayers(); i++) {
			// A player's colour is used directly as its texture region id in the pack.
			level.getPlayer(i).setTextureRegion(txPack.getTexturePackTextureRegionLibrary().get(level.getPlayer(i).getColor()));
			level.getPlayer(i).attachToScene(levelScene);
			level.getPlayer(i).setPosition(level.getPlayer(i).getX(), level.getPlayer(i).getY());
		}
						
		// returns the created level scene
		return levelScene;
	}
	

}
