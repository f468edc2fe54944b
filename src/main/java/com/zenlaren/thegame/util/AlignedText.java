package com.zenlaren.thegame.util;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

/**
 * A text placed inside a width x height box at (x, y) by its horizontal and vertical alignment.
 * setText places the new string in the same box, so a changed label stays centred on its button.
 */
public class AlignedText extends ChangeableText {

	private final float boxX, boxY, boxWidth, boxHeight;
	private final HorizontalAlign horizontalAlign;
	private final VerticalAlign verticalAlign;

	public AlignedText(float x, float y, Font font, String text, HorizontalAlign horizontalAlign,
			VerticalAlign verticalAlign, float width, float height) {
		super(x, y, font, text, text.length());
		this.boxX = x;
		this.boxY = y;
		this.boxWidth = width;
		this.boxHeight = height;
		this.horizontalAlign = horizontalAlign;
		this.verticalAlign = verticalAlign;
		align();
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		align();
	}

	private void align() {
		// LEFT and TOP keep the box edge, RIGHT and BOTTOM put the text against the far edge, and
		// CENTER splits the free space evenly.
		float freeX = boxWidth - getWidth();
		float freeY = boxHeight - getHeight();
		float x = boxX + (horizontalAlign == HorizontalAlign.LEFT ? 0 : horizontalAlign == HorizontalAlign.RIGHT ? freeX : freeX / 2);
		float y = boxY + (verticalAlign == VerticalAlign.TOP ? 0 : verticalAlign == VerticalAlign.BOTTOM ? freeY : freeY / 2);
		setPosition(x, y);
	}
}
