/*
 * Checks that VideoContainer clips to a rounded outline that covers its whole laid-out size, with
 * the corner radius taken from layout_round_radius, or 12dp when that attribute is absent.
 */
package com.ql.xy.videoPlayer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Rect
import org.robolectric.RuntimeEnvironment
import com.ql.xy.framework.utils.kit.DensityKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoContainerTest {

    /**
     * Lays out and draws the container at w by h, checks that outline clipping is on, then asks
     * its outline provider for the outline.
     */
    private fun outlineOf(container: VideoContainer, w: Int, h: Int): Outline {
        container.layout(0, 0, w, h)
        container.draw(Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)))
        assertTrue(container.clipToOutline)
        return Outline().also { container.outlineProvider.getOutline(container, it) }
    }

    @Test
    fun clipsToRoundedOutlineOfItsSizeWithRadiusFromAttribute() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.layout_round_radius, "20dp").build()
        val outline = outlineOf(VideoContainer(RuntimeEnvironment.getApplication(), attrs), 300, 200)
        // The outline radius is in pixels, so it is compared with DensityKit.dp(20) within a small
        // tolerance.
        assertEquals(DensityKit.dp(20), outline.radius, 0.01f)
        assertEquals(Rect(0, 0, 300, 200), Rect().also { outline.getRect(it) })
    }

    @Test
    fun radiusIs12dpWithoutAttribute() {
        val outline = outlineOf(VideoContainer(RuntimeEnvironment.getApplication()), 100, 80)
        assertEquals(DensityKit.dp(12), outline.radius, 0.01f)
        assertEquals(Rect(0, 0, 100, 80), Rect().also { outline.getRect(it) })
    }
}
