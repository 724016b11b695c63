/*
 * Concrete dish list for a chain poi that loads nothing itself. requestData and setPoi are empty,
 * so the base class never fills the list, and newEmptyLayout shows a fixed two-line tip instead.
 * newInstance passes the poi through the arguments the base class reads. The rest reports page
 * visibility to AnalyticsTracker. A show event records a start time when the page becomes visible
 * through onResume or onHiddenChanged. A hide event reports the elapsed duration through onStop or
 * onHiddenChanged.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.fragment;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.adapter.DishListAdapter;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;

import java.util.HashMap;

public class ChainDishFragment extends BaseDishManageV2Fragment {
    /**
     * Start time, in milliseconds, of the current visible period. Both hide paths subtract it to
     * get the duration.
     */
    private long enterTime;
    public static ChangeQuickRedirect changeRedirect2 = null;

    public ChainDishFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect2, false, "0b90380eda277fb234d514b539602dfc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect2, false, "0b90380eda277fb234d514b539602dfc", new Class[0], Void.TYPE);
        }
    }

    public static ChainDishFragment newInstance(int i, String str) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, null, changeRedirect2, true, "11fc3050099adcc272f83a23e2b4b54e", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, ChainDishFragment.class)) {
            return (ChainDishFragment) PatchProxy.accessDispatch(new Object[]{new Integer(i), str}, null, changeRedirect2, true, "11fc3050099adcc272f83a23e2b4b54e", new Class[]{Integer.TYPE, String.class}, ChainDishFragment.class);
        }
        Bundle bundle = new Bundle();
        // Uses the same keys initPoiArguments reads. Passing -1 as the id leaves the fragment with
        // no poi and shows its empty view.
        bundle.putInt("key_poi_id", i);
        bundle.putString("key_poi_name", str);
        ChainDishFragment chainDishFragment = new ChainDishFragment();
        chainDishFragment.setArguments(bundle);
        return chainDishFragment;
    }

    @Override // com.sankuai.merchant.business.merchantvip.dishmanagementv2.fragment.BaseDishManageV2Fragment
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeRedirect2, false, "3d1997a03f739b09cf7a104785921a36", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeRedirect2, false, "3d1997a03f739b09cf7a104785921a36", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // Must run first, because it assigns newEmptyLayout. When a poi is set it also calls
        // handleProgress(true), and the show type 2 that sets is overwritten by type 3 here.
        super.onViewCreated(view, bundle);
        AnalyticsTracker.trackModuleView("merchant", this, "b_8foaw8vz", null, "c_uhihy9y0", view);
        this.newEmptyLayout.setShowType(3);
        this.newEmptyLayout.setContentMaxLines(2);
        this.newEmptyLayout.setContent(R.string.dishmanagement_chain_default_tips);
    }

    @Override
    public ListAdapter2 getAdapter() {
        return PatchProxy.isSupport(new Object[0], this, changeRedirect2, false, "16a0d9aa8865ab536c0477403d95880d", 4611686018427387904L, new Class[0], ListAdapter2.class) ? (ListAdapter2) PatchProxy.accessDispatch(new Object[0], this, changeRedirect2, false, "16a0d9aa8865ab536c0477403d95880d", new Class[0], ListAdapter2.class) : new DishListAdapter(getContext());
    }

    @Override // com.sankuai.merchant.business.merchantvip.dishmanagementv2.fragment.BaseDishManageV2Fragment
    public void setPoi(int i, String str) {
    }

    @Override
    public void onHiddenChanged(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeRedirect2, false, "a57190c22d8b605e5e78328d79445410", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeRedirect2, false, "a57190c22d8b605e5e78328d79445410", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onHiddenChanged(z);
        // z false means the fragment became visible, which starts a new timing period. Otherwise
        // the time since the last start is reported: shown at 10,000 ms and hidden at 13,500 ms
        // gives a duration of 3,500.
        if (!z) {
            this.enterTime = System.currentTimeMillis();
            AnalyticsTracker.trackPageShow("merchant", this, "c_uhihy9y0", null);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis() - this.enterTime;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("duration", Long.valueOf(currentTimeMillis));
        AnalyticsTracker.trackPageHide("merchant", this, "c_uhihy9y0", hashMap);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect2, false, "e9119f3167ed12e44ab7112ae274184c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect2, false, "e9119f3167ed12e44ab7112ae274184c", new Class[0], Void.TYPE);
            return;
        }
        // Only a visible fragment starts timing here. A hidden one starts when
        // onHiddenChanged(false) fires, so it is not counted twice.
        if (!isHidden()) {
            this.enterTime = System.currentTimeMillis();
            AnalyticsTracker.trackPageShow("merchant", this, "c_uhihy9y0", null);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect2, false, "57aabe7de5447c5aec66ca6bd6e33ac3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect2, false, "57aabe7de5447c5aec66ca6bd6e33ac3", new Class[0], Void.TYPE);
            return;
        }
        // Mirrors onResume. A hidden fragment's period was already closed by
        // onHiddenChanged(true), so only a visible one reports its duration here.
        if (!isHidden()) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("duration", Long.valueOf(System.currentTimeMillis() - this.enterTime));
            AnalyticsTracker.trackPageHide("merchant", this, "c_uhihy9y0", hashMap);
        }
        super.onStop();
    }

    @Override
    public void requestData(boolean z) {
    }
}
