package com.meituan.metrics;

/**
 * A source of one power-use dimension (for example the count of bridge calls) that the battery
 * monitor adds to its time slices.
 */
public interface PowerDimensionProvider {

    /** The dimension as it stands now; null when there is nothing to report. */
    PowerDimension getDimension();

    /** The dimension counted since the last reset, which it then starts again; null when empty. */
    PowerDimension buildDimension();

    /** Starts counting again from nothing. */
    void reset();
}
