package com.zenlaren.thegame.level;

import com.zenlaren.thegame.game.PlayerEntity;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;

/**
 * Width, height, the grid and the id are static, so building a new Level replaces the grid of
 * every earlier instance. LevelSceneFactory also reads Level.width and Level.height directly.
 */
public class Level {
	
	//size of the level
	public static int width, height;
	
	//level array, [][][0] = texture for that position, [][][1] = attributes
	public static int [][][] level_pattern;
	
	//id of the level
	private static int level_id;
	
	//different layers
	public static final int LEVEL = 0, ATTS = 1;
	
	//primary direction of finish
	public float finish_direction = FINISH_DIRECTION_LEFT;
	
	//directions of a primary direction of finish, attributes of a level
	public static final int FINISH_DIRECTION_RIGHT = 0;
	public static final int FINISH_DIRECTION_DOWN = 1;
	public static final int FINISH_DIRECTION_LEFT = 2;
	public static final int FINISH_DIRECTION_UP = 3;
	
	//number of players
	private int numberOfPlayers = 0;
	
	//texture of the level
	private String levelTexture;
	
	//what levelpack does it belong to
	private int levelpackId;
	
	/**
	 * Players of the level.
	 */
	private ArrayList<PlayerEntity> players;
	
	/**
	 * Creates a new level. Level is an array, width is width of array in cells, height is height of array in cells.
	 * @param width
	 * @param height
	 * @param id
	 * @param levelpackId
	 */
	public Level (int width, int height, int id, int levelpackId, String levelTexture) {
		Level.width = width;
		Level.height = height;
		this.levelTexture = levelTexture;

		// The grid is indexed [col][row][layer], where layer is LEVEL or ATTS. A cell left at 0
		// reads as item 0, which is LevelSceneFactory.PLAYER.
		level_pattern = new int [width][height][2];
		
		for (int i = 0; i < width; i++)
			for (int j = 0; j < height; j++)
				level_pattern [i][j][LEVEL] = 0;
		
		level_id = id;
		this.levelpackId = levelpackId;
	}
	
	/**
	 * Sets the number and attributes of a specific cell.
	 * @param col
	 * @param row
	 * @param nr
	 * @param attr
	 */
	public void setItem(int col, int row, int nr, int attr) {
		level_pattern [col][row][LEVEL] = nr;
		level_pattern [col][row][ATTS] = attr;
	}
	
	public void setItemAtts(int col, int row, int attr) {
		level_pattern [col][row][ATTS] = attr;
	}
	
	public float getFinishDirection() {
		return finish_direction;
	}
	
	public int getAttributes(int col, int row) {
		return level_pattern [col][row][ATTS];
	}
	
	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
	
	public int getItemNumber(int col, int row) {
		return level_pattern[col][row][LEVEL];
	}
	
	public int getItemAttribute(int col, int row) {
		return level_pattern[col][row][ATTS];
	}
	
	/**
	 * if you want to get a specific player, should be used also with getNumberOfPlayers
	 * @param number
	 */
	public PlayerEntity getPlayer(int number) {
		// This throws if number is not below the count of players actually added so far.
		return players.get(number);
	}
	
	/**
	 * The number is required to know how many players map should contain.
	 */
	public int getNumberOfPlayers() {
		return numberOfPlayers;
	}
	
	public ArrayList<PlayerEntity> getPlayers() {
		return players;
	}
	
	/**
	 * Sets the number of players. Creates a list of PlayerEntity sized for that number
	 * @param number
	 */
	public void setNumberOfPlayers(int number) {
		// This only sets the initial capacity. The list is empty until setPlayer adds to it, and
		// any players already set are dropped.
		players = new ArrayList<PlayerEntity> (number);
		this.numberOfPlayers = number;
	}
	
	/**
	 * Sets a single player, numbers are in array sense, i.e. first is 0, second is 1
	 * direction must be set from FINISH_DIRECTION_RIGHT to FINISH_DIRECTION_UP.
	 * @param x
	 * @param y
	 * @param color
	 * @param direction - direction of movement of players, it is also used for finish_direction
	 * @param index - the place in players, where the player is.
	 */
	public PlayerEntity setPlayer(int x, int y, int color, int direction, int index) {
		// Converts the 0..3 direction into degrees, for example FINISH_DIRECTION_UP (3) gives 270.
		// Every call overwrites the value, so the last player set decides it.
		finish_direction = direction * 90;
		// Converts grid cells to pixels at CUBE_SIZE (32) per cell. For example, cell (3, 2)
		// becomes (96, 64).
		PlayerEntity player = new PlayerEntity(x * LevelSceneFactory.CUBE_SIZE, y * LevelSceneFactory.CUBE_SIZE, color);
		// This inserts and shifts later entries. Index must be between 0 and the current size, and
		// setNumberOfPlayers must have been called first, or players is null.
		players.add(index,player);
		return players.get(index);
	}
	
	public int getLevelId () {
		return level_id;
	}

	public int getLevelpackId() {
		return levelpackId;
	}

	public String getLevelTexture() {
		return levelTexture;
	}

	/**
	 * The player stays in the list and is only flagged, so indices of the other players do not
	 * shift.
	 */
	public void remove(int id, Scene scene) {
		players.get(id).removePlayer(scene);
		players.get(id).setFinished(true);
	}
	
}
