package source;

/**
 * Where an image is loaded from.
 */
public interface ImageSource {
}
