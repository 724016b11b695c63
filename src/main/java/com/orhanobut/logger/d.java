/*
 * Static entry point that forwards every call to one shared f instance held in field a; none of
 * these methods does any work itself.
 */
package com.orhanobut.logger;

public final class d {

    private static f a = new e();

    private d() {
    }

    /**
     * Replaces the printer and returns one that uses the given tag.
     */
    public static b a(String tag) {
        // Every tag request swaps in a fresh e first, so all later static calls go through the new
        // instance too.
        a = new e();
        return a.a(tag);
    }


    public static void a(String message, Object... args) {
        a.a(message, args);
    }

    public static void a(Object object) {
        a.a(object);
    }

    /**
     * Logs without a throwable.
     */
    public static void b(String message, Object... args) {
        a.a(null, message, args);
    }


    public static void a(Throwable throwable, String message, Object... args) {
        a.a(throwable, message, args);
    }

    public static void c(String message, Object... args) {
        a.c(message, args);
    }


    public static void d(String message, Object... args) {
        a.b(message, args);
    }

}
