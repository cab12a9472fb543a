package outline

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Gives a view the outline of rect with corners of the given radius.
 */
class RoundedOutlineProvider(private val rect: Rect, private val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(rect, radius)
    }
}
