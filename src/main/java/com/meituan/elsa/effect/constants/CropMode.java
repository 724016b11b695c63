package com.meituan.elsa.effect.constants;

/**
 * How a frame is fitted into the view: whole inside it with bars (FIT), filling it with the
 * overflow cut off (FILL), or stretched to its size (STRETCH).
 */
public enum CropMode {
    FIT,
    FILL,
    STRETCH
}
