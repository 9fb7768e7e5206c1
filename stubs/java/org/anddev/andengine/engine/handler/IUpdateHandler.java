// Stand-in for the AndEngine engine/renderer class IUpdateHandler: called on every frame of the update loop.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {

	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
