package com.meituan.metrics.sampler;

/**
 * Listener of the real-time read-outs (CPU %, memory in bytes, frames a second) that the sampler
 * manager {@link b} hands its readings to.
 */
public interface d {
    void onCpu(double cpu);

    void onMemory(double mem);

    void onFPS(double fps);

    void destroy();
}
