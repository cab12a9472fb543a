/*
 * Receives gestures forwarded by GestureForwarder, namely taps, double taps, long presses and
 * scrolls, along with an end-of-gesture notice.
 */
package app.gesture;

import android.view.MotionEvent;

public interface GestureCallback {
    void onDoubleTap(MotionEvent motionEvent);

    void onDown(MotionEvent motionEvent);

    void onEndGesture();

    void onLongPress(MotionEvent motionEvent);

    void onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY);

    void onSingleTapConfirmed(MotionEvent motionEvent);
}
