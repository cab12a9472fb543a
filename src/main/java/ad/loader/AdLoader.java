/*
 * Contract for network loaders: start loading the ad for a request and report the outcome through
 * the given listener.
 */
package ad.loader;

public interface AdLoader {
    void load(AdLoadRequest request, AdLoadListener adListener);
}
