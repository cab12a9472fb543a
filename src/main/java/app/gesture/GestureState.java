/*
 * Holds a GestureDetector and a GestureForwarder side by side as two plain fields.
 */
package app.gesture;

import android.view.GestureDetector;

public final class GestureState {
    public GestureDetector detector;
    public GestureForwarder forwarder;
}
