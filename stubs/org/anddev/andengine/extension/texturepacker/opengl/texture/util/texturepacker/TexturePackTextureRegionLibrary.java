/* Stand-in for the TexturePacker extension of the AndEngine GLES1 engine, which no registry serves: only what the game calls. */
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.util.SparseArray;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** The regions of a texture pack by their id. */
public class TexturePackTextureRegionLibrary {
	private final SparseArray<TextureRegion> mTextureRegions = new SparseArray<TextureRegion>();

	public void put(final int pID, final TextureRegion pTextureRegion) {
		mTextureRegions.put(pID, pTextureRegion);
	}

	public TextureRegion get(final int pID) {
		return mTextureRegions.get(pID);
	}
}
