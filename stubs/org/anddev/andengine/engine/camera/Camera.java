/* Stand-in for the AndEngine GLES1 engine, which no registry serves: only what the game calls, drawing nothing. */
package org.anddev.andengine.engine.camera;

public class Camera {
	private float mMinX, mMinY;
	private final float mWidth, mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mMinX = pX;
		mMinY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void offsetCenter(final float pX, final float pY) {
		mMinX += pX;
		mMinY += pY;
	}
}
