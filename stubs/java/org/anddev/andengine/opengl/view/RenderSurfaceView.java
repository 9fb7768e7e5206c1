// Stand-in for the AndEngine engine/renderer class RenderSurfaceView: the view the engine draws on;
// here a plain View (no GL) that hands its touches to the engine.
package org.anddev.andengine.opengl.view;

import org.anddev.andengine.engine.Engine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RenderSurfaceView extends View {

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setEGLConfigChooser(final boolean pNeedDepth) {
	}

	public void setRenderer(final Engine pEngine) {
		this.setOnTouchListener(pEngine);
	}
}
