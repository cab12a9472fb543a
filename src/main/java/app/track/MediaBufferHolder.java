/*
 * Base class giving subclasses one mutable media buffer field.
 */
package app.track;

public abstract class MediaBufferHolder {

    public media.MediaBuffer buffer;
}
