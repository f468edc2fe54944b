/* Stand-in for the AndEngine GLES1 engine, which no registry serves: only what the game calls, drawing nothing. */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Runs a frame every 1/60 s on the main Looper while started: the engine's update handlers, then
 * the scene. Touches arrive in view pixels, which are camera pixels here.
 */
public class Engine {
	private static final long FRAME_MILLIS = 1000 / 60;

	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Manager mTextureManager = new Manager();
	private final Manager mFontManager = new Manager();
	private Scene mScene;
	private boolean mRunning;
	private long mLastFrame;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			if (!mRunning) return;
			final long now = SystemClock.uptimeMillis();
			onUpdate((now - mLastFrame) / 1000f);
			mLastFrame = now;
			mHandler.postDelayed(this, FRAME_MILLIS);
		}
	};

	/**
	 * The options are ignored in this stub, unlike AndEngine, whose engine takes its camera and
	 * its sound, music and touch settings from them.
	 */
	public Engine(final EngineOptions pEngineOptions) {
	}

	public void start() {
		if (mRunning) return;
		mRunning = true;
		mLastFrame = SystemClock.uptimeMillis();
		mHandler.postDelayed(mFrame, FRAME_MILLIS);
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	public boolean isRunning() {
		return mRunning;
	}

	private void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) mScene.onUpdate(pSecondsElapsed);
	}

	public boolean onTouch(final MotionEvent pEvent) {
		return mScene != null && mScene.onSceneTouchEvent(new TouchEvent(pEvent.getActionMasked(), pEvent.getX(), pEvent.getY()));
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public Scene getScene() {
		return mScene;
	}

	public Manager getTextureManager() {
		return mTextureManager;
	}

	public Manager getFontManager() {
		return mFontManager;
	}

	/** Texture and font managers only record what was loaded. */
	public static class Manager {
		private final ArrayList<Object> mLoaded = new ArrayList<Object>();

		public void loadTexture(final Object pTexture) {
			mLoaded.add(pTexture);
		}

		public void loadTextures(final Object... pTextures) {
			for (final Object texture : pTextures) mLoaded.add(texture);
		}

		public void loadFont(final Object pFont) {
			mLoaded.add(pFont);
		}

		public void loadFonts(final Object... pFonts) {
			for (final Object font : pFonts) mLoaded.add(font);
		}
	}
}
