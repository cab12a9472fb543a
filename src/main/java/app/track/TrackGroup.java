/*
 * Wraps an array of track selections with element-wise equality and a lazily cached hash. The
 * array is stored as passed, not copied, so callers must not change it once it may have been
 * hashed.
 */
package app.track;

import java.util.Arrays;

public final class TrackGroup {

    public int hashCodeCache;
    public final TrackSelection[] formats;

    public TrackGroup(TrackSelection... formats) {
        this.formats = formats;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TrackGroup.class != obj.getClass()) {
            return false;
        }
        return Arrays.equals(this.formats, ((TrackGroup) obj).formats);
    }

    @Override
    public final int hashCode() {
        // A cache of 0 means not yet computed; a hash that is itself 0 is simply recomputed on
        // each call.
        if (this.hashCodeCache == 0) {
            this.hashCodeCache = 527 + Arrays.hashCode(this.formats);
        }
        return this.hashCodeCache;
    }
}
