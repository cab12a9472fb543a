/*
 * Checks that GestureForwarder passes gestures to its GestureCallback listener only as its flags
 * allow. onDown returns false before consumeDown is set and true after, and scrolls are forwarded
 * only once scrollEnabled is set.
 */
package app.gesture

import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GestureForwarderTest {

    @Test
    fun forwardsGesturesAsItsFlagsSay() {
        val heard = ArrayList<String>()
        val forwarder = GestureForwarder()
        val event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)
        assertFalse(forwarder.onDown(event))
        forwarder.listener = object : GestureCallback {
            override fun onDoubleTap(motionEvent: MotionEvent) { heard.add("doubleTap") }
            override fun onDown(motionEvent: MotionEvent) { heard.add("down") }
            override fun onEndGesture() { heard.add("end") }
            override fun onLongPress(motionEvent: MotionEvent) { heard.add("longPress") }
            override fun onScroll(motionEvent: MotionEvent, motionEvent2: MotionEvent, distanceX: Float, distanceY: Float) { heard.add("scroll") }
            override fun onSingleTapConfirmed(motionEvent: MotionEvent) { heard.add("tap") }
        }
        // This scroll comes before scrollEnabled is set, so it must not reach the listener; heard
        // starts with down.
        forwarder.onScroll(event, event, 1f, 1f)
        forwarder.consumeDown = true
        assertTrue(forwarder.onDown(event))
        forwarder.scrollEnabled = true
        forwarder.onScroll(event, event, 1f, 1f)
        forwarder.onDoubleTap(event)
        forwarder.onLongPress(event)
        forwarder.onSingleTapConfirmed(event)
        // Nothing here triggers onEndGesture, so end must not appear in the list.
        assertEquals(listOf("down", "scroll", "doubleTap", "longPress", "tap"), heard)
    }
}
