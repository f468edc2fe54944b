/*
 * Shows a one-off message panel that slides up from below into place, with a label in a 640-wide
 * box over a background sprite, both attached at z-index 100, above Button's 50. Tapping the panel
 * moves both pieces aside and detaches them from the scene.
 */
package com.zenlaren.thegame.util;

import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;
import org.anddev.andengine.util.modifier.ease.EaseStrongOut;

public class Hint {

	private Sprite hintBackground;
	private AlignedText alignedText;
	/**
	 * Also feeds the start y of the slides below, so changing it moves where the panel rises from.
	 */
	private final float x_position = 80;

	public Hint(final Scene scene, final int id, String text, TextureRegion tx,
			Font mFont, final float height, final float text_height_calibration) {
		// Both pieces are created at y 480 and then moved by the modifiers below; the label box is
		// 640 wide and height tall.
		alignedText = new AlignedText(x_position, 480, mFont, text,
				HorizontalAlign.CENTER, VerticalAlign.CENTER, 640, height);

		hintBackground = new Sprite(x_position, 480, tx) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {

				}
				if (pSceneTouchEvent.isActionUp()) {
					// On release both are first moved off to x 800 and then detached from the
					// scene.
					this.setPosition(800, 480);
					alignedText.setPosition(800, 480);
					scene.detachChild(this);
					scene.detachChild(alignedText);
				}
				return true;
			}
		};

		// -- SET HINT'S PROPERTIES
		hintBackground.setZIndex(100); // this makes hint above every scene
										// element
		alignedText.setZIndex(100);

		// -- ATTACH THE HINT TO SCENE OBJECT
		scene.registerTouchArea(hintBackground);
		scene.attachChild(hintBackground);
		scene.attachChild(alignedText);

		// Start y is 500 + 80 * 2 - 80 = 580; the background rises over 2 seconds to 480 - height,
		// e.g. 280 for a height of 200.
		hintBackground.registerEntityModifier(new MoveYModifier(2,
				500 + x_position * 2 - x_position, 480 - height,
				EaseStrongOut.getInstance()));

		// The label rises from the same start to 50 below the panel top plus
		// text_height_calibration, e.g. 330 plus the calibration for a height of 200.
		alignedText.registerEntityModifier(new MoveYModifier(2,
				500 + x_position * 2 - x_position, (480 - height + 50 + text_height_calibration),
				EaseStrongOut.getInstance()));

	}
}
