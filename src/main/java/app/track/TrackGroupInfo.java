/*
 * Pairs per-renderer track types with their track group arrays, both stored as given; length is
 * the number of track types at construction.
 */
package app.track;

import source.MediaTrackGroupArray;

public final class TrackGroupInfo {

    public final int length;
    public final int[] trackTypes;
    public final MediaTrackGroupArray[] trackGroups;

    public TrackGroupInfo(int[] trackTypes, MediaTrackGroupArray[] trackGroups) {
        this.trackTypes = trackTypes;
        this.trackGroups = trackGroups;
        this.length = trackTypes.length;
    }
}
