/*
 * Runs the main menu and level-select screens in one AndEngine activity by swapping two scenes on
 * the engine. The menu's Play button calls setLevelSelectGrid, which rebuilds the level-select
 * scene for the pack held in the levelPack field and saves that pack to preferences. A level
 * button appears only when its XML asset under levels/ opens, and its texture shows whether a best
 * score is stored. The pack arrows appear only when the neighbouring pack's first level exists,
 * and they rebuild the grid. Choosing a level reads it with LevelFileReader, passes it to
 * GameActivity through a static setter, and switches activities. The Back key returns from level
 * select to the menu, or sends the task to the background from the menu.
 */
package com.zenlaren.thegame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zenlaren.thegame.game.GameActivity;
import com.zenlaren.thegame.level.LevelFileReader;
import com.zenlaren.thegame.util.Button;
import com.zenlaren.thegame.util.Hint;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class TheGameActivity extends BaseGameActivity implements Scene.IOnSceneTouchListener {
	
	protected static final float CAMERA_WIDTH = 800;
	protected static final float CAMERA_HEIGHT = 480;
	
	
	/**
	 * onKeyDown compares the engine's current scene with levelSelectScene to decide what Back
	 * does; every setLevelSelectGrid call replaces levelSelectScene with a new scene.
	 */
	private Scene mainMenu;
	private Scene levelSelectScene;
	
	private Camera camera;
	private StrokeFont mFont;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private BitmapTextureAtlas mFontTexture;
	private BitmapTextureAtlas mFontTextWhiteTexture;
	private BitmapTextureAtlas mFontTextBlackTexture;
	private StrokeFont mFontTextBlack;
	private Font mFontTextWhite;
	
	private TextureRegion mMainMenuTextureRegion;
	private TextureRegion mButtonTextureRegion;
	private TextureRegion mLogoTextureRegion;
	private TextureRegion mLevelSelectTextureRegion;
	private TextureRegion mLevelSelectButtonTextureRegion;
	private TextureRegion mLevelSelectDoneButtonTextureRegion;
	private TextureRegion mHintBackgroundTextureRegion;
	private TextureRegion mNullTextureRegion;
	private TextureRegion mLevelpackSelectButtonTextureRegion;
	private TextureRegion mLevelpackSelectRightButtonTextureRegion;
	
	/**
	 * PREFS_NAME stores "last_levelpack" and the "anim" flag, SCORES_FILE stores keys like
	 * "lvl_<id>_<pack>_moves", and HINTS_NAME records which hints were shown.
	 */
	public static final String PREFS_NAME = "TheGameSettings";
	public static final String SCORES_FILE = "ScoresFile";
	public static final String HINTS_NAME = "HINTS";
	
	private Sprite logo;
	
	private LevelFileReader mLevelFileReader;
	
	private static final int NUMBER_OF_ITEMS = 15;
	/**
	 * Grid of 3 rows of 5; button centres lie at MARGIN_X + i*X_OFFSET and MARGIN_Y + j*Y_OFFSET,
	 * so column 4 sits at x=580 and rows at y=244, 334 and 424.
	 */
	private static final int NUMBER_OF_ITEMS_IN_ROW = 5;
	private static final float X_OFFSET = 90;
	private static final float Y_OFFSET = 90;
	
	public static final float MARGIN_X = 220;
	public static final float MARGIN_Y = 244;
	

	/**
	 * Current level pack; onLoadScene replaces it with the saved value, and the pack arrows change
	 * it.
	 */
	private int levelPack = 1;
	private float mCurrentX = 0;

	@Override
	public Engine onLoadEngine() {
		
		this.camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);  
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera);
		// Touch callbacks rebuild and swap scenes, so they run on the engine's update thread, not
		// the UI thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		return mEngine = new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		
		// Regions sit at fixed offsets in one 2048x2048 atlas; an image taller than the gap to the
		// next offset would overlap its neighbour.
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(2048, 2048, TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mMainMenuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/bg.png", 0, 0);	
		this.mLogoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "the_game_logo.png", 0, 481);
		// The title image comes from a per-language folder named by the R.string.lang resource.
		this.mLevelSelectTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/" + getString(R.string.lang) + "/levelselect.png", 0, 632);
		this.mLevelSelectButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/levelselect_button.png", 0, 783);
		this.mLevelSelectDoneButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/levelselect_button_done0.png", 0, 847);
		this.mLevelpackSelectButtonTextureRegion  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/levelpack_select_left.png", 0, 911);
		this.mLevelpackSelectRightButtonTextureRegion  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/levelpack_select_right.png", 0, 1167);
		this.mHintBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/hint_background.png", 0, 1664);
		this.mNullTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/null.png", 200, 847);
		this.mButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/button.png", 801, 0);
		
		// The stroke font uses a premultiplied-alpha atlas; fonts go through the font manager, and
		// their atlases are loaded with the others below.
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Typeface font = Typeface.createFromAsset(getAssets(), "font/impact.ttf");
		this.mFont = new StrokeFont(this.mFontTexture, font, 26, true, Color.WHITE, 1.1f, Color.BLACK);
		this.mEngine.getFontManager().loadFonts(this.mFont);
		
		this.mFontTextWhiteTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR);
		this.mFontTextBlackTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR);

		this.mFontTextWhite = new Font(this.mFontTextWhiteTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 24, true, Color.WHITE);
		this.mFontTextBlack = new StrokeFont(this.mFontTextBlackTexture, font, 26, true, Color.WHITE, 1.1f, Color.BLACK);
		this.mEngine.getFontManager().loadFonts(this.mFontTextWhite, this.mFontTextBlack);

		this.mEngine.getTextureManager().loadTextures(this.mBitmapTextureAtlas, this.mFontTexture, this.mFontTextWhiteTexture, this.mFontTextBlackTexture);
	}

	@Override
	public Scene onLoadScene() {
		
		this.mainMenu = new Scene();
		this.mainMenu.setBackground(new SpriteBackground(new Sprite(0, 0, this.mMainMenuTextureRegion)));
		
		logo = new Sprite((CAMERA_WIDTH - this.mLogoTextureRegion.getWidth()) / 2, 50, this.mLogoTextureRegion);
		logo.setScale(1.15f);
		mainMenu.attachChild(logo);
		
		// Restores the last pack the player viewed; if none is saved, the field's current value (1
		// on first load) is kept.
		final SharedPreferences game_settings = getSharedPreferences(TheGameActivity.PREFS_NAME, MODE_PRIVATE);
		this.levelPack = game_settings.getInt("last_levelpack", this.levelPack);
		
		// Menu buttons are 250x75 at x=275, stacked at y=256, 320 and 384.
		new Button(this.mainMenu, getString(R.string.play), this.mButtonTextureRegion, this.mFont, 275, 256, 250, 75, true){
			@Override
			public void onButtonOff() {
				// Builds and shows the level grid for the stored pack, animated in from the right.
				setLevelSelectGrid(TheGameActivity.this.mMainMenuTextureRegion, TheGameActivity.this.mLevelSelectButtonTextureRegion, 
						TheGameActivity.this.mLevelSelectDoneButtonTextureRegion, TheGameActivity.this.mLevelpackSelectButtonTextureRegion, TheGameActivity.this.mLevelpackSelectRightButtonTextureRegion, levelPack, Button.FROM_RIGHT);
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		};
		// With history on, the update hint appears only once per app version.
		showHint(this.mainMenu, R.string.versionupdate, 432, 0, true);
		
		new Button(this.mainMenu, getString(R.string.settings), this.mButtonTextureRegion, this.mFont, 275, 320, 250, 75, true){
			@Override
			public void onButtonOff() {
				Intent intent = new Intent(TheGameActivity.this, SettingsMenu.class);
     	    	startActivity(intent);
     	    	overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		};
		
		new Button(this.mainMenu, getString(R.string.credits), this.mButtonTextureRegion, this.mFont, 275, 384, 250, 75, true){
			@Override
			public void onButtonOff() {
				Intent intent = new Intent(TheGameActivity.this, Credits.class);
     	    	startActivity(intent);
     	    	overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		};
		
		// Tapping the version label shows the update hint again, ignoring hint history.
		new Button(this.mainMenu, getString(R.string.app_version ), this.mNullTextureRegion, this.mFontTextWhite, 575, 405, 250, 75, false){
			@Override
			public void onButtonOff() {
				showHint(mainMenu, R.string.versionupdate, 432, 0, false);
			}
		};
		
		// Orders the children by z-index before the scene is shown.
		mainMenu.sortChildren();
		
		return this.mainMenu;
	}

	@Override
	public void onLoadComplete() {

	}
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		return false;
	}
	
	private void setLevelSelectGrid(final TextureRegion bg, final TextureRegion mItem, final TextureRegion mItemDone, final TextureRegion mLevelpackSelectLeft, final TextureRegion mLevelpackSelectRight, final int level_pack, final int anim_direction){
		// The pack is saved before the grid is built, so the menu reopens on it; commit() writes
		// synchronously.
		final SharedPreferences game_settings = getSharedPreferences(TheGameActivity.PREFS_NAME, MODE_PRIVATE);		
		SharedPreferences.Editor game_settings_editor = game_settings.edit();
		game_settings_editor.putInt("last_levelpack", level_pack);
		game_settings_editor.commit();
		
		final SharedPreferences scores_file = getSharedPreferences(TheGameActivity.SCORES_FILE, MODE_PRIVATE);
		
		// Each call builds a new scene, and the last step makes it current.
		this.levelSelectScene = new Scene();
		this.levelSelectScene.setBackground(new SpriteBackground(new Sprite(0, 0, bg)));
		
		showHint(this.levelSelectScene, R.string.versionupdate_levelselect, 432, 0, true);
		
		// The level-select title; the "anim" preference (default 1) turns the slide-in animation
		// on or off.
		new Button(this.levelSelectScene, "", this.mLevelSelectTextureRegion, this.mFont, (CAMERA_WIDTH - this.mLevelSelectTextureRegion.getWidth()) / 2, 25, this.mLevelSelectTextureRegion.getWidth(), this.mLevelSelectTextureRegion.getHeight(), false, 1.15f, 1, Button.FROM_UP, this.camera.getHeight(), 0, (game_settings.getInt("anim", 1) == 1)){
		};
		
		int j = 0;
		int i = 0;
		for(j=0; j<3; j++){
			for(i=0; i<NUMBER_OF_ITEMS_IN_ROW; i++){
				// IDs run 1 to 15 row by row; for example j=1, i=2 gives 8.
				final int ID = j*NUMBER_OF_ITEMS_IN_ROW+i+1;
				// 9999 is the default for a level with no stored score, and it selects the plain
				// rather than the done texture.
				int bestScore = scores_file.getInt("lvl_"+ID+"_"+level_pack+"_moves", 9999);
				try {
					// only levels whose asset exists get a button
					InputStream levelFile = this.getAssets().open("levels/level_"+level_pack+"_"+ID+".xml");
					Log.i("sth", levelFile.toString());
					levelFile.close();
					
					// Each button is centred on its grid point; ID and level_pack are final, so
					// the press handler captures the values for this cell.
					new Button(this.levelSelectScene, Integer.toString(ID), (bestScore == 9999) ? mItem : mItemDone, this.mFont, MARGIN_X + i*X_OFFSET - mItem.getWidth()/2, MARGIN_Y + j*Y_OFFSET - mItem.getHeight()/2, mItem.getWidth(), mItem.getHeight(), true, 1.5f, 0.95f, anim_direction, this.camera.getWidth(), 0, (game_settings.getInt("anim", 1) == 1)){
						public void onButtonPressed() {
							onLevelSelected(ID, level_pack);
						}
					};
				} catch (IOException e) {
					// A missing level file only skips that button; the loop carries on with the
					// next ID.
					e.printStackTrace();
				}
			}
		}
		
		new Button(this.levelSelectScene, getString(R.string.levelpack) + ": ", this.mNullTextureRegion, this.mFontTextBlack, 170, 159 - mItem.getHeight()/2 + 16, 180, 48, false, 1.5f, 1.5f, Button.FROM_UP, this.camera.getHeight(), 0, (game_settings.getInt("anim", 1) == 1)){
			public void onButtonOff() {
			}
		};
		
		// Displays the levelPack field, with pack 0 labelled "B"; every shown caller passes that
		// same field as level_pack.
		new Button(this.levelSelectScene, (levelPack == 0) ? "B" : Integer.toString(levelPack), this.mNullTextureRegion, this.mFontTextBlack, this.camera.getWidth() - MARGIN_X - 8, 159 - mItem.getHeight()/2 + 16, 48, 48, false, 1.5f, 1.5f, Button.FROM_UP, this.camera.getHeight(), 0, (game_settings.getInt("anim", 1) == 1)){
			public void onButtonOff() {
			}
		};
		
		try {
			// The right arrow appears only if level 1 of the next pack exists.
			InputStream levelFile = this.getAssets().open("levels/level_"+(levelPack+1)+"_1.xml");
			Log.i("sth", levelFile.toString());
			levelFile.close();
			new Button(this.levelSelectScene, "", mLevelpackSelectRight, this.mFont, this.camera.getWidth() - mLevelpackSelectRight.getWidth() - 24, this.camera.getHeight()/2, mLevelpackSelectRight.getWidth()*0.75f, mLevelpackSelectRight.getHeight()*0.75f, true, 1.5f, 0.95f){
				public void onButtonPressed() {
					// The field is bumped before rebuilding, so the label, saved pack and grid all
					// follow the new pack.
					TheGameActivity.this.levelPack += 1;
					setLevelSelectGrid(bg, mItem, mItemDone, mLevelpackSelectLeft, mLevelpackSelectRight, levelPack, Button.FROM_RIGHT);
				}
			};
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// The left arrow appears only if level 1 of the previous pack exists; from pack 1 that
			// means level_0_1.xml.
			InputStream levelFile = this.getAssets().open("levels/level_"+(levelPack-1)+"_1.xml");
			Log.i("sth", levelFile.toString());
			levelFile.close();
			new Button(this.levelSelectScene, "", mLevelpackSelectLeft, this.mFont, 46, this.camera.getHeight()/2, mLevelpackSelectLeft.getWidth()*0.75f, mLevelpackSelectLeft.getHeight()*0.75f, true, 1.5f, 0.95f){
				public void onButtonPressed() {
					// Never lets levelPack go below 0. The grid slides in from the left, the
					// opposite way to the right arrow's.
					if(TheGameActivity.this.levelPack > 0) TheGameActivity.this.levelPack -= 1;
					setLevelSelectGrid(bg, mItem, mItemDone, mLevelpackSelectLeft, mLevelpackSelectRight, levelPack, Button.FROM_LEFT);
				}
			};
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// A button that receives a press keeps getting that touch's events even after the finger
		// leaves its area.
		this.levelSelectScene.setTouchAreaBindingEnabled(true);
		this.camera.offsetCenter(-mCurrentX, 0);
		this.levelSelectScene.sortChildren();
		this.mEngine.setScene(this.levelSelectScene);
	}

	private void onLevelSelected(int ID, int level_pack) {
		try {		
			// Opening the asset again first means a missing file ends here, leaving the
			// level-select scene in place.
			InputStream levelFile = this.getAssets().open("levels/level_"+level_pack+"_"+ID+".xml");
			Log.i("sth", levelFile.toString());
			levelFile.close();
			// The reader takes the asset name without its ".xml" suffix.
			mLevelFileReader = new LevelFileReader(this, "level_"+level_pack+"_"+ID);
			// The level is stored before GameActivity starts, so it is in place when the game
			// screen reads it.
			GameActivity.setLevel(mLevelFileReader.getLevel());
			Intent intent = new Intent(this, GameActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// On level select, Back returns to the menu; getRepeatCount() == 0 ignores auto-repeat
		// from a held key.
		if(this.mEngine.getScene().equals(this.levelSelectScene)){
			if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getRepeatCount() == 0) {
				this.mEngine.setScene(this.mainMenu);
				return true;
			}
		}else{
			if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getRepeatCount() == 0) {
				// On the menu, Back sends the task to the background instead of finishing the
				// activity; other keys fall through to super.
				this.moveTaskToBack(true);
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				return true;
			}
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}
	
    /**
     * Shows a Hint when the key "hint_<id>_v.<version>_showed" is unset or history is off, then
     * always marks it as shown; height and text_height_calibration are passed straight to Hint.
     */
    private void showHint(final Scene scene, final int resource_id, final float height, final float text_height_calibration, final boolean use_hint_history){
		final SharedPreferences hints_settings = getSharedPreferences(TheGameActivity.HINTS_NAME, MODE_PRIVATE);
		if(!hints_settings.getBoolean("hint_"+resource_id+"_v."+getString(R.string.app_version )+"_showed", false) || !use_hint_history ){
			new Hint(scene, resource_id, getString(resource_id) + "\n\n" + getString(R.string.touchtoclose), this.mHintBackgroundTextureRegion, this.mFontTextWhite, height, text_height_calibration);
		}
		SharedPreferences.Editor hints_settings_editor = hints_settings.edit();
		hints_settings_editor.putBoolean("hint_"+resource_id+"_v."+getString(R.string.app_version )+"_showed", true);
		hints_settings_editor.commit();		
    }
}
