/*
 * Presenter that loads the tab list for its view. The constructor stores the view and creates the
 * model. getTabInfo shows a loading dialog and asks the model for tabs; its callback dismisses the
 * dialog and then gives the view either the fetched list or the model's default tabs. onDestroy
 * forwards to the model, and onStart and onStop do nothing.
 */
package unnamed;

import com.dianping.model.KoubeiTabList;
import com.dianping.reputation.model.NewReputationMainModel;
import com.dianping.reputation.view.NewReputationMainContract;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReputationMainPresenter implements NewReputationMainContract.Presenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    public NewReputationMainModel model;
    public NewReputationMainContract.View view;

    static {
        com.meituan.android.paladin.a.c(4776583545004539916L);
    }


    @Override
    public void getTabInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ReputationMainPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15922197)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15922197);
            return;
        }
        // Both callback paths below dismiss this dialog before reporting tabs.
        this.view.showDialog("加载中...");
        // The boolean passed to getTabInfoSuccess is true exactly when the model's default tabs
        // are shown: on error, on a null response or on a null list. It is false when the fetched
        // list is passed.
        this.model.getTabInfo(new LoadCallback4<KoubeiTabList>() {
            @Override
            public void onError(String str) {
                ReputationMainPresenter.this.view.dismissDialog();
                ReputationMainPresenter.this.view.getTabInfoSuccess(ReputationMainPresenter.this.model.getDefaultTabInfo(), true);
            }

            @Override
            public void onSuccess(KoubeiTabList koubeiTabList) {
                ReputationMainPresenter.this.view.dismissDialog();
                if (koubeiTabList == null || koubeiTabList.list == null) {
                    ReputationMainPresenter.this.view.getTabInfoSuccess(ReputationMainPresenter.this.model.getDefaultTabInfo(), true);
                } else {
                    ReputationMainPresenter.this.view.getTabInfoSuccess(koubeiTabList, false);
                }
            }
        });
    }

    @Override
    public void onStop() {
    }

    public ReputationMainPresenter(NewReputationMainContract.View view2) {
        Object[] objArr = {view2};
        ChangeQuickRedirect changeQuickRedirect = ReputationMainPresenter.changeQuickRedirect;
        // When a patch handles construction, the body below is skipped and neither view nor model
        // is assigned here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11423656)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11423656);
            return;
        }
        this.view = view2;
        this.model = new NewReputationMainModel();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ReputationMainPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5881517)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5881517);
        } else {
            // Only the model is told; the view field keeps its reference.
            this.model.onDestroy();
        }
    }
}
