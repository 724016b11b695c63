package io.reactivex.internal.functions;

/**
 * Stand-in for the shrunk (obfuscated) name some bundled RxJava 2 operator copies give RxJava's
 * ObjectHelper; RxJava 2 itself is served, so this only hands on to its ObjectHelper.
 */
public final class b {

    private b() {
    }

    /** ObjectHelper.requireNonNull: the value, or a NullPointerException with the message. */
    public static <T> T e(T object, String message) {
        return ObjectHelper.requireNonNull(object, message);
    }
}
