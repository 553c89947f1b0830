/*
 * Fails early on null: checkNotNull returns its argument unchanged, or throws NullPointerException
 * with a fixed message when the argument is null.
 */
package app.debug;

public final class DebugUtils {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
