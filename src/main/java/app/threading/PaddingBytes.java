package app.threading;

public final class PaddingBytes {

    /**
     * Whether both are null, or equal.
     */
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
