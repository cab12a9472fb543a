/*
 * Immutable value holding two frozen lists with a start index, a target size, a shuffle flag and
 * extra flags, written to and rebuilt from a Parcel. writeToParcel and the Parcel constructor must
 * keep the same field order, since Parcel reads are positional. equals and hashCode use every
 * field, so a copy read back from a parcel compares equal to the original.
 */
package app.track;

import android.os.Parcel;
import android.os.Parcelable;


import collect.ArrayFrozenList;
import collect.FrozenList;

import java.util.ArrayList;

public class SavedPlaybackState implements Parcelable {

    public static final Parcelable.Creator<SavedPlaybackState> CREATOR;
    public final FrozenList sourceList;
    public final int startIndex;
    public final FrozenList targetList;
    public final int targetSize;
    public final boolean shuffled;
    public final int extraFlags;

    static {
        new StreamPosition();
        // Parcelable requires this public static CREATOR field.
        CREATOR = new creator.IndexedCreator(10);
    }

    /**
     * Start index and extra flags begin at 0 and shuffled at false.
     */
    public SavedPlaybackState(ArrayFrozenList timeline, FrozenList list, int targetSize) {
        this.sourceList = timeline;
        this.startIndex = 0;
        this.targetList = list;
        this.targetSize = targetSize;
        this.shuffled = false;
        this.extraFlags = 0;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; each list is read into a
     * temporary ArrayList and frozen by copying, and shuffled is any nonzero int.
     */
    public SavedPlaybackState(Parcel parcel) {
        ArrayList listReference = new ArrayList<>();
        parcel.readList(listReference, null);
        this.sourceList = FrozenList.copyOf(listReference);
        this.startIndex = parcel.readInt();
        ArrayList listReference2 = new ArrayList<>();
        parcel.readList(listReference2, null);
        this.targetList = FrozenList.copyOf(listReference2);
        this.targetSize = parcel.readInt();
        this.shuffled = parcel.readInt() != 0;
        this.extraFlags = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SavedPlaybackState playbackState = (SavedPlaybackState) obj;
        return this.sourceList.equals(playbackState.sourceList) && this.startIndex == playbackState.startIndex && this.targetList.equals(playbackState.targetList) && this.targetSize == playbackState.targetSize && this.shuffled == playbackState.shuffled && this.extraFlags == playbackState.extraFlags;
    }

    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field, starting from the
        // source list's hash plus 31, with shuffled counted as 1 or 0.
        return (((((((((this.sourceList.hashCode() + 31) * 31) + this.startIndex) * 31) + this.targetList.hashCode()) * 31) + this.targetSize) * 31) + (this.shuffled ? 1 : 0)) * 31 + this.extraFlags;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeList(this.sourceList);
        out.writeInt(this.startIndex);
        out.writeList(this.targetList);
        out.writeInt(this.targetSize);
        out.writeInt(this.shuffled ? 1 : 0);
        out.writeInt(this.extraFlags);
    }
}
