/*
 * Holds two tile overlay settings, a z-index and a better-quality flag, behind plain getters and
 * setters; the constructor defaults them to 0 and true.
 */
package com.meituan.android.mrn.component.map.view.childview.tile;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNTileOverlayOptions {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean mBetterQuality;
    private int mZIndex;

    static {
        b.a("");
    }

    public MRNTileOverlayOptions() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the redirect handles construction, the early return skips the defaults below,
        // leaving Java's zero values: z-index 0 and better quality false.
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
            return;
        }
        this.mZIndex = 0;
        this.mBetterQuality = true;
    }

    public int getZIndex() {
        return this.mZIndex;
    }

    /**
     * No range check, so any int, negative included, is stored as given.
     */
    public void setZIndex(int zIndex) {
        this.mZIndex = zIndex;
    }

    public boolean isBetterQuality() {
        return this.mBetterQuality;
    }

    public void setBetterQuality(boolean betterQuality) {
        this.mBetterQuality = betterQuality;
    }
}
