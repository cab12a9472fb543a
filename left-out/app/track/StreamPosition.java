/*
 * Position that starts at the shared empty timeline and window index 0; timeline and index can be
 * replaced later, while emptyTimeline keeps the starting value.
 */
package app.track;

import collect.ArrayFrozenList;

public class StreamPosition {

    public final ArrayFrozenList emptyTimeline;
    public ArrayFrozenList timeline;
    public int windowIndex;

    public StreamPosition() {
        this.emptyTimeline = ArrayFrozenList.EMPTY;
        this.timeline = this.emptyTimeline;
        this.windowIndex = 0;
    }
}
