/*
 * A frame layout that clips its drawing to a rounded rectangle the size of the view. The radius
 * defaults to 12 dp and can be overridden by the layout_round_radius attribute. onSizeChanged
 * rebuilds the outline provider for each new size, and dispatchDraw applies it.
 */
package com.ql.xy.videoPlayer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ql.xy.framework.utils.kit.DensityKit
import outline.RoundedOutlineProvider
import kotlin.jvm.JvmOverloads

class VideoContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {
    private var cornerSize = DensityKit.dp(12)
    private lateinit var rect: Rect
    private lateinit var provider: RoundedOutlineProvider

    init {
        context.obtainStyledAttributes(attrs, R.styleable.VideoContainer).apply {
            // The attribute replaces the default only when it is set in the layout.
            cornerSize = getDimension(R.styleable.VideoContainer_layout_round_radius, cornerSize)
            recycle()
        }
    }

    public override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        clipToOutline = true
        // provider is lateinit, so onSizeChanged must run before the first draw, as happens in the
        // normal order of layout before draw.
        outlineProvider = provider
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rect = Rect(0, 0, w, h)
        provider = RoundedOutlineProvider(rect, cornerSize)
    }
}
