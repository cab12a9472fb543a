/*
 * Checks that TrackGroup equality depends on its selections and their order, and how
 * TrackSelectionArray compares renderer and selection at one index; the two selections are
 * anonymous objects, each equal only to itself.
 */
package app.track

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import renderer.RendererConfig

class TrackTest {
    private val a = object : TrackSelection {}
    private val b = object : TrackSelection {}

    @Test
    fun trackGroupsAreEqualByTheirSelectionsInOrder() {
        assertEquals(TrackGroup(a, b), TrackGroup(a, b))
        assertEquals(TrackGroup(a, b).hashCode(), TrackGroup(a, b).hashCode())
        // The same selections in the other order make a different group.
        assertNotEquals(TrackGroup(a, b), TrackGroup(b, a))
        assertNotEquals(TrackGroup(a), Any())
    }

    @Test
    fun selectionArraysCompareRendererAndSelectionAtAnIndex() {
        val renderer = RendererConfig()
        val formats = arrayOf(a, b)
        val one = TrackSelectionArray(arrayOf(renderer, null), formats, null)
        // Index 0 below must still compare equal to an array holding a there, so this later change
        // to formats must not reach one.
        formats[0] = b
        val other = TrackSelectionArray(arrayOf(renderer, null), arrayOf<TrackSelection>(a, b), null)
        assertEquals(2, one.length)
        assertTrue(one.areEqualAt(other, 0))
        assertTrue(one.areEqualAt(other, 1))
        assertFalse(one.areEqualAt(TrackSelectionArray(arrayOf(RendererConfig(), null), arrayOf(a, b), null), 0))
        assertFalse(one.areEqualAt(null, 0))
        // A renderer slot holding a config counts as enabled, and a null slot does not.
        assertTrue(one.isRendererEnabled(0))
        assertFalse(one.isRendererEnabled(1))
    }
}
