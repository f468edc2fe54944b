/* Stand-in for the AndEngine GLES1 engine, which no registry serves: only what the game calls, drawing nothing. */
package org.anddev.andengine.engine.options.resolutionpolicy;

/** The view fills the window; view pixels are camera pixels. */
public class FillResolutionPolicy {
}
