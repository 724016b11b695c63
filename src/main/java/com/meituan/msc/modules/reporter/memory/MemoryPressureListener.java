/*
 * Notified with an int memory level when memory pressure changes.
 */
package com.meituan.msc.modules.reporter.memory;

public interface MemoryPressureListener {
    void onMemoryLevel(int i);
}
