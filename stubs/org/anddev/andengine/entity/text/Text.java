/* Stand-in for the AndEngine GLES1 engine, which no registry serves: only what the game calls, drawing nothing. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/** Holds its string; its size comes from the font: the widest line, and a line height a line. */
public class Text extends Entity {
	private final Font mFont;
	private String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign) {
		super(pX, pY);
		mFont = pFont;
		mText = pText;
	}

	public String getText() {
		return mText;
	}

	protected void updateText(final String pText) {
		mText = pText;
	}

	public float getWidth() {
		float width = 0;
		for (final String line : mText.split("\n", -1)) width = Math.max(width, mFont.getStringWidth(line));
		return width;
	}

	public float getHeight() {
		return mText.split("\n", -1).length * mFont.getLineHeight();
	}
}
