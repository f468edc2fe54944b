/* Stand-in for the AndEngine GLES1 engine, which no registry serves: only what the game calls, drawing nothing. */
package org.anddev.andengine.ui.activity;

import android.app.Activity;

import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** Only declares what a splash screen tells about itself; the game activity does the rest. */
public abstract class BaseSplashActivity extends BaseGameActivity {
	protected abstract Class<? extends Activity> getFollowUpActivity();

	protected abstract EngineOptions.ScreenOrientation getScreenOrientation();

	protected abstract float getSplashDuration();

	protected abstract IBitmapTextureAtlasSource onGetSplashTextureAtlasSource();
}
