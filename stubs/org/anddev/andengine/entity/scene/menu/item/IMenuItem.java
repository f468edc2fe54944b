/* Stand-in for the AndEngine GLES1 engine, which no registry serves: only what the game calls, drawing nothing. */
package org.anddev.andengine.entity.scene.menu.item;

public interface IMenuItem {
	int getID();
}
