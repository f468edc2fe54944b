/*
 * Shows a settings screen that flips five preferences and offers reset actions, using the same 800
 * by 480 landscape setup as the credits screen. onLoadEngine reads the stored values from the
 * PREFS_NAME file into the five toggle fields before any scene exists, and onLoadScene builds each
 * toggle's label from those fields. Each toggle handler flips its field, rewrites its own label
 * and commits the new value at once. Sfx and music are stored as booleans, while steering, speed
 * and anim are stored as the ints 1 or 0. The reset buttons, the back button and the back key all
 * close the screen with a fade, the resets after clearing whole preference files.
 */
package com.zenlaren.thegame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zenlaren.thegame.util.Button;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class SettingsMenu extends BaseGameActivity {
	
	
	// ===========================================================
	// Constants
	// ===========================================================

	protected static final float CAMERA_WIDTH = 800;
	protected static final float CAMERA_HEIGHT = 480;
	/**
	 * These are the names of three separate preference files. Each reset button clears whole files
	 * by these names, so a name change here must match every reader of that file.
	 */
	public static final String PREFS_NAME = "TheGameSettings";
	public static final String SCORES_FILE = "ScoresFile";
	public static final String HINTS_NAME = "HINTS";

	/**
	 * These initial true values never reach the screen, because onLoadEngine overwrites all five
	 * before onLoadScene reads them.
	 */
	public boolean mToggleSfx  = true;
	public boolean mToggleMusic = true;
	/**
	 * When true, steering shows the slide label; when false, it shows the touch label.
	 */
	public boolean mToggleSteering = true;
	/**
	 * When true, speed shows the slow label; when false, it shows the fast label.
	 */
	public boolean mToggleSpeed = true;
	public boolean mToggleAnim = true;
	
	
	// ===========================================================
	// Fields
	// ===========================================================

	private BitmapTextureAtlas mBitmapTextureAtlas;

	private TextureRegion mButtonTextureRegion;
	private TextureRegion mSettingsMenuBackgroundTextureRegion;

	private BitmapTextureAtlas mFontTexture;

	private StrokeFont mFont;

	
	private Scene settingsMenu;
	private Sprite settingsTittle;
	private TextureRegion mSettingsTittleTextureRegion;
		

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,	ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), camera);
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		
		
		// With nothing stored, sfx and music read as off, while steering, speed and anim read as
		// on.
		final SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// The storage type of each key matters. Reading "steering", "speed" or "anim" with
		// getBoolean, or "sfx" with getInt, throws ClassCastException once a value has been
		// stored.
		this.mToggleSfx = settings.getBoolean("sfx", false);
	    this.mToggleMusic = settings.getBoolean("music", false);
	    // Only a stored 1 counts as on. A stored 0, or any other int, turns the toggle off.
	    if(settings.getInt("steering", 1)==1)this.mToggleSteering = true;
	    else this.mToggleSteering = false;
	    if(settings.getInt("speed", 1)==1)this.mToggleSpeed = true;
	    else this.mToggleSpeed = false;
	    if(settings.getInt("anim", 1)==1)this.mToggleAnim = true;
	    else this.mToggleAnim = false;
		
		// The screen stays lit while this activity's window is shown.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		return this.mEngine = new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// The regions share one 1024 by 1024 atlas at offsets (0,0), (0,481) and (801,0). A
		// background larger than 801 by 481 would overlap the other two regions.
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mSettingsMenuBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/bg_0.png", 0, 0);
		// The settings title image is chosen per locale through the R.string.lang folder name.
		this.mSettingsTittleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/"+getString(R.string.lang)+"/settings.png", 0, 481);

		// Texture for button
		this.mButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/button.png", 801, 0);
	
		// Texture for button text
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Typeface typeface = Typeface.createFromAsset(getAssets(), "font/impact.ttf");
		this.mFont = new StrokeFont(this.mFontTexture, typeface, 26, true, Color.WHITE, 1.36f, Color.BLACK);
		this.mEngine.getFontManager().loadFonts(this.mFont);
		// Textures are loaded only after every region has been placed, so each region's pixels are
		// present in the upload.
		this.mEngine.getTextureManager().loadTextures(this.mBitmapTextureAtlas, this.mFontTexture);	
	}

	@Override
	public Scene onLoadScene() {
		//Settings tittle
		this.settingsMenu = new Scene();
		settingsMenu.setBackground(new SpriteBackground(new Sprite(0, 0, this.mSettingsMenuBackgroundTextureRegion)));
		// The title is centred horizontally. For example, a 300-wide image gives x = (800 - 300) /
		// 2 = 250.
		settingsTittle = new Sprite((CAMERA_WIDTH - this.mSettingsTittleTextureRegion.getWidth()) / 2, 50, this.mSettingsTittleTextureRegion);
		settingsTittle.setScale(0.95f);
		settingsMenu.attachChild(settingsTittle);
		// The columns are 250 apart, matching the 250 button width, so they sit edge to edge from
		// 25 to 775 with 25-unit margins. The rows below step by 64 from 192 to 384.
		final float buttonLeftCol = 25;
		final float buttonCentralCol = 275;
		final float buttonRightCol = 525;
		
		// SFX toggle
		new Button(settingsMenu,  getString(R.string.sfx)+": "+ (mToggleSfx ? " " + getString(R.string.on) : getString(R.string.off)),
				mButtonTextureRegion, this.mFont, buttonLeftCol, 192, 250, 75, true) {
			// The toggles override onButtonPressed, while the reset and back buttons override
			// onButtonOff.
			@Override
			public void onButtonPressed() {
				// The field is flipped before the label and the stored value are written, so all
				// three always agree.
				mToggleSfx = !mToggleSfx;
				this.setText(getString(R.string.sfx)+": "+ (mToggleSfx ? " " + getString(R.string.on) : getString(R.string.off)));
				final SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("sfx", mToggleSfx);
				// commit writes to storage synchronously, so the next onLoadEngine sees the change
				// even if the screen closes at once.
				editor.commit();
			}
		};

		// Music toggle
		new Button(settingsMenu, getString(R.string.music)+": "+ (mToggleMusic ? " " + getString(R.string.on) : getString(R.string.off)),
				mButtonTextureRegion, this.mFont,  buttonLeftCol, 256, 250, 75, true) {
			@Override
			public void onButtonPressed() {
				mToggleMusic = !mToggleMusic;
				this.setText(getString(R.string.music)+": "+ (mToggleMusic ? " " + getString(R.string.on) : getString(R.string.off)));
				final SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("music", mToggleMusic);
				editor.commit();
			}
		};

		// Animation toggle
		new Button(settingsMenu, getString(R.string.anim)+": "+ (mToggleAnim ? getString(R.string.on) : getString(R.string.off)),
				mButtonTextureRegion, this.mFont,  buttonLeftCol, 320, 250, 75, true) {
			@Override
			public void onButtonPressed() {
				mToggleAnim = !mToggleAnim;
				this.setText(getString(R.string.anim)+": "+ (mToggleAnim ? getString(R.string.on) : getString(R.string.off)));
				final SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// The value is stored as the int 1 or 0 to match the getInt read in onLoadEngine.
				editor.putInt("anim", mToggleAnim ? 1 : 0);
				editor.commit();
			}
		};
		
		// The steering toggle sits in the central column at y 192.
		new Button(settingsMenu, getString(R.string.steering)+": "+ (mToggleSteering ? getString(R.string.slide) : getString(R.string.touch)),
				mButtonTextureRegion, this.mFont,  buttonCentralCol, 192, 250, 75, true) {
			@Override
			public void onButtonPressed() {
				mToggleSteering = !mToggleSteering;
				this.setText(getString(R.string.steering)+": "+ (mToggleSteering ? getString(R.string.slide) : getString(R.string.touch)));
				final SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("steering", mToggleSteering ? 1 : 0);
				editor.commit();
			}
		};

		// The speed toggle sits in the central column at y 256.
		new Button(settingsMenu, getString(R.string.speed)+": "+ (mToggleSpeed ? getString(R.string.slow) : getString(R.string.fast)),
				mButtonTextureRegion, this.mFont,  buttonCentralCol, 256, 250, 75, true) {
			@Override
			public void onButtonPressed() {
				mToggleSpeed = !mToggleSpeed;
				this.setText(getString(R.string.speed)+": "+ (mToggleSpeed ? getString(R.string.slow) : getString(R.string.fast)));
				final SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("speed", mToggleSpeed ? 1 : 0);
				editor.commit();
			}
		};
		
		// This resets the settings, leaving scores and hints untouched.
		new Button(settingsMenu, getString(R.string.resetsettings), mButtonTextureRegion, this.mFont, buttonCentralCol, 320, 250, 75, true) {
			@Override
			public void onButtonOff() {
				final SharedPreferences prefs_name = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				final SharedPreferences.Editor editor = prefs_name.edit();
				// Clearing removes every key, so on the next load sfx and music read as off and
				// the three int settings read as on.
				editor.clear().commit();
				final Intent theGame = new Intent(SettingsMenu.this,
						TheGameActivity.class);
				// The intent is only stored on this activity. finish then closes the screen and
				// returns to the activity below it.
				SettingsMenu.this.setIntent(theGame);
				SettingsMenu.this.finish();
				SettingsMenu.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		};
		
			
		// Back Button
		new Button(settingsMenu, getString(R.string.back), mButtonTextureRegion, this.mFont, buttonCentralCol, 384, 250, 75, true) {
			// The back button closes the screen without changing any stored value.
			@Override
			public void onButtonOff() {
				final Intent theGame = new Intent(SettingsMenu.this,
						TheGameActivity.class);
				SettingsMenu.this.setIntent(theGame);
				SettingsMenu.this.finish();
				SettingsMenu.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		};

		// Reset scores Button
		new Button(settingsMenu, getString(R.string.resetscores), mButtonTextureRegion, this.mFont,  buttonRightCol, 192, 250, 75, true) {
			@Override
			public void onButtonOff() {
				// Only the scores file is cleared; the settings and hints files are kept.
				final SharedPreferences scores_file = getSharedPreferences(SCORES_FILE, MODE_PRIVATE);
				final SharedPreferences.Editor editor = scores_file.edit();
				editor.clear().commit();
				final Intent theGame = new Intent(SettingsMenu.this,
						TheGameActivity.class);
				SettingsMenu.this.setIntent(theGame);
				SettingsMenu.this.finish();
				SettingsMenu.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);			}
		};
		
		// Reset hints Button
		new Button(settingsMenu, getString(R.string.resethints), mButtonTextureRegion, this.mFont,  buttonRightCol, 256, 250, 75, true) {
			@Override
			public void onButtonOff() {
				// Only the hints file is cleared; the settings and scores files are kept.
				final SharedPreferences hints_file = getSharedPreferences(HINTS_NAME, MODE_PRIVATE);
				final SharedPreferences.Editor editor = hints_file.edit();
				editor.clear().commit();
				final Intent theGame = new Intent(SettingsMenu.this,
						TheGameActivity.class);
				SettingsMenu.this.setIntent(theGame);
				SettingsMenu.this.finish();
				SettingsMenu.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);			}
		};
		
		
		new Button(settingsMenu, getString(R.string.resetall), mButtonTextureRegion, this.mFont,  buttonRightCol, 320, 250, 75, true) {
			@Override
			public void onButtonOff() {
				// The scores, settings and hints files are cleared in that order. One editor
				// variable is reused, but each file gets its own editor, committed before the next
				// is made.
				SharedPreferences scores_file = getSharedPreferences(SCORES_FILE, MODE_PRIVATE);
				SharedPreferences.Editor editor = scores_file.edit();
				editor.clear().commit();
				SharedPreferences prefs_name = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				editor = prefs_name.edit();
				editor.clear().commit();
				SharedPreferences hints_name = getSharedPreferences(HINTS_NAME, MODE_PRIVATE);
				editor = hints_name.edit();
				editor.clear().commit();
				final Intent theGame = new Intent(SettingsMenu.this,
						TheGameActivity.class);
				SettingsMenu.this.setIntent(theGame);
				SettingsMenu.this.finish();
				SettingsMenu.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		};
		return settingsMenu;
	}

	@Override
	public void onLoadComplete() {

	}

	 @Override 
	 public boolean onKeyDown(int keyCode, KeyEvent event) 	
	 { 
		 boolean handledIt = false;
		 // Only the first back event closes the screen. Repeat events go to the superclass.
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
		 { 
			 final Intent theGame = new Intent(SettingsMenu.this,
						TheGameActivity.class);
				SettingsMenu.this.setIntent(theGame);
				SettingsMenu.this.finish();
				SettingsMenu.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				handledIt = true;
		 } 
		 // Any key not handled above keeps BaseGameActivity's default handling.
		 if(!handledIt)
			 handledIt = super.onKeyDown(keyCode, event); 
			 return handledIt; 
	}
}
