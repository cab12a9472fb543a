/*
 * Holds renderer configurations and track selections by index, with length taken from the
 * renderers array. Selections are cloned, so later changes to the caller's array do not show here,
 * while renderers are kept as passed.
 */
package app.track;

import app.threading.PaddingBytes;

import renderer.RendererConfig;

public final class TrackSelectionArray {

    public final int length;

    public final TrackSelection[] formats;
    public final Object periodData;
    public final RendererConfig[] renderers;

    public TrackSelectionArray(RendererConfig[] renderers, TrackSelection[] formats, TrackGroupInfo periodData) {
        this.renderers = renderers;
        this.formats = formats.clone();
        this.periodData = periodData;
        this.length = renderers.length;
    }

    public final boolean areEqualAt(TrackSelectionArray other, int index) {
        if (other == null) {
            return false;
        }
        // A null other gives false; otherwise both the renderer and the selection at index must
        // match.
        return PaddingBytes.areEqual(this.renderers[index], other.renderers[index]) && PaddingBytes.areEqual(this.formats[index], other.formats[index]);
    }

    public final boolean isRendererEnabled(int index) {
        // A null config at an index marks that renderer as disabled.
        return this.renderers[index] != null;
    }
}
