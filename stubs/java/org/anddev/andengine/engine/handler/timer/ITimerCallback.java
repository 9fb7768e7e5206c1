// Stand-in for the AndEngine engine/renderer class ITimerCallback: told when a TimerHandler's time has passed.
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {

	public void onTimePassed(final TimerHandler pTimerHandler);
}
