/*
 * Static helpers for null and state checks, for stream copying and reading, and for waiting on a
 * Future with a deadline that interrupts cannot cut short.
 */
package com.meituan.mmp.dev.devtools.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DevToolsUtils {

    static {
        com.meituan.android.paladin.b.a("8d22af2ba596063b0edb8e1d962ca394");
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    /**
     * The message is formatted only when the check fails, so a passing check never builds it.
     */
    public static void checkState(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        if (!expression) {
            String message = String.format(errorMessageTemplate, errorMessageArgs);
            throw new IllegalStateException(message);
        }
    }

    /**
     * Copies until read returns -1, writing only the bytes read each time; neither stream is
     * closed or flushed here.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream, byte[] buffer)
            throws IOException {
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
    }

    /**
     * Interrupts don't end the wait: each one is recorded, and the wait resumes with whatever time
     * is left. Example: a 5 s timeout interrupted after 2 s retries with about 3000 ms.
     */
    public static <T> T getWithTimeout(Future<T> future, long timeout, TimeUnit timeUnit) throws TimeoutException, ExecutionException {
        long timeoutMs = timeUnit.toMillis(timeout);
        long startTime = System.currentTimeMillis();
        long remainingMs = timeoutMs;
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get(remainingMs, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    interrupted = true;
                    remainingMs = timeoutMs - (System.currentTimeMillis() - startTime);
                }
            }
        } finally {
            // Restores the interrupt flag swallowed above, whether the call returns or throws.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static String readToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DevToolsUtils.copyStream(inputStream, byteArrayOutputStream, new byte[1024]);
        // Decodes the whole collected stream as UTF-8 after reading it in 1024-byte chunks.
        return byteArrayOutputStream.toString("UTF-8");
    }
}
