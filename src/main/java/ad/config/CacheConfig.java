/*
 * Holds one named cache setting, converting its time limits from seconds to milliseconds once,
 * when it is built.
 */
package ad.config;

public final class CacheConfig {
    public boolean enabled;
    public final String name;
    public final long cacheTtlMillis;
    public final long maxAgeMillis;
    public final int priority;
    public final String key;
    public final boolean persistent;

    /**
     * Converts seconds to milliseconds, so 60 gives 60000; enabled is the only field left mutable
     * and starts false.
     */
    public CacheConfig(String name, String key, long cacheTtlSeconds, long maxAgeSeconds, int priority, boolean persistent) {
        this.name = name;
        this.cacheTtlMillis = cacheTtlSeconds * 1000;
        this.maxAgeMillis = maxAgeSeconds * 1000;
        this.priority = priority;
        this.key = key;
        this.persistent = persistent;
    }

    public final int getPriority() {
        return this.priority;
    }
}
