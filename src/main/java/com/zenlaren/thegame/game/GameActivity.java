/*
 * Runs one level of a grid puzzle on AndEngine. It loads textures and fonts, builds the scene for
 * the static level set through setLevel, and drives the player with a repeating timer whose
 * callback, onTimerUpdate, applies the tile rules and advances the player one step per tick while
 * run is true. Touch input, in tap or swipe mode, sets a direction and calls moves(), which starts
 * the run and counts a move only when the next cell can be entered. The pause menu, the restart
 * button and the back key share run, was_running, teleporting and the static reset flag; a restart
 * requested through that flag is carried out on the next tick. Finishing stores the best move
 * count in shared preferences and opens FinishScreen, and the pause menu can start the next level
 * in a fresh instance of this activity. setLevel must run before this activity starts, because
 * onLoadScene reads the level from a static field.
 */
package com.zenlaren.thegame.game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zenlaren.thegame.R;
import com.zenlaren.thegame.TheGameActivity;
import com.zenlaren.thegame.level.Level;
import com.zenlaren.thegame.level.LevelFileReader;
import com.zenlaren.thegame.level.LevelSceneFactory;
import com.zenlaren.thegame.util.Button;
import com.zenlaren.thegame.util.Hint;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCubicOut;
import org.anddev.andengine.util.modifier.ease.EaseStrongOut;

/**
 * Acts as its own scene-touch listener for steering and as the click listener for the pause menu.
 * The level, the counters and the reset flag are static and are set through static methods, so
 * they can be changed without an instance.
 */
public class GameActivity extends BaseGameActivity implements IOnSceneTouchListener, IOnMenuItemClickListener{
	/**
	 * Scene size in world units. FillResolutionPolicy stretches it to the screen, so every
	 * position in this class uses these units, not device pixels.
	 */
	public static final float CAMERA_WIDTH = 800;
	public static final float CAMERA_HEIGHT = 480;
	public static final String PREFS_NAME = "TheGameSettings";
	/**
	 * Preferences file that holds the best move count of each level, under keys of the form
	 * "lvl_<level id>_<pack id>_moves".
	 */
	public static final String SCORES_FILE = "ScoresFile";
	private Camera camera;
	private Scene gameScene;
	/**
	 * Loaded in onLoadResources and handed to LevelSceneFactory to build the level sprites.
	 */
	public static TexturePack levelTexture;
	/**
	 * The level being played. It is read in onLoadScene, so setLevel has to be called before the
	 * activity starts.
	 */
	static Level level;
	
	private TextureRegion mPausedTextureRegion;
	private TextureRegion mPausedBackgroundTextureRegion;
	private TextureRegion mRestartButtonTextureRegion;
	private TextureRegion mRestartTextureRegion;
	private TextureRegion mResumeTextureRegion;
	private TextureRegion mNextTextureRegion;
    private TextureRegion mMenuTextureRegion;
	private TextureRegion mPauseButtonTextureRegion;
	private TextureRegion mHintBackgroundTextureRegion;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private Font mFontText;
	private BitmapTextureAtlas mFontTextTexture;
	private Sprite pausedSprite;
	/**
	 * While true, each timer tick moves the player one step. Tile rules in onTimerUpdate clear it,
	 * and moves() and the end of a teleport set it.
	 */
	private boolean run = false;
	/**
	 * Keeps a STOP tile from turning the player on every tick spent over it. It is cleared once
	 * the player is no longer over a STOP tile.
	 */
	private boolean toggleStop = false;
	/**
	 * True from the start of a teleport's shrink animation until the regrow finishes. While it is
	 * set, input, back-key restarts and requested resets are all held off.
	 */
	private boolean teleporting = false;
	/**
	 * Set when a blue teleport lands the player on the other blue teleport, so that arriving there
	 * does not trigger another jump. It is cleared once the player leaves the blue tile.
	 */
	private boolean toggleBlueTeleport = false;
	private boolean togglePurpleTeleport = false;
	/**
	 * Remembers whether the player was moving when the game was paused, so doResume only restarts
	 * movement that pausing stopped.
	 */
	private boolean was_running = false;
	/**
	 * Armed by a first back-key press. A second press restarts the level; any touch, menu click or
	 * restart disarms it.
	 */
	private boolean toggleRestart = false;
	protected MenuScene mPauseScene;
	/**
	 * Fires onTimerUpdate every time seconds. It is registered on the engine rather than on the
	 * scene.
	 */
	public TimerHandler updateTimer;
    /**
     * Pause menu item ids: reset is 0, main menu is 1, and resume is 2.
     */
    private final int MENU_RESET = 0;
    private final int MENU_MAIN = MENU_RESET + 1;
    private final int MENU_RESUME = MENU_MAIN + 1;
	private LevelFileReader mLevelFileReader;
	private static int lvl_id;
	private static int lvl_pack_id;
	/**
	 * Moves counted in this level, shown in mMoves and compared with the stored best on finish.
	 */
	private static int moves;
	/**
	 * Stars collected, from 0 to 3. It picks the top-bar slot each star flies to and gates the
	 * finish when the level has stars.
	 */
	private static int stars;
	private ChangeableText mMoves;
	/**
	 * Restart request set through resetLevel(boolean) and carried out by the next timer tick that
	 * is not mid-teleport.
	 */
	private static boolean reset = false;
	/**
	 * Start point of a swipe. Both are set to -1 once a swipe has turned the player, so that later
	 * move events of the same gesture are ignored.
	 */
	private float touchX;
	private float touchY;
	private float offX;
	private float offY;
	/**
	 * Timer period in seconds, chosen from the speed setting in onLoadScene.
	 */
	private float time;
	private BitmapTextureAtlas mFontTexture;
	private StrokeFont mFont;
	
	@Override
	public Engine onLoadEngine() {
		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The first argument requests fullscreen. The camera defines the 800 by 480 world that is
		// scaled onto the screen.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), camera);
		// Delivers touch events on the update thread, the same thread that runs onTimerUpdate. As
		// a result, steering and the tile rules never change run or the player at the same time.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		// Keeps the display on while a level is being played.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		return mEngine = new Engine(engineOptions);
	}
		
	@Override
	public void onLoadResources() {
		// If the texture pack fails to parse, the error is only printed and loading goes on.
		try {
			levelTexture = new TexturePackLoader(this, "gfx/game/")
					.loadFromAsset(this, "levelpack_2.xml");
		} catch (TexturePackParseException e) {
			e.printStackTrace();
		}
        // All menu graphics share one 2048 by 2048 atlas at fixed pixel offsets. A new region
        // needs a free area so that it does not draw over another one.
        mBitmapTextureAtlas = new BitmapTextureAtlas(2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The base path is global to the region factory and applies to every createFromAsset call
        // after it.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");		
		// The pause title image is picked by the language string, so each language has its own
		// folder under menu/.
		mPausedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/" + getString(R.string.lang) +"/pause.png", 0, 0);
		mPausedBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/bg_pause.png", 0, 534);


		mFontTextTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR);
		this.mFontText = new Font(this.mFontTextTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 24, true, Color.WHITE);

	    mRestartTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/restart.png", 128, 150);
		mMenuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/menu.png", 128, 278);
	    mResumeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/resume.png", 128, 406);
	    mNextTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/next.png", 256, 406);
	    mHintBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/hint_background.png", 0, 1664);
		mPauseButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/pause_button.png", 0, 150);
		mRestartButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/restart.png", 0, 278);

	    mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    Typeface font = Typeface.createFromAsset(getAssets(), "font/impact.ttf");
	    // Impact at size 26, white with a black stroke 1.36 wide. It is used for the button labels
	    // and the next button.
	    mFont = new StrokeFont(mFontTexture, font, 26, true, Color.WHITE, 1.36f, Color.BLACK);
		// Fonts and atlases only render after they are loaded into the engine's managers. Both
		// lines must run before any sprite or text that uses them is drawn.
		mEngine.getFontManager().loadFonts(mFont, mFontText);

		mEngine.getTextureManager().loadTextures(levelTexture.getTexture(), this.mBitmapTextureAtlas, this.mFontTexture, this.mFontTextTexture);
     }
     
	@Override
	public Scene onLoadScene() {
		// Settings are read with defaults of 1 for anim, speed and steering, so a fresh install
		// gets animations, the slower speed and swipe steering.
		SharedPreferences game_settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Built before the game scene because the next-level check in it needs only level and the
		// loaded textures.
		createMenuScene();
		// The scene factory also fills the static tile lists and sprites in LevelSceneFactory that
		// onTimerUpdate and resetLevel work on.
		gameScene = LevelSceneFactory.createScene(level, levelTexture, game_settings.getInt("anim", 1) == 1);
		lvl_id = level.getLevelId();
		lvl_pack_id = level.getLevelpackId();
		// Tutorial hints are tied to fixed pack and level pairs. The number given with each is the
		// hint height passed on to Hint, and levels without an entry show no hint.
		if (lvl_pack_id == 1 && lvl_id == 1) {showHint(gameScene, R.string.level_1_1, 350, 0);}
		else if (lvl_pack_id == 1 && lvl_id == 2) {showHint(gameScene, R.string.level_1_2, 200, 0);}
		else if (lvl_pack_id == 1 && lvl_id == 3) {showHint(gameScene, R.string.level_1_3, 200, 0);}
		else if (lvl_pack_id == 1 && lvl_id == 4) {showHint(gameScene, R.string.level_1_4, 250, 0);}
		else if (lvl_pack_id == 2 && lvl_id == 1) {showHint(gameScene, R.string.level_2_1, 200, 0);}
		else if (lvl_pack_id == 2 && lvl_id == 2) {showHint(gameScene, R.string.level_2_2, 150, 0);}
		else if (lvl_pack_id == 3 && lvl_id == 1) {showHint(gameScene, R.string.level_3_1, 150, 0);}
		else if (lvl_pack_id == 3 && lvl_id == 2) {showHint(gameScene, R.string.level_3_2, 200, 0);}
		else if (lvl_pack_id == 3 && lvl_id == 3) {showHint(gameScene, R.string.level_3_3, 200, 0);}
		else if (lvl_pack_id == 4 && lvl_id == 1) {showHint(gameScene, R.string.level_4_1, 200, 0);}
		else if (lvl_pack_id == 4 && lvl_id == 2) {showHint(gameScene, R.string.level_4_2, 200, 0);}
		else if (lvl_pack_id == 4 && lvl_id == 3) {showHint(gameScene, R.string.level_4_3, 200, 0);}
		else if (lvl_pack_id == 5 && lvl_id == 1) {showHint(gameScene, R.string.level_5_1, 200, 0);}
		else if (lvl_pack_id == 5 && lvl_id == 2) {showHint(gameScene, R.string.level_5_2, 200, 0);}
		else if (lvl_pack_id == 0 && lvl_id == 1) {showHint(gameScene, R.string.level_0_1, 200, 0);}
		// ChangeableText reserves its character capacity up front. The sample string fixes it at
		// 14 characters, enough for the label and a multi-digit count.
		mMoves = new ChangeableText(32, 0, this.mFontText, getString(R.string.moves) + ": " + moves, "Moves: XXXXXXX".length());
		gameScene.attachChild(mMoves);
		// Timer period in seconds: 0.003 when speed is 1 (slow) or unset, otherwise 0.0015. The
		// player advances once per tick while run is true, so a shorter period means faster
		// movement.
		if (game_settings.getInt("speed", 1) == 1) {this.time = 0.003f;}
		else {this.time = 0.0015f;}
		this.updateTimer = new TimerHandler(time, true, new ITimerCallback() {
			@Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
				GameActivity.this.onTimerUpdate();
            }
		});
		// The pause button acts only while the engine is running, so a press while the engine is
		// stopped does not open the menu.
		new Button(gameScene, "", mPauseButtonTextureRegion, mFont, 720, -48, 128, 128, false, 0.25f) {
			@Override
			public void onButtonOff() {
				if (mEngine.isRunning()) {
					doPause();
				}
			}
		};
		// Resumes first so the pause scene is cleared, then asks for the level and stars to be
		// restored on the next tick, once no teleport is running.
		new Button(gameScene, "", mRestartButtonTextureRegion, mFont, -48, -48, 128, 128, false, 0.25f) {
			@Override
			public void onButtonOff() {
				doResume();
				resetLevel(true);
				resetStars();
				}
		};
		mEngine.registerUpdateHandler(updateTimer);
		// Every level starts with the player facing right. Touch input changes this before the
		// first move.
		level.getPlayer(0).setDirection(PlayerEntity.RIGHT);
		// Counters are cleared here as well as in setLevel, so they are zero even when the scene
		// is rebuilt without a new setLevel call.
		resetMoves();
		resetStars();
		mMoves.setText(getString(R.string.moves) + ": " + moves);
		gameScene.setOnSceneTouchListener(this);
		return gameScene;	
	}
	
	@Override
	public void onLoadComplete() {
	}
	
    /**
     * One game step, run on the update thread. It applies the tile under and ahead of the player:
     * turns, stops, stars, locks, finish, teleports, one-way gates, phantom and crushable blocks.
     * Each rule may clear run, and the player advances only if run is still true at the end. Rules
     * are checked in order, so a rule that clears run cannot be undone by a later one in the same
     * tick. Only a teleport's regrow callback sets run again.
     */
    protected void onTimerUpdate() {
    	// A frame runs several ticks; once the finish screen has been started, the rest of them
    	// must not finish the level again.
    	if (isFinishing()) return;
    	// The reset is done first, so every rule below sees the restored level. It waits out a
    	// teleport because the teleport callbacks would move the player and set run after the
    	// reset.
    	if (reset && !teleporting) {resetLevel(); reset = false;}
        // A TURN tile sets only the rotation from its attribute. A DIR_SWITCH_TURN tile sets both
        // the rotation and the direction. A DIR_SWITCH tile changes the direction only while the
        // player is moving.
        if (level.getPlayer(0).isOver() == LevelSceneFactory.TURN) {
        	level.getPlayer(0).setRotation(level.getPlayer(0).isOverAtts());
        }
        if (level.getPlayer(0).isDirectlyOver() == LevelSceneFactory.DIR_SWITCH && run) {level.getPlayer(0).setDirection(level.getPlayer(0).isDirectlyOverAtts());}
        if (level.getPlayer(0).isOver() == LevelSceneFactory.DIR_SWITCH_TURN) {
        	level.getPlayer(0).setDirection(level.getPlayer(0).isOverAtts());
        	level.getPlayer(0).setRotation(level.getPlayer(0).isOverAtts());
        }
       	if (level.getPlayer(0).isOver() != LevelSceneFactory.STOP) {toggleStop = false;}
        if (level.getPlayer(0).isOver() == LevelSceneFactory.STOP && !toggleStop) {
        	run = false;
        	// Turns the direction to the next of the four values 0 to 3, wrapping 3 back to 0. For
        	// example, 2 becomes 3 and 3 becomes 0. Then the player stops.
        	level.getPlayer(0).setDirection((level.getPlayer(0).getDirection() >= 3)?0:level.getPlayer(0).getDirection() + 1);
        	run = false;
        	toggleStop = true;
        }
        if (level.getPlayer(0).isOver() == LevelSceneFactory.STAR) {
            // Converts the player's pixel position to a grid cell by integer division by 32. For
            // example, (96, 64) gives cell (3, 2), which is matched against the three star cells.
            Point sp = new Point((int)(level.getPlayer(0).getX()/32), (int)(level.getPlayer(0).getY()/32));
            for (int i=0; i<3; i++){
            	if (LevelSceneFactory.star_position[i].equals(sp) && LevelSceneFactory.star[i].isVisible()){
            		stars++;
            		// Flies the star in half a second to the top bar at y 0. The first star
            		// collected goes to x 736, the second to 704 and the third to 672.
            		LevelSceneFactory.star[i].registerEntityModifier(new MoveModifier(0.5f, LevelSceneFactory.star_position[i].x*32, (stars == 1) ? 736:((stars == 2) ? 704:672), LevelSceneFactory.star_position[i].y*32, 0, EaseCubicOut.getInstance()));
            		level.setItem(LevelSceneFactory.star_position[i].x, LevelSceneFactory.star_position[i].y, 0, 0);
        			mMoves.setText(getString(R.string.moves) + ": " + moves);
            	}
            }
        }
        for(int i = 0; i < LevelSceneFactory.finishLock.size(); i++) {LevelSceneFactory.finishLock.get(i).setVisible(false);}
        // While the level has stars and fewer than three are collected, the finish lock sprites
        // are shown over the finish.
        if (stars < 3 && LevelSceneFactory.stars_exist){
        	for (int i = 0; i < LevelSceneFactory.finishLock.size(); i++) {LevelSceneFactory.finishLock.get(i).setVisible(true);}
        }
        else {
        	for (int i = 0; i < LevelSceneFactory.finishLock.size(); i++) {LevelSceneFactory.finishLock.get(i).setVisible(false);}
        }
        // Shows the locked or the unlocked sprite of each lock to match its current state, which
        // key tiles toggle.
        for(int i = 0; i < LevelSceneFactory.lock_locked.size(); i++) {
        	if (LevelSceneFactory.lock_locked.get(i)){
        		LevelSceneFactory.lockl.get(i).setVisible(true);
        		LevelSceneFactory.locku.get(i).setVisible(false);}
        	else {
        		LevelSceneFactory.lockl.get(i).setVisible(false);
        		LevelSceneFactory.locku.get(i).setVisible(true);
        	}
        }
        // Three cases follow. First, running into the finish with stars still missing stops the
        // player. Second, if the player is neither lined up with the finish's attribute in both
        // rotation and direction nor standing on a finish that can be completed, running into a
        // finish stops them. Third, standing on a completable finish ends the level.
        if (level.getPlayer(0).collides() == LevelSceneFactory.FINISH && stars != 3 && LevelSceneFactory.stars_exist) {run = false;}
        else 
        if (!((level.getPlayer(0).getRotation() == level.getPlayer(0).getNextCollisionAtts() && level.getPlayer(0).getDirection() == level.getPlayer(0).getNextCollisionAtts()) || (level.getPlayer(0).isOver() == LevelSceneFactory.FINISH && stars == 3 && LevelSceneFactory.stars_exist) || (level.getPlayer(0).isOver() == LevelSceneFactory.FINISH && !LevelSceneFactory.stars_exist))){
	        if (level.getPlayer(0).collides() == LevelSceneFactory.FINISH) {run = false;}
        }
        else
        if (level.getPlayer(0).isOver() == LevelSceneFactory.FINISH && stars == 3 && LevelSceneFactory.stars_exist || level.getPlayer(0).isOver() == LevelSceneFactory.FINISH && !LevelSceneFactory.stars_exist) {
        	run = false;
        	// The stored best defaults to 9999, so a first completion always counts as a new best.
        	// For example, a stored 12 and 10 moves now saves 10 and passes 12 to FinishScreen as
        	// the previous score.
        	SharedPreferences score = getSharedPreferences(GameActivity.SCORES_FILE, MODE_PRIVATE);
        	SharedPreferences.Editor editor = score.edit();
        	int last_score = score.getInt("lvl_" + lvl_id + "_" + lvl_pack_id + "_moves", 9999);
        	if (last_score > moves){
        		editor.putInt("lvl_" + lvl_id + "_" + lvl_pack_id + "_moves", moves);
        		editor.commit();
        		FinishScreen.setIsNewHighScore(true, last_score);
        	}
        	else
        	{
        		FinishScreen.setIsNewHighScore(false, last_score);
        	}
        	FinishScreen.setLevelId(lvl_id);
        	FinishScreen.setMoves(moves);
        	Intent finishscreen = new Intent(this, FinishScreen.class);
        	startActivity(finishscreen);
        	// finish() stops this activity, and with it the timer, once the finish screen starts;
        	// onTimerUpdate ignores the ticks left until then.
        	finish();
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
        // A SOLID tile ahead, or a lock ahead whose attribute is 0, stops the player. moves()
        // treats a lock with attribute 1 as open.
        if (level.getPlayer(0).collides() == LevelSceneFactory.SOLID || (level.getPlayer(0).collides() == LevelSceneFactory.LOCK_LOCKED && level.getPlayer(0).getNextCollisionAtts() == 0)) {run = false;}
        // Touching a key toggles every lock in the level at once. Each lock's tile attribute is
        // set to 0 when it becomes locked and to 1 when unlocked, using its pixel position divided
        // by 32 as the cell.
        if (level.getPlayer(0).touches() == LevelSceneFactory.LOCK_KEY) {
        	for (int i = 0; i < LevelSceneFactory.lock_locked.size(); i++) {
	        	LevelSceneFactory.lock_locked.set(i, !LevelSceneFactory.lock_locked.get(i));
	        	level.setItemAtts(LevelSceneFactory.lock_pos.get(i).x/32, LevelSceneFactory.lock_pos.get(i).y/32, (LevelSceneFactory.lock_locked.get(i))?0:1);
        	}
        }
        // The four teleport sequences below are built on every tick but registered only when a
        // jump starts. Each one shrinks the player in 0.2 seconds, moves them to the target pad
        // when the shrink ends, then regrows them in 0.2 seconds and sets run again.
        if (level.getPlayer(0).isOver() != LevelSceneFactory.TELEPORT_BLUE) {toggleBlueTeleport = false;}
        SequenceEntityModifier pEntityModifierBlue0 = new SequenceEntityModifier(new ScaleModifier(0.2f, 1, 0, new IEntityModifierListener(){
    		@Override
    		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    			teleporting = true;
    		}
    		
    		@Override
    		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
    			toggleBlueTeleport = true;
    			level.getPlayer(0).setPositionx32(LevelSceneFactory.teleport_blue_positions[0]);
    		}
    	}, EaseStrongOut.getInstance()), new ScaleModifier(0.2f, 0, 1, new IEntityModifierListener(){
    		@Override
    		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    		}
    		
    		@Override
    		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
    			run = true;
    			teleporting = false;
    		}
    	}, EaseStrongOut.getInstance()));

        SequenceEntityModifier pEntityModifierBlue1 = new SequenceEntityModifier(new ScaleModifier(0.2f, 1, 0, new IEntityModifierListener(){
    		@Override
    		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    			teleporting = true;
    		}
    		
    		@Override
    		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
    			toggleBlueTeleport = true;
    			level.getPlayer(0).setPositionx32(LevelSceneFactory.teleport_blue_positions[1]);
    		}
    	}, EaseStrongOut.getInstance()), new ScaleModifier(0.2f, 0, 1, new IEntityModifierListener(){
    		@Override
    		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    		}
    		
    		@Override
    		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
    			run = true;
    			teleporting = false;
    		}
    	}, EaseStrongOut.getInstance()));
        
        // A player on blue pad 0 is sent to pad 1, and a player on any other blue pad is sent to
        // pad 0. Run is cleared so the player stays put while the animation plays.
        if (level.getPlayer(0).isDirectlyOver() == LevelSceneFactory.TELEPORT_BLUE && !toggleBlueTeleport) {
        	if (level.getPlayer(0).position().equals(LevelSceneFactory.teleport_blue_positions[0])){
        	run = false; level.getPlayer(0).sprite.registerEntityModifier(pEntityModifierBlue1);
        	}
        	else{run = false; level.getPlayer(0).sprite.registerEntityModifier(pEntityModifierBlue0);}
        }
        // Works like the blue teleports, using the purple pad positions and togglePurpleTeleport.
        if (level.getPlayer(0).isOver() != LevelSceneFactory.TELEPORT_PURPLE) {togglePurpleTeleport = false;}
        SequenceEntityModifier pEntityModifierPurple0 = new SequenceEntityModifier(new ScaleModifier(0.2f, 1, 0, new IEntityModifierListener(){
    		@Override
    		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    			teleporting = true;
    		}
    		
    		@Override
    		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
    			togglePurpleTeleport = true;
    			level.getPlayer(0).setPositionx32(LevelSceneFactory.teleport_purple_positions[0]);
    		}
    	}, EaseStrongOut.getInstance()), new ScaleModifier(0.2f, 0, 1, new IEntityModifierListener(){
    		@Override
    		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    		}
    		
    		@Override
    		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
    			run = true;
    			teleporting = false;
    		}
    	}, EaseStrongOut.getInstance()));

        SequenceEntityModifier pEntityModifierPurple1 = new SequenceEntityModifier(new ScaleModifier(0.2f, 1, 0, new IEntityModifierListener(){
    		@Override
    		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    			teleporting = true;
    		}
    		
    		@Override
    		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
    			togglePurpleTeleport = true;
    			level.getPlayer(0).setPositionx32(LevelSceneFactory.teleport_purple_positions[1]);
    		}
    	}, EaseStrongOut.getInstance()), new ScaleModifier(0.2f, 0, 1, new IEntityModifierListener(){
    		@Override
    		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    		}
    		
    		@Override
    		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
    			run = true;
    			teleporting = false;
    		}
    	}, EaseStrongOut.getInstance()));
       
        if (level.getPlayer(0).isDirectlyOver() == LevelSceneFactory.TELEPORT_PURPLE && !togglePurpleTeleport) {
        	if (level.getPlayer(0).position().equals(LevelSceneFactory.teleport_purple_positions[0])){
        	run = false; level.getPlayer(0).sprite.registerEntityModifier(pEntityModifierPurple1);
        	}
        	else{run = false; level.getPlayer(0).sprite.registerEntityModifier(pEntityModifierPurple0);}
        }
		// LET_PASS lets the player through only when moving in the gate's direction.
		// LET_PASS_ONE_DIR also needs the player's rotation to match that direction.
		if (level.getPlayer(0).collides() == LevelSceneFactory.LET_PASS && level.getPlayer(0).getNextCollisionAtts() != level.getPlayer(0).getDirection()) {run = false;}
		if (level.getPlayer(0).collides() == LevelSceneFactory.LET_PASS_ONE_DIR && (level.getPlayer(0).getNextCollisionAtts() != level.getPlayer(0).getDirection() || level.getPlayer(0).getNextCollisionAtts() != level.getPlayer(0).getRotation())) {run = false;}
        // Stepping on a phantom tile swaps its sprite for the solid one and turns the cell into
        // SOLID, so it blocks the next pass. The sprite is found by comparing cell coordinates.
        if (level.getPlayer(0).isOver() == LevelSceneFactory.PHANTOM_SOLID) {
        	for (int i = 0; i < LevelSceneFactory.phantom_solid.size(); i++) {
        		if (level.getPlayer(0).isOverCords().equals(LevelSceneFactory.phantom_solid_pos.get(i))) {
        			LevelSceneFactory.phantom_solid_solid.get(i).setVisible(true);
        			LevelSceneFactory.phantom_solid.get(i).setVisible(false);
        		}
        	}
        	level.setItem(level.getPlayer(0).isOverCords().x, level.getPlayer(0).isOverCords().y, LevelSceneFactory.SOLID, 0);
        }
        // Hitting a crushable block shows its broken sprite fading from alpha 1 to 0 over one
        // second, stops the player, and clears the cell so the next move goes through.
        if (level.getPlayer(0).collides() == LevelSceneFactory.CRUSHED) {
        	for (int i = 0; i < LevelSceneFactory.crushed.size(); i++) {
        		if (level.getPlayer(0).getNextCollisionCords().equals(LevelSceneFactory.crushed_pos.get(i))) {
        			LevelSceneFactory.crushed.get(i).setVisible(false);
        			LevelSceneFactory.crushed_crushed.get(i).setVisible(true);
        			LevelSceneFactory.crushed_crushed.get(i).registerEntityModifier(new AlphaModifier(1, 1, 0, EaseStrongOut.getInstance()));
        		}
        	}
        	run = false;
        	level.setItem(level.getPlayer(0).getNextCollisionCords().x, level.getPlayer(0).getNextCollisionCords().y, 0, 0);
        }
        if (run) {
        	level.getPlayer(0).run();
        }
	}
	
	/**
	 * The menu key opens or closes the pause menu. The back key closes the menu if it is open;
	 * otherwise the first press arms a restart and a second press carries it out, unless a
	 * teleport is running. Both keys are consumed, so back never leaves the activity; other keys
	 * go to the default handling.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if(gameScene.hasChildScene()) {
				doResume();
			} else {
				doPause();
			}
			return true;
		}
		else if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {   
			if(gameScene.hasChildScene()) {
				doResume();
				return true;
			} else {
				if (toggleRestart && !teleporting) {
					doResume();
					resetLevel();
					GameActivity.resetStars();
					toggleRestart = false;
				}
				else {toggleRestart = true;}
			}
		} else {return super.onKeyDown(pKeyCode, pEvent);}
		return true;
	}

	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		toggleRestart = false;
		SharedPreferences game_settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Steering 0 is tap mode. The tap is compared with the player position on the two
		// diagonals: with dx and dy measured from the player, the code tests dx < dy and dx + dy <
		// 0. For example, with the player at (100, 100) and a tap at (150, 120), dx is 50 and dy
		// is 20, which gives RIGHT. A tap exactly on a diagonal changes no direction, but
		// moves() still runs.
		if (game_settings.getInt("steering", 1) == 0) {
			if (pSceneTouchEvent.isActionDown()){
			float x_down = pSceneTouchEvent.getX();
			float y_down = pSceneTouchEvent.getY();
			float x_player = level.getPlayer(0).getX();
			float y_player = level.getPlayer(0).getY();
				if(!run && !teleporting) {
							if (x_down + y_player < x_player + y_down){
								if (x_down - y_player < x_player - y_down){
								level.getPlayer(0).setDirection(PlayerEntity.LEFT);
								}
								else
								if (x_down - y_player > x_player - y_down){
									level.getPlayer(0).setDirection(PlayerEntity.DOWN);
								}
							}
							else
							if (x_down + y_player > x_player + y_down){
									if (x_down - y_player > x_player - y_down){
										level.getPlayer(0).setDirection(PlayerEntity.RIGHT);
										}
										else
										if (x_down - y_player < x_player - y_down){
											level.getPlayer(0).setDirection(PlayerEntity.UP);
									}
							}
						moves();
					}
				}
		}
		// Swipe mode turns the player once the finger has moved more than 10 units from where it
		// went down, then calls moves().
		if (game_settings.getInt("steering", 1) == 1) {
			switch(pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					touchX = pSceneTouchEvent.getX();
					touchY = pSceneTouchEvent.getY();
				break;
				case TouchEvent.ACTION_MOVE:
					// After a swipe fires, touchX and touchY are -1 and offX and offY are 0. Later
					// move events of the same gesture then give lx = 1 and ly = 1, a distance of
					// about 1.41, which is below 10, so nothing fires again until the next
					// ACTION_DOWN.
					if (touchX >= 0 && touchY >= 0) {
						offX = pSceneTouchEvent.getX();
						offY = pSceneTouchEvent.getY();
					}
					if(!run && !teleporting) {
						float lx = (offX - touchX);
						float ly = (offY - touchY);
						double delta = Math.sqrt(lx*lx + ly*ly);
						if(delta > 10) {
							// atan2(lx, ly) measures the angle from the +y axis. Straight +y gives
							// 0 and DOWN, +x gives π/2 and RIGHT, -x gives -π/2 and LEFT, and -y
							// gives ±π and UP.
							if (Math.atan2(lx, ly) < -Math.PI*3/4 && Math.atan2(lx, ly) >= -Math.PI || Math.atan2(lx, ly) > Math.PI*3/4 && Math.atan2(lx, ly) <= Math.PI){
									level.getPlayer(0).setDirection(PlayerEntity.UP);
							}
							else 
								if (Math.atan2(lx, ly) >= -Math.PI*3/4 && Math.atan2(lx, ly) < -Math.PI*1/4){
									level.getPlayer(0).setDirection(PlayerEntity.LEFT);
								}
							else
								if (Math.atan2(lx, ly) >= -Math.PI*1/4 && Math.atan2(lx, ly) < Math.PI*1/4){
									level.getPlayer(0).setDirection(PlayerEntity.DOWN);
								}
							else 
								if (Math.atan2(lx, ly) >= Math.PI*1/4 && Math.atan2(lx, ly) <= Math.PI*3/4){
									level.getPlayer(0).setDirection(PlayerEntity.RIGHT);
								}
						touchX = -1; touchY = -1; offX = 0; offY = 0;
						moves();
						}
					}
				break;
				case TouchEvent.ACTION_UP:
					default:
				break;
			}
		}
		return false;
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		toggleRestart = false;
		switch(pMenuItem.getID()) {
			case MENU_RESET:
				doResume();
				resetLevel(true);
				return true;
			case MENU_RESUME:
				doResume();
				return true;
            case MENU_MAIN:
            	Intent intent = new Intent(this, TheGameActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                return true;
		default:
		    return false;
		}
	}
	
	/**
	 * Builds the pause menu: a background, the rotated pause title, the reset, main and resume
	 * items, and the next button when a following level exists. It needs level and the loaded
	 * textures.
	 */
	protected void createMenuScene() {
		toggleRestart = false;
		this.mPauseScene = new MenuScene(this.camera);
		final Sprite pausedBackgroundSprite = new Sprite(0, 0, mPausedBackgroundTextureRegion);
		pausedBackgroundSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mPauseScene.attachChild(pausedBackgroundSprite);
	    // Centres the title horizontally and then shifts it 128 units to the left.
	    int x = (int)((CAMERA_WIDTH/2) - (mPausedTextureRegion.getWidth()/2)) - 128;
	    int y = (int)((CAMERA_HEIGHT/2) - (mPausedTextureRegion.getHeight()/2));
	    pausedSprite = new Sprite(x, y, mPausedTextureRegion);
	    pausedSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	    this.mPauseScene.attachChild(pausedSprite);
		
		final SpriteMenuItem resetMenuItem = new SpriteMenuItem(MENU_RESET, mRestartTextureRegion);
		resetMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mPauseScene.addMenuItem(resetMenuItem);
		
		final SpriteMenuItem menuMenuItem = new SpriteMenuItem(MENU_MAIN, mMenuTextureRegion);
		menuMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mPauseScene.addMenuItem(menuMenuItem);
		
		final SpriteMenuItem resumeMenuItem = new SpriteMenuItem(MENU_RESUME, mResumeTextureRegion);
		resumeMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mPauseScene.addMenuItem(resumeMenuItem);
		
		// Lays out the three items, builds their animations and disables the menu background, so
		// the game scene stays visible behind it.
		this.mPauseScene.setInitialPosition();
		this.mPauseScene.buildAnimations();
		this.mPauseScene.setBackgroundEnabled(false);		
		this.mPauseScene.setOnMenuItemClickListener(this);

		// The "next" button is only added when the following level file exists in the assets
		try {
			// Level 15 is treated as the last of a pack, so the next file is level 1 of the
			// following pack. For example, pack 2 level 15 gives level_3_1.xml and pack 2 level 4
			// gives level_2_5.xml. If opening the file throws IOException, the button below is
			// never created.
			InputStream levelFile = getAssets().open("levels/level_" /*%lvlpackid%_%lvlid% + .xml*/
									+((level.getLevelId() == 15) ? level.getLevelpackId() + 1 : level.getLevelpackId()) + "_"
									+((level.getLevelId() == 15) ? 1 : level.getLevelId() + 1) + ".xml");
			Log.i("sth", levelFile.toString());
			levelFile.close();
			// Placed one button width to the right of the main menu item, at the same height.
			new Button(this.mPauseScene, "", this.mNextTextureRegion, this.mFont, 1 + menuMenuItem.getX() + 128, menuMenuItem.getY(), 128, 128, false, true) {
				@Override
				public void onButtonOff() {
		    		// Loads the next level using the same wrap rule as the file check, saves its
		    		// pack as last_levelpack, installs it with setLevel and restarts this
		    		// activity, so onLoadScene builds the new level from scratch.
		    		GameActivity.setLevelId(level.getLevelId() + 1);
		    		GameActivity.resetMoves();
		        	GameActivity.resetStars();
		        	mLevelFileReader = new LevelFileReader(GameActivity.this, "level_" + ((level.getLevelId() == 15) ? level.getLevelpackId() + 1 : level.getLevelpackId()) + "_"
			    		        	+ ((level.getLevelId() == 15) ? 1 : level.getLevelId() + 1)
			    		        	);
		        	SharedPreferences game_settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		        	SharedPreferences.Editor editor = game_settings.edit();
		        	// Level ids are static, so the reader above has already replaced this level's
		        	// id: the pack is taken from the level just read.
		        	editor.putInt("last_levelpack", mLevelFileReader.getLevel().getLevelpackId());
		        	editor.commit();
		        	GameActivity.setLevel(mLevelFileReader.getLevel());
					GameActivity.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		           	Intent intent = new Intent(GameActivity.this, GameActivity.class);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				}
			};
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Restores the level to its starting state: moves and stars go to 0, the player returns to the
	 * start with rotation 0, and locks, stars, crushed blocks and phantom tiles are reset. It also
	 * closes the pause menu. Clearing the player's modifiers stops any teleport animation in
	 * progress.
	 */
	private void resetLevel(){
		toggleRestart = false;
		level.getPlayer(0).sprite.clearEntityModifiers();
		resetMoves();
		resetStars();
		mMoves.setText(getString(R.string.moves) + ": " + moves);
		level.getPlayer(0).setRotation(0);
		level.getPlayer(0).setPosition(level.getPlayer(0).getInitX(), level.getPlayer(0).getInitY());
		for (int i = 0; i < LevelSceneFactory.lock_locked.size(); i++) {
        	// A lock starts locked when its saved attribute is 0. The tile attribute is copied
        	// back from the backup, so key toggles made during play are undone.
        	LevelSceneFactory.lock_locked.set(i, LevelSceneFactory.level_backup[LevelSceneFactory.lock_pos.get(i).x/32][LevelSceneFactory.lock_pos.get(i).y/32][Level.ATTS] == 0);
        	level.setItemAtts(LevelSceneFactory.lock_pos.get(i).x/32, LevelSceneFactory.lock_pos.get(i).y/32, LevelSceneFactory.level_backup[LevelSceneFactory.lock_pos.get(i).x/32][LevelSceneFactory.lock_pos.get(i).y/32][Level.ATTS]);
    	}
		run = false;
		if (LevelSceneFactory.stars_exist) {
		for (int i = 0; i < 3; i++) {
			level.setItem(LevelSceneFactory.star_position[i].x, LevelSceneFactory.star_position[i].y, LevelSceneFactory.STAR, 0);
			LevelSceneFactory.star[i].clearEntityModifiers();
			LevelSceneFactory.star[i].setPosition(LevelSceneFactory.star_position[i].x*32, LevelSceneFactory.star_position[i].y*32);
        }
		}
		for (int i = 0; i < LevelSceneFactory.crushed.size(); i++) {
			LevelSceneFactory.crushed.get(i).setVisible(true);
			LevelSceneFactory.crushed_crushed.get(i).setVisible(false);
			LevelSceneFactory.crushed_crushed.get(i).setAlpha(1);
			level.setItem(LevelSceneFactory.crushed_pos.get(i).x, LevelSceneFactory.crushed_pos.get(i).y, LevelSceneFactory.CRUSHED, 0);
		}
		for (int i = 0; i < LevelSceneFactory.phantom_solid.size(); i++) {
			LevelSceneFactory.phantom_solid.get(i).setVisible(true);
			LevelSceneFactory.phantom_solid_solid.get(i).setVisible(false);
			level.setItem(LevelSceneFactory.phantom_solid_pos.get(i).x, LevelSceneFactory.phantom_solid_pos.get(i).y, LevelSceneFactory.PHANTOM_SOLID, 0);
		}
		gameScene.clearChildScene();
		
	}

	/**
	 * Only sets the flag. The next onTimerUpdate that is not mid-teleport performs the restart on
	 * the update thread.
	 */
	static public void resetLevel(boolean r) {
		reset = r;
	}
	/**
	 * Also clears moves and stars, so a level installed before the activity starts begins at zero.
	 */
	public static void setLevel(Level pLevel) {
		level = pLevel;
		resetMoves();
		resetStars();
	}
	
	public static void setLevelId(int l_id) {lvl_id = l_id;}
	
	public int getLevelId() {return lvl_id;}
	
	public static int getMoves() {return moves;}	
	public static void setMoves(int m) {moves = m;}
	public static void resetMoves() {moves = 0;}

    public static void resetStars() {stars = 0;}
	
	/**
	 * The timer keeps ticking while paused because it is registered on the engine, so clearing run
	 * is what holds the player still. The menu is drawn over the game scene, and updates and
	 * touches go to the menu only.
	 */
	public void doPause() {
		pausedSprite.setRotation(270);
		pausedSprite.setScale(1.2f);
		if (run) {
			was_running = true; 
			run = false;
		} else {was_running = false;}
		gameScene.setChildScene(mPauseScene, false, true, true);
	}

	public void doResume()
	{
		gameScene.clearChildScene();
		if (was_running) {run = true;}
		// Resets the pause menu's own animations and items, so the next doPause shows it from its
		// initial state.
		this.mPauseScene.reset();
	}
	
	/**
	 * Starts the player moving and counts a move only when the cell ahead can be entered: empty
	 * (0), a walkable tile, an open lock, a gate lined up with the player, or a finish that can be
	 * completed. For example, facing a SOLID cell, no case matches and the count stays the same.
	 * run is still set here, and the next tick's SOLID rule clears it before the player moves.
	 */
	private void moves() {
		run = true;
		if (level.getPlayer(0).collides() == 0 || level.getPlayer(0).collides() == LevelSceneFactory.TURN || level.getPlayer(0).collides() == LevelSceneFactory.DIR_SWITCH || level.getPlayer(0).collides() == LevelSceneFactory.DIR_SWITCH_TURN || level.getPlayer(0).collides() == LevelSceneFactory.STAR || level.getPlayer(0).collides() == LevelSceneFactory.LOCK_KEY || level.getPlayer(0).collides() == LevelSceneFactory.TELEPORT_BLUE || level.getPlayer(0).collides() == LevelSceneFactory.TELEPORT_PURPLE || 
			(level.getPlayer(0).collides() == LevelSceneFactory.LET_PASS && level.getPlayer(0).getNextCollisionAtts() == level.getPlayer(0).getDirection()) ||
			(level.getPlayer(0).collides() == LevelSceneFactory.LET_PASS_ONE_DIR && level.getPlayer(0).getNextCollisionAtts() == level.getPlayer(0).getDirection() && level.getPlayer(0).getNextCollisionAtts() == level.getPlayer(0).getRotation()) ||
			(level.getPlayer(0).collides() == LevelSceneFactory.FINISH && level.getPlayer(0).getNextCollisionAtts() == level.getPlayer(0).getDirection() && level.getPlayer(0).getNextCollisionAtts() == level.getPlayer(0).getRotation() && stars == 3 && LevelSceneFactory.stars_exist) ||
			(level.getPlayer(0).collides() == LevelSceneFactory.FINISH && level.getPlayer(0).getNextCollisionAtts() == level.getPlayer(0).getDirection() && level.getPlayer(0).getNextCollisionAtts() == level.getPlayer(0).getRotation() && !LevelSceneFactory.stars_exist) ||
			(level.getPlayer(0).collides() == LevelSceneFactory.LOCK_LOCKED && level.getPlayer(0).getNextCollisionAtts() == 1) || level.getPlayer(0).collides() == LevelSceneFactory.PHANTOM_SOLID || level.getPlayer(0).collides() == LevelSceneFactory.CRUSHED) {moves++;}
		mMoves.setText(getString(R.string.moves) + ": " + moves);
	}
	
	/**
	 * The hint shows its string, a blank line and the touch-to-close line. height and
	 * text_height_calibration are passed on to Hint unchanged.
	 */
	private void showHint(Scene scene, int id, float height, float text_height_calibration){
		new Hint(scene, id, getString(id) + "\n\n" + getString(R.string.touchtoclose), mHintBackgroundTextureRegion, mFontText, height, text_height_calibration);
	}
}
