package resource;

/**
 * A loaded image.
 */
public interface ImageResource {
}
