/*
 * Plays a two-logo intro on an 800x480 landscape camera, then opens TheGameActivity. The first
 * logo fades in over 1.5 s, and a one-shot 3.5 s timer fades it out over 0.5 s. When that fade
 * ends, a second centred logo fades in, and a 2.5 s timer fades it out too. When that last fade
 * ends, the main activity starts and this one finishes. The shared field picture is reassigned
 * between the two stages, so each fade-out acts on whichever logo is current.
 */
package com.zenlaren.thegame;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.FadeInModifier;
import org.anddev.andengine.entity.modifier.FadeOutModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseSplashActivity;
import org.anddev.andengine.util.modifier.IModifier;


public class Splash extends BaseSplashActivity {
	
	@Override
	public void onLoadComplete() {
	}

	/**
	 * One 512x1024 atlas holds both logos, stacked vertically.
	 */
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private TextureRegion mZenlarenTextureRegion;
	private TextureRegion mSpriteTextureRegion;
	
	/**
	 * Sprite currently on screen; onLoadScene's callbacks reassign it, so the second timer's
	 * fade-out targets the second logo, not the first.
	 */
	private Sprite picture;

	protected Class<? extends Activity> getFollowUpActivity() {
		return null;
	}

	protected EngineOptions.ScreenOrientation getScreenOrientation() {
		return null;
	}

	protected float getSplashDuration() {
		return 0;
	}

	protected IBitmapTextureAtlasSource onGetSplashTextureAtlasSource() {
		return null;
	}
	
	/**
	 * Used both for the engine's camera and for centring the logos.
	 */
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	
	private Camera mCamera;
	
	@Override
	public Engine onLoadEngine() {
		
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT); 
		// Keeps the display awake for the length of the intro.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.mCamera)
		.setNeedsMusic(true).setNeedsSound(true));
	}

	@Override
	public void onLoadResources() {
		// The second region starts at y=256, so the first image must be at most 256 px tall and
		// both at most 512 px wide, or the regions overlap or fall outside the atlas.
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mZenlarenTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "zenlaren.png", 0, 0);
		this.mSpriteTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "andengine_logo.png", 0, 256);
		 
		// The atlas must be loaded into the texture manager before any sprite using its regions is
		// drawn.
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
	}
	
	@Override
	public Scene onLoadScene() {

		final Scene splashScene = new Scene();
		// Centres the image on the camera; for a 400 px wide region, 800/2 - 400/2 = 200.
		final float XposBL = ((CAMERA_WIDTH) / 2) - this.mZenlarenTextureRegion.getWidth() / 2;
		final float YposBL = ((CAMERA_HEIGHT) / 2) - this.mZenlarenTextureRegion.getHeight() / 2;
		
		final float XposAE = ((CAMERA_WIDTH) / 2) - this.mSpriteTextureRegion.getWidth() / 2;
		final float YposAE = ((CAMERA_HEIGHT) / 2) - this.mSpriteTextureRegion.getHeight() / 2;
		
		picture = new Sprite(XposBL, YposBL, this.mZenlarenTextureRegion);
        // Starts fully transparent so the fade-in rises from invisible rather than flashing at
        // full opacity.
        picture.setAlpha(0);
        splashScene.attachChild(picture);
        picture.registerEntityModifier(new FadeInModifier(1.5f));

        // The false flag makes the timer fire once; with a 1.5 s fade-in, the logo holds at full
        // opacity for about 2 s before fading out.
        splashScene.registerUpdateHandler(new TimerHandler(3.5f, false, new ITimerCallback()
        {                      
           public void onTimePassed(final TimerHandler pTimerHandler)
           {            
        	   picture.registerEntityModifier(new FadeOutModifier(0.5f, new IEntityModifier.IEntityModifierListener() 
               {
                 public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem)
            	  {                  	  
            	  }
                 public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem)
            	  {                               
        			// XposAE and YposAE are final locals, which lets this inner callback capture
        			// them; the first logo stays attached at alpha 0.
        			picture = new Sprite(XposAE, YposAE, mSpriteTextureRegion);
        	        splashScene.attachChild(picture);
        	        
        	        picture.setAlpha(0);
        	        picture.registerEntityModifier(new FadeInModifier(0.5f));
        	        
        	        // Removes the spent first timer before the second one is registered.
        	        splashScene.clearUpdateHandlers();
        	        
        	        // A 0.5 s fade-in plus about a 2 s hold before the final fade-out.
        	        splashScene.registerUpdateHandler(new TimerHandler(2.5f, false, new ITimerCallback()
        	        {                      
        	           public void onTimePassed(final TimerHandler pTimerHandler)
        	           {
        	        	   picture.registerEntityModifier(new FadeOutModifier(0.5f, new IEntityModifier.IEntityModifierListener() 
        	               {
        	                 public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem)
        	            	  {                  	  
        	            	  }
        	                 public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem)
        	            	  {            
        	                     // Only runs after the second fade-out completes; finish() removes
        	                     // the splash from the back stack, and the transition override
        	                     // follows startActivity and finish so it applies to this switch.
        	                     Intent intent = new Intent(Splash.this, TheGameActivity.class);
        		     	    	 startActivity(intent);
        		     	    	 finish();
        		     	    	 overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        	            	  }                      
        	               }));
        	        	   
        	        	   
        	           }
        	        }));
        	   
        	  }                      
           }));
           
        }
      }));
	      return splashScene;
	}
	
};
