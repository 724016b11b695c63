/*
 * Supplies an optional hit-slop Rect for touch handling, so callers must handle null.
 */
package com.meituan.msc.touch;

import android.graphics.Rect;
import android.support.annotation.Nullable;

public interface HitSlopProvider {
    @Nullable
    Rect getHitSlopRect();
}
