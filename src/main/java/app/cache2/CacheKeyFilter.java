/*
 * A predicate contract over two strings, deciding whether a pair is accepted.
 */
package app.cache2;

public interface CacheKeyFilter {
    boolean accepts(final String p0, final String p1);
}
