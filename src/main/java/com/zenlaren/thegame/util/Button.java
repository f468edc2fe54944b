/*
 * Builds a touchable on-screen button out of a background sprite and a centred text label,
 * registers the sprite as a scene touch area and attaches both to the scene. Every constructor
 * installs the same touch handler: on touch-down it may shrink the background and label and then
 * calls onButtonPressed, and on touch-up it restores them and calls onButtonOff. The constructors
 * differ only in extras applied after attaching: a fade-in, an overall scale, a separate text
 * scale, or a slide-in from off screen. Callers add behaviour by overriding the two empty hooks,
 * typically in an anonymous subclass.
 */
package com.zenlaren.thegame.util;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;
import org.anddev.andengine.util.modifier.ease.EaseStrongOut;

public class Button {
	/**
	 * Direction codes read only by the slide-in constructor; horizontal codes pick a MoveXModifier
	 * and vertical ones a MoveYModifier, and any other value leaves the button unanimated at its
	 * target position.
	 */
	public static final int FROM_LEFT = 0;
	public static final int FROM_RIGHT = 1;
	public static final int FROM_UP = 3;
	public static final int FROM_DOWN = 4;

	/**
	 * Pixels by which a pressed background is inset on each side: it moves by SHRINK and loses 2 *
	 * SHRINK in width and height, so its centre stays put, e.g. x 100 and width 200 give a pressed
	 * span of 103 to 297 around the same centre 200.
	 */
	private static final float SHRINK = 3f;

	/**
	 * Public so callers can reach the sprite and label directly; setScale, setRotation and
	 * setPosition change both together, but direct changes to one field do not touch the other.
	 */
	public Sprite buttonBackground;
	public AlignedText alignedText;

	// ///////////////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTOR
	// ///////////////////////////////////////////////////////////////////////////////////////
	public Button(final Scene scene, String text, TextureRegion textureRegion,
			Font font, final float x, final float y, final float width,
			final float height, final boolean doesShrinkOnPress) {
		// The label gets the same origin and box size as the background, with centre alignment on
		// both axes.
		alignedText = new AlignedText(x, y, font, text, HorizontalAlign.CENTER,
				VerticalAlign.CENTER, width, height);

		// Anonymous subclass so the touch handler can use the final constructor arguments; x, y,
		// width and height inside it are the button's rest geometry, not the sprite's current one.
		buttonBackground = new Sprite(x, y, textureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Down and up are tested separately, so a move event runs neither branch.
				if (pSceneTouchEvent.isActionDown()) {
					if (doesShrinkOnPress) {
						// -- CHANGE BUTTON SIZE
						alignedText.setScale(.9f);
						// Unqualified setPosition resolves to the Sprite's own method, not
						// Button.setPosition, so only the background moves; the label is only
						// rescaled.
						setPosition(x + SHRINK, y + SHRINK);
						buttonBackground.setWidth(width - SHRINK * 2);
						buttonBackground.setHeight(height - SHRINK * 2);
					}

					// -- PERFORM THE ACTION
					onButtonPressed();
				}
				// Restores the rest geometry from the captured arguments rather than undoing the
				// press step by step; the label goes back to scale 1, not to any scale set by a
				// constructor.
				if (pSceneTouchEvent.isActionUp()) {
					if (doesShrinkOnPress) {
						// -- CHANGE BUTTON SIZE BACK
						alignedText.setScale(1f);
						setPosition(x, y);
						buttonBackground.setWidth(width);
						buttonBackground.setHeight(height);
					}
					onButtonOff();
				}
				// Returning true reports every event on this area as handled, moves included.
				return true;
			}

		};

		// -- SET BUTTON'S PROPERTIES
		buttonBackground.setZIndex(50); // this makes button above every scene
										// element
		alignedText.setZIndex(50);

		// The sprite starts at its texture region's size; these calls stretch it to the requested
		// box, which the release branch restores after a press.
		buttonBackground.setWidth(width);
		buttonBackground.setHeight(height);

		// -- ATTACH THE BUTTON TO SCENE OBJECT
		scene.registerTouchArea(buttonBackground);
		// Without registerTouchArea above, onAreaTouched is never called; the background is
		// attached before the label so that, at equal z-index, the label is drawn over it.
		scene.attachChild(buttonBackground);
		scene.attachChild(alignedText);

	}

	// ///////////////////////////////////////////////////////////////////////////////////////
	// ADDITIONAL CONSTRUCTOR
	// ///////////////////////////////////////////////////////////////////////////////////////
	public Button(final Scene scene, String text, TextureRegion textureRegion,
			Font font, final float x, final float y, final float width,
			final float height, final boolean doesShrinkOnPress,
			final boolean fadein) {
		alignedText = new AlignedText(x, y, font, text, HorizontalAlign.CENTER,
				VerticalAlign.CENTER, width, height);

		buttonBackground = new Sprite(x, y, textureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (doesShrinkOnPress) {
						// -- CHANGE BUTTON SIZE
						alignedText.setScale(.9f);
						setPosition(x + SHRINK, y + SHRINK);
						buttonBackground.setWidth(width - SHRINK * 2);
						buttonBackground.setHeight(height - SHRINK * 2);
					}

					// -- PERFORM THE ACTION
					onButtonPressed();
				}
				if (pSceneTouchEvent.isActionUp()) {
					if (doesShrinkOnPress) {
						// -- CHANGE BUTTON SIZE BACK
						alignedText.setScale(1f);
						setPosition(x, y);
						buttonBackground.setWidth(width);
						buttonBackground.setHeight(height);
					}
					onButtonOff();
				}
				return true;
			}

		};
		// Only the background gets the alpha modifier, starting from alpha 0; the label gets no
		// fade.
		if (fadein)
			buttonBackground.registerEntityModifier(new AlphaModifier(250, 0,
					255));

		// -- SET BUTTON'S PROPERTIES
		buttonBackground.setZIndex(50); // this makes button above every scene
										// element
		alignedText.setZIndex(50);

		buttonBackground.setWidth(width);
		buttonBackground.setHeight(height);

		// -- ATTACH THE BUTTON TO SCENE OBJECT
		scene.registerTouchArea(buttonBackground);
		scene.attachChild(buttonBackground);
		scene.attachChild(alignedText);

	}

	// ///////////////////////////////////////////////////////////////////////////////////////
	// ADDITIONAL CONSTRUCTOR
	// ///////////////////////////////////////////////////////////////////////////////////////
	public Button(final Scene scene, String text, TextureRegion textureRegion,
			Font font, final float x, final float y, final float width,
			final float height, final boolean doesShrinkOnPress,
			final float scale) {
		alignedText = new AlignedText(x, y, font, text, HorizontalAlign.CENTER,
				VerticalAlign.CENTER, width, height);

		buttonBackground = new Sprite(x, y, textureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (doesShrinkOnPress) {
						// -- CHANGE BUTTON SIZE
						alignedText.setScale(.9f);
						setPosition(x + SHRINK, y + SHRINK);
						buttonBackground.setWidth(width - SHRINK * 2);
						buttonBackground.setHeight(height - SHRINK * 2);
					}

					// -- PERFORM THE ACTION
					onButtonPressed();
				}
				if (pSceneTouchEvent.isActionUp()) {
					if (doesShrinkOnPress) {
						// -- CHANGE BUTTON SIZE BACK
						alignedText.setScale(1f);
						setPosition(x, y);
						buttonBackground.setWidth(width);
						buttonBackground.setHeight(height);
					}
					onButtonOff();
				}
				return true;
			}

		};

		// -- SET BUTTON'S PROPERTIES
		buttonBackground.setZIndex(50); // this makes button above every scene
										// element
		alignedText.setZIndex(50);

		buttonBackground.setWidth(width);
		buttonBackground.setHeight(height);

		// -- ATTACH THE BUTTON TO SCENE OBJECT
		scene.registerTouchArea(buttonBackground);
		scene.attachChild(buttonBackground);
		scene.attachChild(alignedText);

		// Applied after attaching; scales the background by scale and the label by 0.85 * scale,
		// e.g. 1.2 gives a label scale of 1.02.
		setScale(scale);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////
	// ADDITIONAL CONSTRUCTOR
	// ///////////////////////////////////////////////////////////////////////////////////////
	public Button(final Scene scene, String text, TextureRegion textureRegion,
			Font font, final float x, final float y, final float width,
			final float height, final boolean doesShrinkOnPress,
			final float scale, final float textScale) {
		alignedText = new AlignedText(x, y, font, text, HorizontalAlign.CENTER,
				VerticalAlign.CENTER, width, height);

		buttonBackground = new Sprite(x, y, textureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (doesShrinkOnPress) {
						// -- CHANGE BUTTON SIZE
						alignedText.setScale(.9f);
						setPosition(x + SHRINK, y + SHRINK);
						buttonBackground.setWidth(width - SHRINK * 2);
						buttonBackground.setHeight(height - SHRINK * 2);
					}

					// -- PERFORM THE ACTION
					onButtonPressed();
				}
				if (pSceneTouchEvent.isActionUp()) {
					if (doesShrinkOnPress) {
						// -- CHANGE BUTTON SIZE BACK
						alignedText.setScale(1f);
						setPosition(x, y);
						buttonBackground.setWidth(width);
						buttonBackground.setHeight(height);
					}
					onButtonOff();
				}
				return true;
			}

		};

		// -- SET BUTTON'S PROPERTIES
		buttonBackground.setZIndex(50); // this makes button above every scene
										// element
		alignedText.setZIndex(50);

		buttonBackground.setWidth(width);
		buttonBackground.setHeight(height);

		// -- ATTACH THE BUTTON TO SCENE OBJECT
		scene.registerTouchArea(buttonBackground);
		scene.attachChild(buttonBackground);
		scene.attachChild(alignedText);

		setScale(scale);
		// Runs after setScale and overwrites its label scale, so the text ends at 0.85 * textScale
		// independent of scale, e.g. scale 1.2 and textScale 1 give background 1.2 and label 0.85.
		setTextScale(textScale);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////
	// ADDITIONAL CONSTRUCTOR
	// ///////////////////////////////////////////////////////////////////////////////////////
	public Button(final Scene scene, String text, TextureRegion textureRegion,
			Font font, final float x, final float y, final float width,
			final float height, final boolean doesShrinkOnPress,
			final float scale, final float textScale, final int direction,
			final float cameraWidthOrHeight, final float start_xy_plus, final boolean animOn) {
		alignedText = new AlignedText(x, y, font, text, HorizontalAlign.CENTER,
				VerticalAlign.CENTER, width, height);

		// With animOn the sprite is created far off on the entry side, at -1000 or 1000 on the
		// moving axis, keeping its target coordinate on the other axis; the modifiers below then
		// carry it from their own start value to the target. The label is still created at x, y.
		buttonBackground = new Sprite(animOn ? (direction == FROM_LEFT
				|| direction == FROM_RIGHT ? direction == FROM_LEFT ? -1000
				: 1000 : x) : x, animOn ? (direction == FROM_UP
				|| direction == FROM_DOWN ? direction == FROM_UP ? -1000 : 1000
				: y) : y, textureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (doesShrinkOnPress) {
						// -- CHANGE BUTTON SIZE
						alignedText.setScale(.9f);
						setPosition(x + SHRINK, y + SHRINK);
						buttonBackground.setWidth(width - SHRINK * 2);
						buttonBackground.setHeight(height - SHRINK * 2);
					}

					// -- PERFORM THE ACTION
					onButtonPressed();
				}
				if (pSceneTouchEvent.isActionUp()) {
					if (doesShrinkOnPress) {
						// -- CHANGE BUTTON SIZE BACK
						alignedText.setScale(1f);
						setPosition(x, y);
						buttonBackground.setWidth(width);
						buttonBackground.setHeight(height);
					}
					onButtonOff();
				}
				return true;
			}

		};

		// -- SET BUTTON'S PROPERTIES
		buttonBackground.setZIndex(50); // this makes button above every scene
										// element
		alignedText.setZIndex(50);

		buttonBackground.setWidth(width);
		buttonBackground.setHeight(height);

		// -- ATTACH THE BUTTON TO SCENE OBJECT
		scene.registerTouchArea(buttonBackground);
		scene.attachChild(buttonBackground);
		scene.attachChild(alignedText);

		setScale(scale);
		setTextScale(textScale);

		// Each moving piece slides over 0.5 seconds with strong ease-out from one camera width or
		// height plus start_xy_plus beyond its target, e.g. FROM_LEFT with x 100, camera width 800
		// and start_xy_plus 50 starts at -750, and FROM_RIGHT at 950.
		if (animOn) {
			// -- SLIDE THE BUTTON IN FROM THE GIVEN SIDE
			if (direction == FROM_LEFT || direction == FROM_RIGHT)
				buttonBackground.registerEntityModifier(new MoveXModifier(0.5f,
						direction == FROM_LEFT ? x - cameraWidthOrHeight - start_xy_plus : cameraWidthOrHeight
				+ x + start_xy_plus, x, EaseStrongOut.getInstance()));
			// The label's x target centres it on the background: half the background width plus x
			// minus half the label width, e.g. x 100, width 200 and label width 80 end at 160; it
			// uses the widths as read at this point.
			if (direction == FROM_LEFT || direction == FROM_RIGHT)
				alignedText.registerEntityModifier(new MoveXModifier(0.5f,
						direction == FROM_LEFT ? x - cameraWidthOrHeight - start_xy_plus : cameraWidthOrHeight
				+ x + start_xy_plus, buttonBackground
						.getWidth() / 2 + x - alignedText.getWidth() / 2,
						EaseStrongOut.getInstance()));

			if (direction == FROM_UP || direction == FROM_DOWN)
				buttonBackground.registerEntityModifier(new MoveYModifier(0.5f,
						direction == FROM_UP ? (y - cameraWidthOrHeight - start_xy_plus) : (cameraWidthOrHeight + y + start_xy_plus),
						y, EaseStrongOut.getInstance()));
			// Vertically the label ends at y itself, with no centring offset as in the horizontal
			// case.
			if (direction == FROM_UP || direction == FROM_DOWN)
				alignedText.registerEntityModifier(new MoveYModifier(0.5f,
						(direction == FROM_UP ? (y - cameraWidthOrHeight - start_xy_plus)
								: (cameraWidthOrHeight + y + start_xy_plus)), y,
								EaseStrongOut.getInstance()));
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public void setText(String text) {
		// Only the label changes; nothing resizes the background to fit the new text.
		alignedText.setText(text);
	}

	public void setTextScale(float scale) {
		// The label scale is always 0.85 of the requested value, matching setScale, so a textScale
		// of 1 draws text at 0.85.
		alignedText.setScale(0.85f * scale);
	}

	/**
	 * With shrink-on-press enabled, a later press or release resets the label to 0.9 or 1 and
	 * leaves the background scale as set here.
	 */
	public void setScale(float scale) {
		alignedText.setScale(0.85f * scale);
		buttonBackground.setScale(scale);
	}

	public void setRotation(float rotation) {
		alignedText.setRotation(rotation);
		buttonBackground.setRotation(rotation);
	}

	/**
	 * Moves both pieces to the same origin; the touch handler still positions the background from
	 * the constructor's x and y, not from this call.
	 */
	public void setPosition(float x, float y) {
		alignedText.setPosition(x, y);
		buttonBackground.setPosition(x, y);
	}

	// /////////////////////////////////////////////////////////////////////////////////////////
	// COMMUNICATION METHODS
	// /////////////////////////////////////////////////////////////////////////////////////////
	public void onButtonPressed() {
	}

	/**
	 * Together with onButtonPressed above, an empty hook run from the touch handler: this one
	 * after every touch-up and any size restore, the other after every touch-down and any shrink.
	 */
	public void onButtonOff() {
	}
}
