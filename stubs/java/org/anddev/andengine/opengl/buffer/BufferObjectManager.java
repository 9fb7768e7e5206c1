// Stand-in for the AndEngine engine/renderer class BufferObjectManager: there are no GL buffers, so
// unloading one does nothing.
package org.anddev.andengine.opengl.buffer;

public class BufferObjectManager {

	private static final BufferObjectManager ACTIVE_INSTANCE = new BufferObjectManager();

	public static BufferObjectManager getActiveInstance() {
		return ACTIVE_INSTANCE;
	}

	/**
	 * Does nothing; AndEngine queues the buffer for deletion on the GL thread.
	 */
	public void unloadBufferObject(final Object pBufferObject) {
	}
}
