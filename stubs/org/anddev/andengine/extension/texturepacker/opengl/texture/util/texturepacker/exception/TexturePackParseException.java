/* Stand-in for the TexturePacker extension of the AndEngine GLES1 engine, which no registry serves: only what the game calls. */
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception;

public class TexturePackParseException extends Exception {
	public TexturePackParseException(final String pMessage, final Throwable pCause) {
		super(pMessage, pCause);
	}
}
