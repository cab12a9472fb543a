// Stand-in for the string-builder capacity helper that ProductInfo calls under its shrunk name; the
// Kotlin standard library holds no class of this name.
package kotlin.collections;

public final class a_2 {

    /**
     * The capacity for appending the text of s to a builder that needs n.
     */
    public static int g(String s, int n) {
        return String.valueOf(s).length() + n;
    }
}
