/*
 * Shows a list of appeal history items on top of BaseAppealFragment and keeps it loaded. It loads
 * once when its view is created and again each time it becomes visible, always by way of
 * requestData, then startAppealFinishCallback, then the inherited requestAppealHistory(1).
 * Becoming visible, or resuming while visible, reports a module view to AnalyticsTracker. Clicking
 * an item reports that item's status name and source. Each method first asks PatchProxy whether
 * changeQuickRedirect handles it; if so it dispatches there and skips its own body.
 */
package com.sankuai.merchant.comment.appeal;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.data.AppealHistoryItemInfo;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;

import java.util.HashMap;

public class AppealFinishFragment extends BaseAppealFragment {
    /**
     * Read by every method's PatchProxy guard; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("0685eab537bedff6ed708963bc062a3a");
    }


    /**
     * Creates the fragment with no arguments bundle, so the base class gets no setup beyond
     * construction; if the guard redirects, the dispatched result is cast and returned instead.
     */
    public static AppealFinishFragment newInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "812d9e25c6175ec56d7f44c0fa765f85", 4611686018427387904L) ? (AppealFinishFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "812d9e25c6175ec56d7f44c0fa765f85") : new AppealFinishFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Object[] objArr = {view, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "06db690d445f6d9feab45dad591d1a20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "06db690d445f6d9feab45dad591d1a20");
            return;
        }
        // The super call has to finish before loading so the base view setup is in place; this
        // runs even while the host keeps the fragment hidden, so the list loads before its tab is
        // first shown.
        super.onViewCreated(view, bundle);
        requestData(true);
    }

    @Override
    public void onHiddenChanged(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "34e40173f5acf2660cdf8d541f06843f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "34e40173f5acf2660cdf8d541f06843f");
            return;
        }
        super.onHiddenChanged(z);
        // A false argument means the fragment was just shown, for example when the host's tab
        // switches to it, so the visit is tracked and the list reloaded; hiding does nothing
        // beyond the super call.
        if (!z) {
            AnalyticsTracker.trackModuleView("merchant", this, "b_rza4rcmf", null, "c_yoprilo0", null);
            requestData(true);
        }
    }

    @Override
    public void requestData(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7bbaa56bac405d11c9f052a12aaf7409", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7bbaa56bac405d11c9f052a12aaf7409");
            return;
        }
        // The base work runs first and the history request follows, so every load path, including
        // onViewCreated and onHiddenChanged, ends in requestAppealHistory(1).
        super.requestData(z);
        startAppealFinishCallback();
    }

    @Override
    public void onItemClick(View view, AppealHistoryItemInfo appealHistoryItemInfo) {
        Object[] objArr = {view, appealHistoryItemInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "16c167d5e274eb012a2bf0260f3c8f7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "16c167d5e274eb012a2bf0260f3c8f7f");
            return;
        }
        super.onItemClick(view, appealHistoryItemInfo);
        // The item is dereferenced directly, so the base must never pass a null item; status name
        // goes under "status" and source under "from" in two separate maps.
        HashMap<String, Object> val = new HashMap<>();
        val.put("status", appealHistoryItemInfo.getStatusName());
        HashMap<String, Object> fromMap = new HashMap<>();
        fromMap.put("from", appealHistoryItemInfo.getSource());
        AnalyticsTracker.trackClick(null, "my_complaint", val, "click_finished_list", fromMap, view);
    }


    public void startAppealFinishCallback() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "351042e3ae4ef40629160b7994b2c990", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "351042e3ae4ef40629160b7994b2c990");
            return;
        }
        // The only place this fragment picks its request argument; requestData reaches here after
        // the base requestData(z).
        requestAppealHistory(1);
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6e257275c34efddc159b445f84b48c0d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6e257275c34efddc159b445f84b48c0d");
            return;
        }
        // onResume also runs while this fragment sits hidden behind the other tab, so the module
        // view is tracked only when it is showing, to avoid counting a visit the user never saw.
        if (!isHidden()) {
            AnalyticsTracker.trackModuleView("merchant", this, "b_rza4rcmf", null, "c_yoprilo0", null);
        }
        super.onResume();
    }
}
