// Stand-in for the AndEngine engine/renderer class RenderOptions: renderer switches (nothing is rendered).
package org.anddev.andengine.engine.options;

public class RenderOptions {

	private boolean mDisableExtensionVertexBufferObjects;

	public RenderOptions disableExtensionVertexBufferObjects() {
		this.mDisableExtensionVertexBufferObjects = true;
		return this;
	}
}
