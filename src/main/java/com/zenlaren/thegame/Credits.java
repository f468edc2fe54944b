/*
 * Shows a credits screen in landscape on an 800 by 480 camera, with a background, a centred title
 * image, a block of localized credits text and two buttons. AndEngine calls onLoadEngine,
 * onLoadResources and onLoadScene in that order. The engine built first is the one the resource
 * loader uses, and the regions and fonts filled in next are read when the scene is built. One
 * button and the hardware back key both close the screen with a fade. The other button opens a
 * store search in a new activity and leaves this one open.
 */
package com.zenlaren.thegame;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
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
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.HorizontalAlign;

public class Credits extends BaseGameActivity {
	
	
	// ===========================================================
	// Constants
	// ===========================================================

	protected static final float CAMERA_WIDTH = 800;
	protected static final float CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================

	private BitmapTextureAtlas mBitmapTextureAtlas;

	private TextureRegion mButtonTextureRegion;
	private TextureRegion mCreditsMenuBackgroundTextureRegion;

	private BitmapTextureAtlas mFontTexture;
	private BitmapTextureAtlas mFontTextTexture;

	private StrokeFont mFont;
	private Font mFontText;
	
	private Scene creditsScreen;
	private Sprite creditsTittle;
	private TextureRegion mCreditsTittleTextureRegion;
		

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		// The camera spans 800 by 480 world units and FillResolutionPolicy stretches it over the
		// whole display, so every position below is in these units whatever the screen size.
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,	ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), camera);
		// Touch events are handled on the engine's update thread, so button callbacks run in step
		// with the scene.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The engine is stored in mEngine because onLoadResources reaches the font and texture
		// managers through this field.
		return this.mEngine = new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// The background, title and button regions share this one 1024 by 1024 atlas, so their
		// offsets must not overlap. A background wider than 801 or taller than 481 would run into
		// the button or title region.
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mCreditsMenuBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/bg_0.png", 0, 0);
		// The title path takes its folder from R.string.lang, so each locale supplies its own
		// credits.png under menu/.
		this.mCreditsTittleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/"+getString(R.string.lang)+"/credits.png", 0, 481);

		// Texture for credits text font
		this.mFontTextTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR);
		// The credits text uses a bold default typeface at size 24 in black, on its own 256 by 256
		// atlas, and is loaded here rather than with the atlases at the end.
		this.mFontText = new Font(this.mFontTextTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 24, true, Color.BLACK);
		getEngine().getTextureManager().loadTexture(this.mFontTextTexture);
		getEngine().getFontManager().loadFont(this.mFontText);


		// Texture for button
		this.mButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu/button.png", 801, 0);

		// Texture for button text
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Typeface typeface = Typeface.createFromAsset(getAssets(), "font/impact.ttf");
		// The button label font is white at size 26 with a black stroke of width 1.36, on an atlas
		// using premultiplied alpha.
		this.mFont = new StrokeFont(this.mFontTexture, typeface, 26, true, Color.WHITE, 1.36f, Color.BLACK);
		this.mEngine.getFontManager().loadFonts(this.mFont);
		// Both atlases are handed to the texture manager only after every region has been placed
		// on them.
		this.mEngine.getTextureManager().loadTextures(this.mBitmapTextureAtlas, mFontTexture);	
	}

	@Override
	public Scene onLoadScene() {
		//Credits Menu
		this.creditsScreen = new Scene();
		creditsScreen.setBackground(new SpriteBackground(new Sprite(0, 0, this.mCreditsMenuBackgroundTextureRegion)));
		// The credits text is left-aligned from (125, 192), and line breaks in the string resource
		// become separate lines.
		final Text credits = new Text(125, 192, this.mFontText	, getString(R.string.creditstext), HorizontalAlign.LEFT);
		creditsScreen.attachChild(credits);
			
		// The title is centred horizontally. For example, a 400-wide image gives x = (800 - 400) /
		// 2 = 200.
		creditsTittle = new Sprite((CAMERA_WIDTH - this.mCreditsTittleTextureRegion.getWidth()) / 2, 50, this.mCreditsTittleTextureRegion);
		creditsTittle.setScale(0.95f);

		
		// Tittle 
		creditsScreen.attachChild(creditsTittle);
		// Back Button
		new Button(creditsScreen, getString(R.string.back), this.mButtonTextureRegion, this.mFont,
				275, 384,
				250, 75, true) {
			@Override
			public void onButtonOff() {
				final Intent theGame = new Intent(Credits.this,
						TheGameActivity.class);
				// The new intent is only stored on this activity and is never started. Finishing
				// closes the screen and returns to whatever activity lies below it.
				Credits.this.setIntent(theGame);
				Credits.this.finish();
				// This call replaces the default close animation with the fade pair.
				Credits.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		};
		// More games Button
		new Button(creditsScreen, getString(R.string.our_apps), this.mButtonTextureRegion, this.mFont,
				60 + (275 + this.mButtonTextureRegion.getWidth()), 384,
				250, 75, true) {
			// The button's x is 60 plus the back button's x plus the region width. For example, a
			// 250-wide region gives 60 + 275 + 250 = 585.
			@Override
			public void onButtonOff() {
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				// The market URI is opened with ACTION_VIEW. startActivity throws
				// ActivityNotFoundException if no installed app handles that scheme.
				intent.setData(Uri.parse("market://search?q=pub:ExampleStudio"));
				Credits.this.startActivity(intent);
				// This screen is not finished here, so leaving the store returns to the credits.
				Credits.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		};
		

		return creditsScreen;
	}
	

	@Override
	public void onLoadComplete() {

	}

	 @Override 
	 public boolean onKeyDown(int keyCode, KeyEvent event) 	
	 { 
		 boolean handledIt = false;
		 // Only the first back event is handled. Auto-repeat events, which have a repeat count
		 // above 0, fall through to the superclass.
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
		 { 
			 final Intent theGame = new Intent(Credits.this,
						TheGameActivity.class);
				Credits.this.setIntent(theGame);
				Credits.this.finish();
				Credits.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				handledIt = true;
		 } 
		 // Any key not handled above is passed to BaseGameActivity so its default behaviour is
		 // kept.
		 if(!handledIt)
			 handledIt = super.onKeyDown(keyCode, event); 
			 return handledIt; 
	}
}
