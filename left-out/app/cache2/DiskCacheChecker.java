/*
 * Filters cache keys by rejecting every pair: the constructor keeps the manager and only
 * null-checks the request config, and accepts ignores both strings.
 */
package app.cache2;


import request.RequestConfig;

public final class DiskCacheChecker implements CacheKeyFilter {
    public final ImageCacheManager cacheConfig;
    
    public DiskCacheChecker(final ImageCacheManager cacheConfig, final RequestConfig requestConfig) {
        this.cacheConfig = cacheConfig;
        // Throws NullPointerException if requestConfig is null.
        requestConfig.getClass();
    }

    @Override
    public boolean accepts(final String s, final String s2) {
        // Throws NullPointerException here if the constructor received a null manager.
        this.cacheConfig.getClass();
        ImageCacheManager.isSupportedName(null);
        return false;
    }
}
