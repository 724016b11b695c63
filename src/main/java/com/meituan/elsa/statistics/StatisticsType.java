package com.meituan.elsa.statistics;

/**
 * The timings the effect renderer keeps averages of.
 */
public enum StatisticsType {
    SetImage,
    Render,
    Detect
}
