package media;

/**
 * Gives the media that is read.
 */
public interface SourceProvider {
}
