/*
 * Drives the verified-tab screen between a view and its own model. loadVerifiedTabs shows a
 * loading dialog, then asks the model to fetch the tab list for a tid from a fixed endpoint. The
 * listener closes the dialog and hands the view either the decoded tab array or null on failure.
 * a() forwards to the model's onDestroy.
 */
package com.dianping.tuan.presenter;

import com.dianping.model.VerifiedTabListDo;
import com.dianping.mvp.e;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VerifiedTabPresenter implements VerifiedTabContract.Presenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("e5dbbcffe7bdedac0f973dd05891da75");
    }
    /**
     * Set once in the constructor; both listener callbacks call back into it.
     */
    public VerifiedTabContract.View2 view;
    public VerifiedTabModel model;
    public VerifiedTabPresenter(VerifiedTabContract.View2 view) {
        Object[] objArr = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = VerifiedTabPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d71cd5dd412ff33cbdff8f21db4ad8fc",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d71cd5dd412ff33cbdff8f21db4ad8fc");
            return;
        }
        this.view = view;
        // Each presenter creates its own model, so the requests that model tracks belong to this
        // presenter alone.
        model = new VerifiedTabModel();
    }

    /**
     * Unless a patch replaces this method, it only calls the model's onDestroy.
     */
    @Override
    public void a() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VerifiedTabPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "28877d66d367edeb245e203d94be1874",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "28877d66d367edeb245e203d94be1874");
        } else {
            model.onDestroy();
        }
    }

    @Override
    public void loadVerifiedTabs(String tid) {
        Object[] objArr = new Object[]{tid};
        ChangeQuickRedirect changeQuickRedirect = VerifiedTabPresenter.changeQuickRedirect;
        // When a patch handles this call, no dialog is shown and no request is sent.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ec1fa356d94f3e456323e7ccbb335d36",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ec1fa356d94f3e456323e7ccbb335d36");
            return;
        }
        // Shown before the request so it covers the whole round trip; each of the two callbacks
        // below dismisses it.
        view.showProgressDialog("正在加载");
        model.requestVerifiedTabs(
                "https://apie.dianping.com/mtuangou/transaction/mverifiedtabs.mp",
                tid, VerifiedTabListDo.DECODER, new e<VerifiedTabListDo>() {
                    // patch redirect of this callback class itself
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Success: closes the dialog, then passes the decoded list array to the view
                    // unchanged.
                    @Override
                    public void a(VerifiedTabListDo verifiedTabListDo) {
                        Object[] objArr = new Object[]{verifiedTabListDo};
                        ChangeQuickRedirect redirect = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr, this, redirect, false, "8d788c4bc973ae7d0e3c58af0032b3ae",
                                4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, redirect, false, "8d788c4bc973ae7d0e3c58af0032b3ae");
                            return;
                        }
                        view.dismissDialog();
                        view.showVerifiedTabs(verifiedTabListDo.list);
                    }

                    // Failure: the message s is dropped and the view gets null tabs, so View2
                    // implementations must treat null as the failure case.
                    @Override
                    public void a(String s) {
                        Object[] objArr = new Object[]{s};
                        ChangeQuickRedirect redirect = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr, this, redirect, false, "b23867edcb9d82b7c21523d41ac90e6b",
                                4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, redirect, false, "b23867edcb9d82b7c21523d41ac90e6b");
                            return;
                        }
                        view.dismissDialog();
                        view.showVerifiedTabs(null);
                    }
                });
    }
}
