package app.decode;

/**
 * Turns a response body into its text.
 */
public interface Decoder {
    String decode(byte[] data);
}
