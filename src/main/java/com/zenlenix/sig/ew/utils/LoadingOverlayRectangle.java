package com.zenlenix.sig.ew.utils;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Dim rectangle used as the loading overlay. While registered as a touch area during a request, it
 * reports every touch as handled whenever it is visible, and ignores the touch otherwise.
 */
class LoadingOverlayRectangle extends Rectangle {
    LoadingOverlayRectangle(GameActionController controller, float x, float y, float width,
            float height) {
        super(x, y, width, height);
        this.controller = controller;
    }

    final GameActionController controller;

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
            float pTouchAreaLocalY) {

        return isVisible();
    }
}
