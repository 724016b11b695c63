/*
 * Shows the finished-appeal tab of the appeal history. It loads its list when its view is created
 * and again each time it becomes visible, and logs page views and item clicks. requestData runs
 * the base request step and then loadFinishedList, which starts the base fragment's loader with
 * status 1. Item clicks are cast to AppealHistoryItemInfo and sent to openAppealItem, which logs
 * the item's status name and source after the base handling. Each method first asks PatchProxy for
 * a redirect and, if one is reported, dispatches there and skips its own body.
 */
package com.sankuai.merchant.comment;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.data.AppealHistoryItemInfo;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;

import java.util.HashMap;

public class AppealFinishFragment extends BaseAppealFragment {
    /**
     * Not assigned here; every PatchProxy check in this fragment reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect5;

    @Override
    public void onItemClick(View view, Object obj) {
        // obj must be an AppealHistoryItemInfo, since any other type throws ClassCastException
        // here. Routing through openAppealItem makes every item click get logged.
        openAppealItem(view, (AppealHistoryItemInfo) obj);
    }

    public AppealFinishFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect5, false, "27ddc29c3ebb5a4e3162956301767165", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect5, false, "27ddc29c3ebb5a4e3162956301767165", new Class[0], Void.TYPE);
        }
    }

    /**
     * Takes no arguments and sets no bundle; the status the list needs is supplied per request in
     * loadFinishedList.
     */
    public static AppealFinishFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect5, true, "2c217803a8aa0a9bf86ea059bc86ce5d", 4611686018427387904L, new Class[0], AppealFinishFragment.class)) {
            return (AppealFinishFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect5, true, "2c217803a8aa0a9bf86ea059bc86ce5d", new Class[0], AppealFinishFragment.class);
        }
        return new AppealFinishFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect5, false, "07fb0b1f047ff36f0db13b85a22f65a5", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect5, false, "07fb0b1f047ff36f0db13b85a22f65a5", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // The history activity adds this fragment hidden, so this call loads the list before the
        // tab is first shown. onHiddenChanged covers later reveals.
        requestData(true);
    }

    @Override
    public void onHiddenChanged(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect5, false, "b94e9b21b88ffa9d0d6efd4ccff16e2a", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect5, false, "b94e9b21b88ffa9d0d6efd4ccff16e2a", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onHiddenChanged(z);
        // z is true when the fragment is being hidden. Only on becoming visible (z false) is the
        // view logged and the list reloaded, so switching to this tab always fetches fresh data.
        if (!z) {
            AnalyticsTracker.logModelView("merchant", this, "b_rza4rcmf", null, "c_yoprilo0", null);
            requestData(true);
        }
    }

    @Override
    public void requestData(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect5, false, "5ca29023f6c3770600df6864608ce975", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect5, false, "5ca29023f6c3770600df6864608ce975", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The base step runs first, then the loader is started. Both onViewCreated and
        // onHiddenChanged come through here with true.
        super.requestData(z);
        loadFinishedList();
    }

    @Override
    public void openAppealItem(View view, AppealHistoryItemInfo appealHistoryItemInfo) {
        if (PatchProxy.isSupport(new Object[]{view, appealHistoryItemInfo}, this, changeQuickRedirect5, false, "53e85980ccadd803ee5410a8bbcbc58f", 4611686018427387904L, new Class[]{View.class, AppealHistoryItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, appealHistoryItemInfo}, this, changeQuickRedirect5, false, "53e85980ccadd803ee5410a8bbcbc58f", new Class[]{View.class, AppealHistoryItemInfo.class}, Void.TYPE);
            return;
        }
        super.openAppealItem(view, appealHistoryItemInfo);
        // Two separate maps go to logClick. The first holds the item's status name under "status",
        // and the second holds its source under "from".
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("status", appealHistoryItemInfo.getStatusName());
        HashMap<String, Object> hashMap2 = new HashMap<>();
        hashMap2.put("from", appealHistoryItemInfo.getSource());
        AnalyticsTracker.logClick(null, "my_complaint", hashMap, "click_finished_list", hashMap2, view);
    }

    public void loadFinishedList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect5, false, "db75ad6a832a50a61f0d57b87b23f4b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect5, false, "db75ad6a832a50a61f0d57b87b23f4b8", new Class[0], Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        // Status 1 is the value this tab asks the shared loader for. startLoader and
        // loaderCallbacks come from the base fragment.
        bundle.putInt("status", 1);
        startLoader(bundle, loaderCallbacks);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect5, false, "1b217b71945ab399d09562a6edc57409", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect5, false, "1b217b71945ab399d09562a6edc57409", new Class[0], Void.TYPE);
            return;
        }
        // onResume also fires while this tab sits hidden behind the other one, so the view is
        // logged only when it is visible. Otherwise the same ids are logged later by
        // onHiddenChanged when the tab is shown.
        if (!isHidden()) {
            AnalyticsTracker.logModelView("merchant", this, "b_rza4rcmf", null, "c_yoprilo0", null);
        }
        // Called after the logging, so the log happens before the base resume work.
        super.onResume();
    }
}
