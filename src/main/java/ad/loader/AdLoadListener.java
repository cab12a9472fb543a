package ad.loader;

/**
 * Hears how an {@link AdLoader} load ends.
 */
public interface AdLoadListener {
}
