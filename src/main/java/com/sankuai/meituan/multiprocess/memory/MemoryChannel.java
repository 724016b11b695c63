/*
 * Byte channel exposed through an IBinder: check readiness, write byte ranges, read byte ranges
 * with a timeout, query capacity, and release it.
 */
package com.sankuai.meituan.multiprocess.memory;

import android.os.IBinder;

import java.io.IOException;

public interface MemoryChannel {
    IBinder getBinder();

    boolean isReady();

    void write(byte[] data, int offset, int length, int autoDiscardLength) throws IOException;

    int read(byte[] output, int offset, int length, int timeout) throws IOException;

    int getCapacity();

    void release();
}
