/*
 * Stand-in for the desugar runtime (Android build tooling) that the app's dexer bundled, which is
 * not served; "a" is its shortened name for ThrowableExtension.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class a {
    private a() {
    }

    /** Prints the throwable with its stack trace, as ThrowableExtension.printStackTrace does. */
    public static void a(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    /** Prints the throwable with its stack trace to writer. */
    public static void a(Throwable throwable, java.io.PrintWriter writer) {
        if (throwable != null) {
            throwable.printStackTrace(writer);
        }
    }

    /** Prints the throwable with its stack trace to stream. */
    public static void a(Throwable throwable, java.io.PrintStream stream) {
        if (throwable != null) {
            throwable.printStackTrace(stream);
        }
    }
}
