package com.meituan.metrics.sampler;

/**
 * Hears each value the samplers take: CPU use (%), memory (MB) and frame rate, and when sampling
 * stops for good.
 */
public interface MetricsSampleListener {

    void onCpu(double value);

    void onMemory(double value);

    void onFPS(double value);

    /** Sampling has stopped: the listener lets go of what it holds. */
    void destroy();
}
