/*
 * Reports whether optimization is on and a heap size in megabytes.
 */
package com.dianping.gcoptimize;

public interface GcStatus {
    boolean isOptimized();

    int getHeapSizeMb();
}
