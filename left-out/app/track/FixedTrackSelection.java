/*
 * Selection fixed to one track of a group: getEvaluationType returns 0 and updateSelectedTrack
 * does nothing, so the chosen track is never re-evaluated, while the reason and data given at
 * construction are returned unchanged.
 */
package app.track;

import java.util.List;

import source.MediaTrackGroup;

public final class FixedTrackSelection extends BaseTrackSelection {

    public final int selectionReason;
    public final Object selectionData;

    public FixedTrackSelection(MediaTrackGroup group, int track, int selectionReason, Object selectionData) {
        super(group, track);
        this.selectionReason = selectionReason;
        this.selectionData = selectionData;
    }

    @Override
    public final int getEvaluationType() {
        return 0;
    }

    /**
     * Positions, buffered duration and queue are ignored.
     */
    @Override
    public final void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, List queue) {
    }

    @Override
    public final Object getSelectionData() {
        return this.selectionData;
    }

    @Override
    public final int getSelectionReason() {
        return this.selectionReason;
    }
}
