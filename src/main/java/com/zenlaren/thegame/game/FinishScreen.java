/*
 * Shows the screen that follows a finished level, built as an AndEngine activity in landscape at
 * 800x480. Callers first store the level id, the move count and the high-score result through the
 * static setters, and then start this activity. The engine then calls onLoadEngine,
 * onLoadResources and onLoadScene in turn, and the scene they build reads those static values. The
 * scene has a level label, a stats text, a banner sprite and up to three buttons. Restart rebuilds
 * the level state held in static fields of GameActivity and LevelSceneFactory. Menu returns to
 * TheGameActivity. The next-level button is only added when the next level's asset file can be
 * opened.
 */
package com.zenlaren.thegame.game;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.HorizontalAlign;

public class FinishScreen extends BaseGameActivity
{

	/**
	 * Camera size in world units; FillResolutionPolicy stretches this area to fill the whole
	 * device screen.
	 */
	protected static final float CAMERA_WIDTH = 800;
	protected static final float CAMERA_HEIGHT = 480;
	private Camera camera;
    private Scene finishScene;
    private StrokeFont mFont;
	private LevelFileReader mLevelFileReader;
    private TextureRegion mFinishMenuBackgroundTextureRegion;
    private TextureRegion mGreatTextureRegion;
    private TextureRegion mRestartTextureRegion;
    private TextureRegion mMenuTextureRegion;
    private TextureRegion mNextTextureRegion;
    private BitmapTextureAtlas mBitmapTextureAtlas;
	private BitmapTextureAtlas mFontTexture;
	private BitmapTextureAtlas mFontTextTexture;
	private Font mFontText;
	/**
	 * These statics outlive any single instance; the setters at the bottom must run before the
	 * activity starts, because onLoadScene reads them once when it builds the texts.
	 */
	private static int id;
	private static int moves;
	private static boolean newHighScore;
	private static int highScore;


	/**
	 * Name of the SharedPreferences file that the next-level button writes "last_levelpack" into.
	 */
	public static final String PREFS_NAME = "TheGameSettings";

	/* ========================================================== CALLBACKS */
        
        @Override
         public Engine onLoadEngine() {
		this.camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
				new FillResolutionPolicy(), this.camera);

        // Touch events are handled on the engine's update thread, so the button callbacks below
        // run there rather than on the Android UI thread.
        engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		return this.mEngine = new Engine(engineOptions);
    }
        @Override
        public void onLoadResources() {
    		// A single 1024x1024 atlas holds the background at (0,0), the banner at (0,481) and
    		// the three button images in a column at x=801 (y 0, 128, 256); the offsets keep the
    		// regions from overlapping.
    		this.mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 1024,
    				TextureOptions.BILINEAR);
    		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

    		this.mFinishMenuBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
    				.createFromAsset(this.mBitmapTextureAtlas, this, "menu/bg_1.png", 0,
    						0);
    		this.mGreatTextureRegion = BitmapTextureAtlasTextureRegionFactory
    				.createFromAsset(this.mBitmapTextureAtlas, this, "menu/"+ this.getString(R.string.lang) + "/great.png", 0,
    						481);
    		
    	    // A separate 256x256 atlas with a plain bold 24px font draws the level label and the
    	    // stats text.
    	    this.mFontTextTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR);

    	    this.mFontText = new Font(this.mFontTextTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 24, true, Color.WHITE);

    	    this.getEngine().getTextureManager().loadTexture(this.mFontTextTexture);
    	    this.getEngine().getFontManager().loadFont(this.mFontText);
    		

    		this.mRestartTextureRegion = BitmapTextureAtlasTextureRegionFactory
    				.createFromAsset(this.mBitmapTextureAtlas, this, "menu/restart.png", 801,
    						0);
    		
    		this.mMenuTextureRegion = BitmapTextureAtlasTextureRegionFactory
    				.createFromAsset(this.mBitmapTextureAtlas, this, "menu/menu.png", 801,
    						128);
    		
    		this.mNextTextureRegion = BitmapTextureAtlasTextureRegionFactory
    				.createFromAsset(this.mBitmapTextureAtlas, this, "menu/next.png", 801,
    						256);

            // The Impact stroke font uses a premultiplied-alpha atlas and is only handed to the
            // buttons, which all get empty labels.
            this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            final Typeface typeface = Typeface.createFromAsset(this.getAssets(), "font/impact.ttf");
            this.mFont = new StrokeFont(this.mFontTexture, typeface, 26, true, Color.WHITE, 1.36f,
                    Color.BLACK);

    		// Fonts and atlases must be loaded into the engine's managers here, before onLoadScene
    		// creates sprites and texts from them.
    		this.mEngine.getFontManager().loadFonts(this.mFont);
    		this.mEngine.getTextureManager().loadTextures(this.mBitmapTextureAtlas, this.mFontTexture);
    	}
        
        @Override
        public Scene onLoadScene() {
			this.finishScene = new Scene();
			this.finishScene.setBackground(new SpriteBackground(new Sprite(0, 0, this.mFinishMenuBackgroundTextureRegion)));
        	
            /* Build level ID string. */
        	Text levelid = new Text(1, 1, this.mFontText, getString(R.string.level)+": " + id, HorizontalAlign.LEFT);
        	this.finishScene.attachChild(levelid);
        	
            /* Build level stats. */
        	Text moves_text = new Text(this.camera.getWidth()/2 - 60, this.camera.getHeight()/2 - 16, this.mFontText, getString(R.string.moves)+": " + moves + 
        			(newHighScore ? "\n"+ getString(R.string.newhighscore) +"!" : "\n"+getString(R.string.highscore)+": " + highScore) , HorizontalAlign.LEFT);
        	// The stats text has two lines: the move count, then either the new-high-score message
        	// or the stored high score; it is scaled by 1.5.
        	moves_text.setScale(1.5f);
        	this.finishScene.attachChild(moves_text);
        	
			// Centres the banner horizontally and raises it 128 px above the vertical centre; for
			// example, a 400 px wide region gives x = (800-400)/2 = 200.
			final Sprite great = new Sprite((this.camera.getWidth() - this.mGreatTextureRegion.getWidth())/2, (this.camera.getHeight() - this.mGreatTextureRegion.getHeight())/2 - 128, this.mGreatTextureRegion);
			this.finishScene.attachChild(great);
			
			/* Restart button. */
			new Button(finishScene, "",
					mRestartTextureRegion, mFont, 198, 320, 128, 128, true) {
				// Restart button at x=198; the three buttons are 128 wide and placed 138 apart
				// (198, 336, 474), which leaves 10 px gaps on the row at y=320.
				@Override
				public void onButtonOff() {
					// Before relaunching, the id, moves and stars are reset and resetLevel(true)
					// runs; the steps below then write the saved layout back into
					// GameActivity.level.
					GameActivity.setLevelId(id);
					
					/* Reset level. */
					GameActivity.resetMoves();
					GameActivity.resetStars();
					GameActivity.resetLevel(true);
					
					/* Restore stars. */
					if(LevelSceneFactory.stars_exist) {
						// Exactly three stars are restored when stars_exist; star_position is in
						// tile units, so it is multiplied by 32 for the sprite's pixel position.
						for(int i=0; i<3; i++) {
							/* Put the star back on its tile. */
							GameActivity.level.setItem(LevelSceneFactory.star_position[i].x, LevelSceneFactory.star_position[i].y, LevelSceneFactory.STAR, 0);
							/* Move the star sprite to match the new position. */
							LevelSceneFactory.star[i].setPosition(LevelSceneFactory.star_position[i].x * 32, LevelSceneFactory.star_position[i].y * 32);
						}
					}
					// lock_pos is stored in pixels, hence the /32 to get tile indices into
					// level_backup; a lock counts as locked when its backed-up ATTS value is 0,
					// and that value is copied back into the level.
					for(int i=0; i<LevelSceneFactory.lock_locked.size(); i++) {
						/* Restore lock states from the level backup. */
						LevelSceneFactory.lock_locked.set(i, (LevelSceneFactory.level_backup[LevelSceneFactory.lock_pos.get(i).x/32][LevelSceneFactory.lock_pos.get(i).y/32][Level.ATTS] == 0));
						GameActivity.level.setItemAtts(LevelSceneFactory.lock_pos.get(i).x/32, LevelSceneFactory.lock_pos.get(i).y/32,
								LevelSceneFactory.level_backup[LevelSceneFactory.lock_pos.get(i).x/32][LevelSceneFactory.lock_pos.get(i).y/32][Level.ATTS]);
					}
					
					/* Reset crusheds. */
					for(int i=0; i< LevelSceneFactory.crushed.size(); i++) {
						// Each crushed sprite is shown again and its tile gets CRUSHED with
						// attribute 0; crushed_pos is already in tile units, unlike lock_pos.
						LevelSceneFactory.crushed.get(i).setVisible(true);
						GameActivity.level.setItem(LevelSceneFactory.crushed_pos.get(i).x, LevelSceneFactory.crushed_pos.get(i).y, LevelSceneFactory.CRUSHED, 0);
					}
					
					/* Reset phantom_solids. */
					for(int i=0; i< LevelSceneFactory.phantom_solid.size(); i++) {
						// Each phantom solid goes back to its phantom look (solid sprite hidden)
						// and its tile gets PHANTOM_SOLID again.
						LevelSceneFactory.phantom_solid.get(i).setVisible(true);
						LevelSceneFactory.phantom_solid_solid.get(i).setVisible(false);
						GameActivity.level.setItem(LevelSceneFactory.phantom_solid_pos.get(i).x, LevelSceneFactory.phantom_solid_pos.get(i).y, LevelSceneFactory.PHANTOM_SOLID, 0);
					}
					
					// The game activity is started and this one finished, so the finish screen
					// does not stay on the back stack.
					Intent myIntent = new Intent(FinishScreen.this, GameActivity.class);
					FinishScreen.this.startActivity(myIntent);
					FinishScreen.this.finish();
					FinishScreen.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);		
				}
			};
			
			/* Menu button. */
			new Button(finishScene, "",
					mMenuTextureRegion, mFont, 336, 320, 128, 128, true) {
				@Override
				public void onButtonOff() {			
					// Goes back to the main menu activity with the same fade transition.
					Intent preMenu = new Intent(FinishScreen.this, TheGameActivity.class);
					FinishScreen.this.startActivity(preMenu);
					FinishScreen.this.finish();
					FinishScreen.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				}
			};
			
			/* Next level button. */
			try {
				// The next level is the following id in the same pack, or level 1 of the next pack
				// after level 15: id 7 in pack 2 opens level_2_8.xml, id 15 in pack 2 opens
				// level_3_1.xml. The stream is only opened to test that the file exists; an
				// IOException skips the next button, leaving only restart and menu.
				InputStream levelFile = this.getAssets().open(
						"levels/level_"+(id == 15?GameActivity.level.getLevelpackId()+1:GameActivity.level.getLevelpackId())+"_"+(id == 15?1:id+1)+".xml");
				Log.i("sth", levelFile.toString());
				levelFile.close();
				/* If the next level exists. */
				new Button(finishScene, "",
						mNextTextureRegion, mFont, 474, 320, 128, 128, true) {
					@Override
					public void onButtonOff() {
						// This repeats the same next-level computation as the existence check
						// above; both must change together or the button may load a different
						// level than the one checked.
						GameActivity.setLevelId(id == 15?1:id+1);
						GameActivity.resetMoves();
						GameActivity.resetStars();
						mLevelFileReader = new LevelFileReader(FinishScreen.this,
								"level_"+(id == 15?GameActivity.level.getLevelpackId()+1:GameActivity.level.getLevelpackId())+"_"+(id == 15?1:id+1));
						// Records the pack of the next level; commit() writes synchronously before
						// the level is loaded.
						SharedPreferences game_settings = FinishScreen.this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
						SharedPreferences.Editor editor = game_settings.edit();
						editor.putInt("last_levelpack", id == 15?GameActivity.level.getLevelpackId()+1:GameActivity.level.getLevelpackId());
						editor.commit();
						// The parsed level is handed to GameActivity before it is started, so the
						// new activity finds it already set.
						GameActivity.setLevel(mLevelFileReader.getLevel());
						
						FinishScreen.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
						
						Intent myIntent = new Intent(FinishScreen.this, GameActivity.class);
						FinishScreen.this.startActivity(myIntent);
						FinishScreen.this.finish();
						FinishScreen.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);							
					}
				};
			} catch (IOException e) {
				e.printStackTrace();
			}
			
         	// The scene is set on the engine and also returned to the base activity.
         	this.mEngine.setScene(this.finishScene);
         	return this.finishScene;
        }
        
        @Override
        public void onLoadComplete() {
        }
        
        /* Return to pre-menu on back button. */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Only the first back press is handled (repeat count 0), so a held key does not start
	        // several menu activities; the event is consumed by returning true.
	        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
	        	Intent preMenu = new Intent(this, TheGameActivity.class);
	    		startActivity(preMenu);
	    		finish();
	    		onStop();
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	    			  
	        	return true;
	        } else {
	        	return super.onKeyDown(keyCode, event);
	        }
        }
        
        /* Set properties about ended level. */
        public static void setLevelId(int l_id) {
        	// Level id of the finished level; it selects the restart target and the next level.
        	id = l_id;
        }
        
        /**
         * Move count shown on the stats line.
         */
        public static void setMoves(int l_moves) {
        	moves = l_moves;
        }
        
        /**
         * When isNewHighScore is true, hScore is stored but the stats line shows the
         * new-high-score message instead.
         */
        public static void setIsNewHighScore(boolean isNewHighScore, int hScore) {
        	newHighScore = isNewHighScore;
        	highScore = hScore;
        }

}
