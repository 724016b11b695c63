/*
 * Connects a reputation screen's view to a model it creates itself. getTabInfo shows a dialog,
 * asks the model for tab data, and gives the view either the fetched list or the model's default
 * tabs, with a flag saying which. onDestroy passes teardown to the model, while onStart and onStop
 * do nothing. Each non-empty method first asks PatchProxy; if that reports support, the call goes
 * to accessDispatch and the method's own body is skipped.
 */
package com.dianping.reputation.presenter;

import com.dianping.model.KoubeiTabList;
import com.dianping.reputation.model.NewReputationMainModel;
import com.dianping.reputation.view.NewReputationMainContract;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.LoadCallback4;

public class ReputationMainPresenter implements NewReputationMainContract.Presenter {
    /**
     * Shared by all instances and passed to each PatchProxy check in the outer class; the
     * anonymous callback declares its own separate field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register("f2a4389e30017df0b0ededf30ff9bdfc");
    }

    /**
     * Set in the constructor and read later by getTabInfo's callbacks, so a value assigned here
     * after a load starts is what those callbacks will use.
     */
    public NewReputationMainContract.View view;
    public NewReputationMainModel model;

    public ReputationMainPresenter(NewReputationMainContract.View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = ReputationMainPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ea1cfe4a1df9ac34445356786762076a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ea1cfe4a1df9ac34445356786762076a");
            return;
        }
        this.view = view;
        model = new NewReputationMainModel();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ReputationMainPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d7e55b0ef83afac78e5bf63d55fab787", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d7e55b0ef83afac78e5bf63d55fab787");
            return;
        }
        // The model was built by this presenter's constructor, so its teardown is forwarded from
        // here.
        model.onDestroy();
    }

    @Override
    public void getTabInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ReputationMainPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "374b52d74fb6961fc5bf47fbfa99b401", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "374b52d74fb6961fc5bf47fbfa99b401");
            return;
        }
        // Both callbacks dismiss this dialog, so it is closed on success and on error alike.
        view.showDialog("加载中...");
        model.getTabInfo(new LoadCallback4<KoubeiTabList>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(KoubeiTabList tabList) {
                Object[] objArr = {tabList};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "c77cb0be993af9064c5fa43d80e22589", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "c77cb0be993af9064c5fa43d80e22589");
                    return;
                }
                view.dismissDialog();
                // A null response or a null list falls back to the model's default tabs and passes
                // true; for example, a tabList whose list is null yields
                // getTabInfoSuccess(default, true).
                view.getTabInfoSuccess(tabList != null && tabList.list != null ? tabList : model.getDefaultTabInfo(), (tabList == null || tabList.list == null));
            }

            @Override
            public void onError(String str) {
                Object[] objArr = {str};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "863022df3903b86e9010d82ee8857550", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "863022df3903b86e9010d82ee8857550");
                    return;
                }
                view.dismissDialog();
                // The error text is ignored and the view still gets getTabInfoSuccess, with the
                // default tabs and the fallback flag true, as with an empty response.
                view.getTabInfoSuccess(model.getDefaultTabInfo(), true);
            }
        });
    }
}
