/*
 * Single varargs sink implemented by CountryDetector and ResourceHolder.
 */
package app.media;

public interface LogSink {
    void write(Object... values);
}
