package com.meituan.android.edfu.cardscanner.maskview;

/**
 * A mask over a rectangular image preview (the raw scan view) instead of the camera.
 */
public interface ImageMaskView extends MaskView {
}
