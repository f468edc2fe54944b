/* Stand-in for the TexturePacker extension of the AndEngine GLES1 engine, which no registry serves: only what the game calls. */
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.Context;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a pack file from the assets: {@code <texturepack file="image.png" width="W" height="H">}
 * holding one {@code <region id="" x="" y="" width="" height=""/>} a region.
 */
public class TexturePackLoader {
	private final String mAssetBasePath;

	public TexturePackLoader(final Context pContext, final String pAssetBasePath) {
		mAssetBasePath = pAssetBasePath;
	}

	public TexturePack loadFromAsset(final Context pContext, final String pAssetPath) throws TexturePackParseException {
		try (InputStream in = pContext.getAssets().open(mAssetBasePath + pAssetPath)) {
			final Element pack = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			final BitmapTextureAtlas texture = new BitmapTextureAtlas(intOf(pack, "width"), intOf(pack, "height"), TextureOptions.BILINEAR);
			// The image is only opened and closed, so a missing file fails the load, but its
			// pixels are never read into the atlas, whereas the real extension loads the image as
			// the pack's texture.
			pContext.getAssets().open(mAssetBasePath + pack.getAttribute("file")).close();
			final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
			final NodeList regions = pack.getElementsByTagName("region");
			for (int i = 0; i < regions.getLength(); i++) {
				final Element region = (Element) regions.item(i);
				library.put(intOf(region, "id"), new TextureRegion(texture, intOf(region, "x"), intOf(region, "y"), intOf(region, "width"), intOf(region, "height")));
			}
			return new TexturePack(texture, library);
		} catch (final Exception e) {
			throw new TexturePackParseException("Cannot read texture pack " + mAssetBasePath + pAssetPath, e);
		}
	}

	private static int intOf(final Element pElement, final String pName) {
		return Integer.parseInt(pElement.getAttribute(pName));
	}
}
