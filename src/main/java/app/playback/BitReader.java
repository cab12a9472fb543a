/*
 * Plain mutable holder of a bit position, source provider, cache limit and task, with no behavior.
 */
package app.playback;

import media.SourceProvider;

public final class BitReader {
    public int bitPosition;
    public SourceProvider source;
    public int cacheLimit;
    public Object task;
}
