/*
 * Passes GestureDetector events on to a GestureCallback when one is set. Every override returns
 * the superclass result except onDown, which returns consumeDown, so the detector's handling of
 * other events is unchanged.
 */
package app.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureForwarder extends GestureDetector.SimpleOnGestureListener {
    public GestureCallback listener;
    /**
     * Returned by onDown as the handled result for the down event, whatever the listener does.
     */
    public boolean consumeDown;
    /**
     * Controls only whether scrolls are forwarded; the superclass result is returned either way.
     */
    public boolean scrollEnabled;

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        if (listener != null) {
            listener.onDoubleTap(motionEvent);
        }
        return super.onDoubleTap(motionEvent);
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        if (listener != null) {
            listener.onDown(motionEvent);
        }
        return consumeDown;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        // Calls the superclass before the listener here, whereas the other overrides notify the
        // listener first.
        super.onLongPress(motionEvent);
        if (listener != null) {
            listener.onLongPress(motionEvent);
        }
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        if (listener != null && scrollEnabled) {
            listener.onScroll(motionEvent, motionEvent2, distanceX, distanceY);
        }
        return super.onScroll(motionEvent, motionEvent2, distanceX, distanceY);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (listener != null) {
            listener.onSingleTapConfirmed(motionEvent);
        }
        return super.onSingleTapConfirmed(motionEvent);
    }
}
