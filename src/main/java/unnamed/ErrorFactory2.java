/*
 * Has createError throw a new IncompatibleClassChangeError, so it never returns normally.
 */
package unnamed;

public final class ErrorFactory2 {
    public static IncompatibleClassChangeError createError() {
        throw new IncompatibleClassChangeError();
    }
}
