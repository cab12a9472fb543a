package app.track;

import collect.ArrayFrozenList;
import collect.FrozenList;
import collect.FrozenListIterator;

public class StreamPosition {

    public final ArrayFrozenList emptyTimeline;
    public ArrayFrozenList timeline;
    public int windowIndex;

    /**
     * Starts on the shared empty timeline at window 0; timeline and windowIndex may change later,
     * emptyTimeline cannot.
     */
    public StreamPosition() {
        FrozenListIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
        this.emptyTimeline = ArrayFrozenList.EMPTY;
        this.timeline = this.emptyTimeline;
        this.windowIndex = 0;
    }
}
