/* Stand-in for the AndEngine GLES1 engine, which no registry serves: only what the game calls, drawing nothing. */
package org.anddev.andengine.util;

public enum VerticalAlign {
	TOP, CENTER, BOTTOM
}
