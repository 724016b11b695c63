/*
 * Holds a store's dish type value alongside its long store id, as a plain bean whose public fields
 * can be read and written directly or through the accessors.
 */
package com.sankuai.merchant.digitaldish.digitaldish.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class DigitalDishSwitchModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long poiId;

    static {
        a.c(396762280683375279L);
    }

    public int poiDishType;

    public int getPoiDishType() {
        return poiDishType;
    }

    public void setPoiDishType(int poiDishType) {
        this.poiDishType = poiDishType;
    }

    public long getPoiId() {
        return poiId;
    }

    /**
     * Unlike setPoiDishType, this setter first asks PatchProxy whether a replacement is
     * registered; if so, the call is dispatched there and poiId is not assigned here.
     */
    public void setPoiId(long poiId) {
        Object[] args = {new Long(poiId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12729083)) {
            PatchProxy.accessDispatch(args, this, redirect, 12729083);
        } else {
            this.poiId = poiId;
        }
    }
}
