/*
 * Returns its argument unchanged, so every call site gets back the literal it passed.
 */
package unnamed;

/**
 * Stands where the code hides its own strings: each hidden string is given back as it is.
 */
public final class StringResolver {
    public static String resolve(String str) {
        return str;
    }
}
