/*
 * Supplies the MT and DP poi-rank pages for a BaseCommentFragment without passing any arguments to
 * them. initTabs is the factory and attaches an empty Bundle. createMtFragment and
 * createDpFragment build MTCommentPoiRankFragment and DPCommentPoiRankFragment through their
 * no-argument newInstance methods.
 */
package com.sankuai.merchant.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.dianping.DPCommentPoiRankFragment;
import com.sankuai.merchant.comment.meituan.MTCommentPoiRankFragment;

public class PoiRankFragment extends BaseCommentFragment {
    // Hot-fix redirect installed by Robust
    public static ChangeQuickRedirect changeQuickRedirect;

    public PoiRankFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bc0abcb7ebf01410708c71f8d9e4a34", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6bc0abcb7ebf01410708c71f8d9e4a34", new Class[0], Void.TYPE);
        }
    }

    /**
     * Unlike the other factories, this one stores no "isMultiple" key. The Bundle is empty but not
     * null, so getArguments() returns an object rather than null.
     */
    public static PoiRankFragment initTabs() {
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, "209c9dba536d900ac9e75cdf265fed00", 4611686018427387904L, new Class[0], PoiRankFragment.class)) {
            return (PoiRankFragment) PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, "209c9dba536d900ac9e75cdf265fed00", new Class[0], PoiRankFragment.class);
        } else {
            PoiRankFragment poiRankFragment = new PoiRankFragment();
            poiRankFragment.setArguments(new Bundle());
            return poiRankFragment;
        }
    }

    @Override
    public Fragment createDpFragment() {
        // Takes nothing from this fragment's arguments or fields, so every call builds a DP page
        // configured the same way.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31c77135d55e27b9ce1138a22f793188", 4611686018427387904L, new Class[0], Fragment.class) ? (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31c77135d55e27b9ce1138a22f793188", new Class[0], Fragment.class) : DPCommentPoiRankFragment.newInstance();
    }

    @Override
    public Fragment createMtFragment() {
        // Builds the MT page the same way createDpFragment builds the DP one, behind its own patch
        // check.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b66bf0952539fc245d1fd488dde0b40", 4611686018427387904L, new Class[0], Fragment.class) ? (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b66bf0952539fc245d1fd488dde0b40", new Class[0], Fragment.class) : MTCommentPoiRankFragment.newInstance();
    }
}
