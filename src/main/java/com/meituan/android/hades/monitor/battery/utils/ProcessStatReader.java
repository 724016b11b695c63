/*
 * Owns an open RandomAccessFile handle and releases it through close. finalize also calls close,
 * as a fallback when close was never invoked.
 */
package com.meituan.android.hades.monitor.battery.utils;

import com.meituan.android.paladin.b;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class ProcessStatReader {

    public RandomAccessFile statFile;

    static {
        b.a(-6272338570106540165L);
    }

    public void close() {
        if (this.statFile != null) {
            try {
                this.statFile.close();
            } catch (IOException e) {

            } finally {
                // The field is cleared even when closing fails, so later close calls, including
                // the one from finalize, do nothing.
                this.statFile = null;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        close();
    }

    private static class ParseException extends RuntimeException {

        public ParseException(String s) {
            super(s);
        }
    }
}
