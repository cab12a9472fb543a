package media;

/**
 * A buffer of media data.
 */
public class MediaBuffer {
}
