package source;

/**
 * The track groups of one period of media.
 */
public class MediaTrackGroupArray {
}
