/*
 * Declares a single no-argument method, useOriginLoader, for implementers.
 */
package ad.callback;

public interface OriginLoaderToggle {
    void useOriginLoader();
}
