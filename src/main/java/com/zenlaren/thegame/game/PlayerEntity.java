/*
 * Models one player piece on a grid of 32-pixel tiles: it holds a pixel position, a facing
 * direction, a colour, a rotation index, a finished flag and a sprite. The query methods turn the
 * pixel position into tile indices and read either the LEVEL or the ATTS layer of
 * Level.level_pattern, at the tile ahead or the tile beneath. run() moves the piece one pixel per
 * call, so 32 calls cross one tile. setTextureRegion must be called before any method that moves,
 * rotates or attaches the sprite.
 */
package com.zenlaren.thegame.game;

import android.graphics.Point;

import com.zenlaren.thegame.level.Level;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class PlayerEntity 
{
	public static final int LOOP_COUNT = 32;
	/**
	 * Direction codes in clockwise order, starting at right.
	 */
	public static final int RIGHT = 0;
	public static final int DOWN = 1;
	public static final int LEFT = 2;
	public static final int UP = 3;
	/**
	 * Pixel coordinates of the piece's top-left corner; dividing by 32 gives tile indices.
	 */
	private float x;
	private float y;
	public float initX;
	public float initY;
	private int direction = UP;
	/**
	 * initDirection has no setter, so moveToInitPosition always turns the piece to face UP.
	 */
	private int initDirection = UP;
	private int color;
	private int rotation = 0;
	private boolean finished = false;
	
	public Sprite sprite;

	/**
	 * Takes pixel coordinates; no sprite is created here.
	 */
	public PlayerEntity(int pX, int pY, int pColor) {
		x = pX;
		y = pY;
		initX = pX;
		initY = pY;
		color = pColor;
	}
	
	public int getDirection() {
		return direction;
	}

	public void setTextureRegion(TextureRegion tx) {
		// Each call creates a fresh sprite at (0,0), replacing any earlier one; attaching it to a
		// scene is up to the caller.
		sprite = new Sprite(0, 0, tx);
	}
	
	public Sprite getSprite() {
		return sprite;
	}
	
	public void setDirection(int dir) {
		direction = dir;
	}
	
	public void setPosition(float x, float y) {
		sprite.setPosition(x, y);
		this.x = x;
		this.y = y;
	}
	
	public void setPosition(Point p) {
		sprite.setPosition(p.x, p.y);
		this.x = p.x;
		this.y = p.y;
	}
	
	/**
	 * Converts tile coordinates to pixels, e.g. tile (3,5) becomes (96,160).
	 */
	public void setPositionx32(Point p) {
		sprite.setPosition(p.x*32, p.y*32);
		this.x = p.x*32;
		this.y = p.y*32;
	}
	
	public void setRotation(int rotation) {
		// Indices 0 to 3 map to 0, 90, 180 and 270 degrees; any other value draws at 0 but is
		// still stored, so setRotation(5) leaves getRotation() returning 5.
		switch(rotation) {
			case 0: sprite.setRotation(0); break;		/* 0 */
			case 1: sprite.setRotation(90); break;		/* 90 */
			case 2: sprite.setRotation(180); break;		/* 180 */
			case 3: sprite.setRotation(270); break;		/* 270 */
			default: sprite.setRotation(0); break;
		}
		this.rotation = rotation;
	}
	
	public int getRotation() {
		return rotation;
	}
	
	/**
	 * Restores the start pixel position and direction; the rotation is left unchanged.
	 */
	public void moveToInitPosition() {
		sprite.setPosition(initX, initY);
		this.x = initX;
		this.y = initY;
		this.setDirection(initDirection);
	}
	
	public float getX() {
		return this.x;
	}
	
	public float getY() {
		return this.y;
	}
	
	public float getInitX() {
		return this.initX;
	}
	
	public float getInitY() {
		return this.initY;
	}
	
	public int getColor() {
		return color;
	}
	
	public Scene attachToScene(Scene scene) {
		scene.attachChild(sprite);
		return scene;
	}
	
	public void removePlayer(Scene scene) {
		scene.detachChild(sprite);
	}
	
	/* Finish */
	public void setFinished(boolean isFinished) {
		this.finished = isFinished;
	}
	
	public boolean isFinished() {
		return this.finished;
	}

	
	/* ------------------- SOLIDS ------------------- */
	
	/* Collides - is next to */
	public int collides() {
		/* Calculate entity position on the grid. */
		int x_pos = (int)(this.x/32);
		// x_pos and y_pos round down, while the _fix values round up when the piece is between
		// tiles: at x=40, x_pos is 1 and x_pos_fix is 2.
		int y_pos = (int)(this.y/32);
		int x_pos_fix = (int)((this.x+31)/32);
		int y_pos_fix = (int)((this.y+31)/32);
		
		/* Check one step ahead in the direction we're facing. */
		int next_collision = 0;
		
		// The tile ahead is the one being entered: moving right from x=32 at x=40 gives x_pos+1 =
		// 2, and moving left from x=64 at x=40 gives x_pos_fix-1 = 1. When that tile would be off
		// the grid, the level is reset and 0 is returned.
		switch(direction) {
			case RIGHT:
				if(x_pos+1 < Level.width) {
					next_collision = Level.level_pattern[x_pos+1][y_pos][Level.LEVEL];
				}
				else {
					GameActivity.resetLevel(true);
				}
				break;
			case DOWN:
				if(y_pos+1 < Level.height) {
					next_collision = Level.level_pattern[x_pos][y_pos+1][Level.LEVEL];
				}
				else {
					GameActivity.resetLevel(true);
				}
				break;
			case LEFT:
				if(x_pos_fix-1 >= 0) {
					next_collision = Level.level_pattern[x_pos_fix-1][y_pos][Level.LEVEL];
				}
				else {
					GameActivity.resetLevel(true);
				}
				break;
			case UP:
				if(y_pos_fix-1 >= 0) {
					next_collision = Level.level_pattern[x_pos][y_pos_fix-1][Level.LEVEL];
				}
				else {
					GameActivity.resetLevel(true);
				}
				break;
		}

		return next_collision;
	}
	
	/* Collides attributes - is next to */
	public int getNextCollisionAtts() {
		/* Calculate entity position on the grid. */
		int x_pos = (int)(this.x/32);
		int y_pos = (int)(this.y/32);
		int x_pos_fix = (int)((this.x+31)/32);
		int y_pos_fix = (int)((this.y+31)/32);
		
		/* Check one step ahead in the direction we're facing. */
		int next_collision_atts = 0;
		// Same lookup as collides(), but it reads the attribute layer.
		switch(direction) {
			case RIGHT:
				if(x_pos+1 < Level.width) {
					next_collision_atts = Level.level_pattern[x_pos+1][y_pos][Level.ATTS];
				}
				else {
					GameActivity.resetLevel(true);
				}
				break;
			case DOWN:
				if(y_pos+1 < Level.height) {
					next_collision_atts = Level.level_pattern[x_pos][y_pos+1][Level.ATTS];
				}
				else {
					GameActivity.resetLevel(true);
				}
				break;
			case LEFT:
				if(x_pos_fix-1 >= 0) {
					next_collision_atts = Level.level_pattern[x_pos_fix-1][y_pos][Level.ATTS];
				}
				else {
					GameActivity.resetLevel(true);
				}
				break;
			case UP:
				if(y_pos_fix-1 >= 0) {
					next_collision_atts = Level.level_pattern[x_pos][y_pos_fix-1][Level.ATTS];
				}
				else {
					GameActivity.resetLevel(true);
				}
				break;
		}
		
		return next_collision_atts;
	}
	
	/* Collides cords - is next to */
	public Point getNextCollisionCords() {
		/* Calculate entity position on the grid. */
		int x_pos = (int)(this.x/32);
		int y_pos = (int)(this.y/32);
		int x_pos_fix = (int)((this.x+31)/32);
		int y_pos_fix = (int)((this.y+31)/32);
		
		Point next_collision_cords;
		// The same tile-ahead rule as collides(), but the grid is not read, so the result can lie
		// outside it; for example, at x=0 facing LEFT it gives (-1, y). Any other direction value
		// gives (-1,-1).
		switch(direction) {
			case RIGHT:
				next_collision_cords = new Point(x_pos+1, y_pos);
				break;
			case DOWN:
				next_collision_cords = new Point(x_pos, y_pos+1);
				break;
			case LEFT:
				next_collision_cords = new Point(x_pos_fix-1, y_pos);
				break;
			case UP:
				next_collision_cords = new Point(x_pos, y_pos_fix-1);
				break;
			default:
				next_collision_cords = new Point(-1,-1);
		}
		
		return next_collision_cords;
	}
	
	/* Touches */
	public int touches() {
		int touches = 0;
		// The lookup only happens when the piece is exactly aligned on both axes; between tiles it
		// returns 0, so a given tile ahead is reported once per step.
		if(this.x%32 != 0 || this.y%32 != 0) {
			return touches;
		}
		/* Calculate entity position on the grid. */
		int x_pos = (int)(this.x/32);
		int y_pos = (int)(this.y/32);
		int x_pos_fix = (int)((this.x+31)/32);
		int y_pos_fix = (int)((this.y+31)/32);
		
		/* Check one step ahead in the direction we're facing. */
		switch(direction) {
			case RIGHT:
				if(x_pos+1 < Level.width) {
					touches = Level.level_pattern[x_pos+1][y_pos][Level.LEVEL];
				}
				else {
					GameActivity.resetLevel(true);
				}
				break;
			case DOWN:
				if(y_pos+1 < Level.height) {
					touches = Level.level_pattern[x_pos][y_pos+1][Level.LEVEL];
				}
				else {
					GameActivity.resetLevel(true);
				}
				break;
			case LEFT:
				if(x_pos_fix-1 >= 0) {
					touches = Level.level_pattern[x_pos_fix-1][y_pos][Level.LEVEL];
				}
				else {
					GameActivity.resetLevel(true);
				}
				break;
			case UP:
				if(y_pos_fix-1 >= 0) {
					touches = Level.level_pattern[x_pos][y_pos_fix-1][Level.LEVEL];
				}
				else {
					GameActivity.resetLevel(true);
				}
				break;
		}

		return touches;
	}
	/* Touches attributes */
	public int touchesAtts() {
		int touches_atts = 0;
		// Attribute counterpart of touches(), with the same alignment guard.
		if(this.x%32 != 0 || this.y%32 != 0) {
			return touches_atts;
		}
		/* Calculate entity position on the grid. */
		int x_pos = (int)(this.x/32);
		int y_pos = (int)(this.y/32);
		int x_pos_fix = (int)((this.x+31)/32);
		int y_pos_fix = (int)((this.y+31)/32);
		
		/* Check one step ahead in the direction we're facing. */
		switch(direction) {
			case RIGHT:
				if(x_pos+1 < Level.width) {
					touches_atts = Level.level_pattern[x_pos+1][y_pos][Level.ATTS];
				}
				else {
					GameActivity.resetLevel(true);
				}
				break;
			case DOWN:
				if(y_pos+1 < Level.height) {
					touches_atts = Level.level_pattern[x_pos][y_pos+1][Level.ATTS];
				}
				else {
					GameActivity.resetLevel(true);
				}
				break;
			case LEFT:
				if(x_pos_fix-1 >= 0) {
					touches_atts = Level.level_pattern[x_pos_fix-1][y_pos][Level.ATTS];
				}
				else {
					GameActivity.resetLevel(true);
				}
				break;
			case UP:
				if(y_pos_fix-1 >= 0) {
					touches_atts = Level.level_pattern[x_pos][y_pos_fix-1][Level.ATTS];
				}
				else {
					GameActivity.resetLevel(true);
				}
				break;
		}
		
		return touches_atts;
	}

	/* Is over */
	public int isOver() {
		/* Calculate entity position on the grid. */
		int x_pos = (int)(this.x/32);
		int y_pos = (int)(this.y/32);
		
		/* Fix entity position. */
		if(direction == LEFT) {
			x_pos = (int)((this.x+32-1)/32);
		}
		else if(direction == UP) {
			y_pos = (int)((this.y+32-1)/32);
		}
		
		return Level.level_pattern[x_pos][y_pos][Level.LEVEL];
	}
	
	/* Is over cords */
	public Point isOverCords() {
		/* Calculate entity position on the grid. */
		int x_pos = (int)(this.x/32);
		int y_pos = (int)(this.y/32);
		
		/* Fix entity position. */
		if(direction == LEFT) {
			x_pos = (int)((this.x+32-1)/32);
		}
		else if(direction == UP) {
			y_pos = (int)((this.y+32-1)/32);
		}
		
		// Returns the tile computed by the same rule as isOver(), without reading the grid.
		return new Point(x_pos, y_pos);
	}
	
	/* Is over attributes */
	public int isOverAtts() {
		/* Calculate entity position on the grid. */
		int x_pos = (int)(this.x/32);
		int y_pos = (int)(this.y/32);
		
		/* Fix entity position. */
		if(direction == LEFT) {
			x_pos = (int)((this.x+32-1)/32);
		}
		else if(direction == UP) {
			y_pos = (int)((this.y+32-1)/32);
		}
		
		return Level.level_pattern[x_pos][y_pos][Level.ATTS];
	}
	
	/* Is directly over */
	public int isDirectlyOver() {
		int is_directly_over = 0;
		// Because the piece is aligned here, the LEFT/UP adjustment below gives the same tile as
		// plain division: x=64 gives 95/32 = 2 = 64/32.
		if(this.x%32 != 0 || this.y%32 != 0) {
			return is_directly_over;
		}
		
		/* Calculate entity position on the grid. */
		int x_pos = (int)(this.x/32);
		int y_pos = (int)(this.y/32);
		
		/* Fix entity position. */
		if(direction == LEFT) {
			x_pos = (int)((this.x+32-1)/32);
		}
		else if(direction == UP) {
			y_pos = (int)((this.y+32-1)/32);
		}
		
		is_directly_over = Level.level_pattern[x_pos][y_pos][Level.LEVEL];
		return is_directly_over;
	}
	/* Is directly over attributes */
	public int isDirectlyOverAtts() {
		// Attribute counterpart of isDirectlyOver(), with the same alignment guard.
		int is_directly_over_atts = 0;
		if(this.x%32 != 0 || this.y%32 != 0) {
			return is_directly_over_atts;
		}
		
		/* Calculate entity position on the grid. */
		int x_pos = (int)(this.x/32);
		int y_pos = (int)(this.y/32);
		
		/* Fix entity position. */
		if(direction == LEFT) {
			x_pos = (int)((this.x+32-1)/32);
		}
		else if(direction == UP) {
			y_pos = (int)((this.y+32-1)/32);
		}
		
		is_directly_over_atts = Level.level_pattern[x_pos][y_pos][Level.ATTS];
		return is_directly_over_atts;
	}
	
	/* Moves the entity. */
	public void move(float x, float y) {
		sprite.setPosition(x, y);
		setPosition(x, y);
	}
	
	/* Player starts running. */
	public void run() {
		// Moves one pixel per call, and UP decreases y; after 32 calls the piece is aligned again,
		// so the aligned-only checks can fire.
		if(direction == UP) {			/* UP */
			move(this.getX(), this.getY()-1);
		}
		else if(direction == DOWN) {	/* DOWN */
			move(this.getX(), this.getY()+1);
		}
		else if(direction == LEFT) {	/* LEFT */
			move(this.getX()-1, this.getY());
		}
		else if(direction == RIGHT) {	/* RIGHT */
			move(this.getX()+1, this.getY());
		}
	}
	
	public Point position() {
		// Rounds down on both axes whatever the direction, so x=40 gives column 1, unlike the
		// rounding up that isOver() applies when facing LEFT or UP.
		Point p = new Point();
		/* Calculate entity position on the grid. */
		int x_pos = (int)(x/32);
		int y_pos = (int)(y/32);
		p.set(x_pos, y_pos);
		return p;
	}
}
