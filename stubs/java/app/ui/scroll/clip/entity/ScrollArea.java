// Stand-in for the scroll/clip library's ScrollArea: an entity at an offset that holds its children
// inside a clip window of a given size on a scene (nothing is drawn, so the window is kept as state).
package app.ui.scroll.clip.entity;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;

public class ScrollArea extends Entity {

	private final Scene mScene;
	private final int mWidth;
	private final int mHeight;

	public ScrollArea(final Scene pScene, final int pX, final int pY, final int pWidth, final int pHeight) {
		super(pX, pY);
		this.mScene = pScene;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}
}
