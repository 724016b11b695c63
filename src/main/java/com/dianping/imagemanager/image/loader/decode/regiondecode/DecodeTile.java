/*
 * Holds one tile's mutable state as public fields: its rectangles, grid position, sample size,
 * bitmap and two flags; it has no methods, so callers keep the fields consistent.
 */
package com.dianping.imagemanager.image.loader.decode.regiondecode;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.meituan.robust.ChangeQuickRedirect;

public class DecodeTile {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Rect region;
    public int sampleSize;
    public Bitmap bitmap;
    public boolean pending;
    public boolean isTargetLevel;
    public Rect bounds;
    public Rect sourceRegion;
    public Point gridPosition;

    static {
        com.meituan.android.paladin.b.a("1f5c1d5398ed7d5294aa0682163321d0");
    }
}
