/*
 * Adds a user to a shop's blacklist or removes one, for a plugin view, and reports the outcome
 * back to that view. Callers set the shop and user ids first, then call addBlackList or
 * removeBlackList. Each call passes the current ids and an anonymous ResponseCallback to the
 * requester, and the callback turns the reply into a view update. A successful reply triggers
 * addBlackListName or removeBlackListName, a failed reply shows the server message as a toast when
 * one is present, and a request error shows a fixed message. Every method first asks PatchProxy
 * whether a replacement exists and, if so, hands the call over and skips its own body.
 */
package com.dianping.communication.presenter;

import android.text.TextUtils;

import com.dianping.archive.DPObject;
import com.dianping.communication.view.IBusinessPluginView;
import com.dianping.parrot.kit.mvp.IPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.android.paladin.b;
import com.dianping.communication.callback.ResponseCallback;
import com.dianping.communication.data.BusinessDataService;
import com.dianping.communication.data.DefaultBusinessDataService;

/**
 * 黑名单功能
 * 添加黑名单和删除黑名单
 */
public class BlackListPresenter implements IPresenter {
    /**
     * Read by the PatchProxy checks below to decide whether a call is redirected; each anonymous
     * callback class declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and created in the constructor, so it can be replaced after construction; both
     * blacklist calls go through it.
     */
    public BusinessDataService requester;
    private String shopId;
    private String userId;
    /**
     * May be null; every callback checks it before use, so a presenter whose view was cleared
     * simply drops the reply.
     */
    public IBusinessPluginView view;

    static {
        b.a("50c95c243144c9f199303bfcd8920431");
    }

    public BlackListPresenter(IBusinessPluginView view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = BlackListPresenter.changeQuickRedirect;
        // If a patch handles the constructor, the dispatch runs instead, and requester and view
        // are not assigned here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a69d2900bdb2e203d07ab272b8a75bb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a69d2900bdb2e203d07ab272b8a75bb3");
            return;
        }
        this.requester = new DefaultBusinessDataService();
        this.view = view;
    }

    /**
     * Must be called before addBlackList or removeBlackList, because those read the id through
     * getShopId at call time; if it was never set, null is sent.
     */
    public void setShopId(String str) {
        this.shopId = str;
    }

    /**
     * Same ordering rule as setShopId: the user id is read through getUserId when a request is
     * made, not when it is set.
     */
    public void setUserId(String str) {
        this.userId = str;
    }

    /**
     * The blacklist requests need only the two ids, so the name and logo getters return null.
     */
    @Override // com.dianping.parrot.kit.mvp.IPresenter
    public String getUserName() {
        return null;
    }

    @Override // com.dianping.parrot.kit.mvp.IPresenter
    public String getShopName() {
        return null;
    }

    @Override // com.dianping.parrot.kit.mvp.IPresenter
    public String getUserLogo() {
        return null;
    }

    @Override // com.dianping.parrot.kit.mvp.IPresenter
    public String getShopLogo() {
        return null;
    }

    /**
     * 这里返回接口请求时所需的userId
     */
    @Override // com.dianping.parrot.kit.mvp.IPresenter
    public String getUserId() {
        return this.userId;
    }

    /**
     * 这里返回接口请求时所需的shopId
     */
    @Override // com.dianping.parrot.kit.mvp.IPresenter
    public String getShopId() {
        return this.shopId;
    }

    /**
     * Passes the current shop and user ids with a callback to requester.a; the outcome arrives
     * later through that callback, not as a return value.
     */
    public void addBlackList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BlackListPresenter.changeQuickRedirect;
        // Unlike the constructor, the test is negated: the normal body runs when no patch applies,
        // and the dispatch at the end runs otherwise.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a73d62c38fd89a916807102e6df337e1", 4611686018427387904L)) {
            this.requester.a(getShopId(), getUserId(), new ResponseCallback() { // from class: com.dianping.communication.presenter.BlackListPresenter.1
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.dianping.communication.callback.ResponseCallback
                public void error(String str) {
                    Object[] objArr2 = {str};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "f911479778db0b9fdec1b31f6dea1c26", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "f911479778db0b9fdec1b31f6dea1c26");
                    } else if (BlackListPresenter.this.view != null) {
                        BlackListPresenter.this.view.showBlackToast("\u6dfb\u52a0\u9ed1\u540d\u5355\u5931\u8d25");
                    }
                }

                @Override // com.dianping.communication.callback.ResponseCallback
                public void result(DPObject dPObject) {
                    Object[] objArr2 = {dPObject};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "4e1191a2d9346e646c1648a620b99ac5", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "4e1191a2d9346e646c1648a620b99ac5");
                        return;
                    }
                    /**
                     * isSuccess结果表示这次添加是否成功
                     * errorMsg 如果有后台返回,就进行显示
                     */
                    boolean isSuccess = dPObject.d("operateResult");
                    String errorMsg = dPObject.f("message");
                    // Example: operateResult true calls addBlackListName and shows no toast; false
                    // with message "x" shows "x"; false with a null or empty message shows
                    // nothing.
                    if (isSuccess) {
                        if (BlackListPresenter.this.view == null) {
                            return;
                        }
                        BlackListPresenter.this.view.addBlackListName();
                        return;
                    }
                    if (!TextUtils.isEmpty(errorMsg) && BlackListPresenter.this.view != null) {
                        BlackListPresenter.this.view.showBlackToast(errorMsg);
                    }
                }

                // Array replies play no part in this request and are ignored.
                @Override // com.dianping.communication.callback.ResponseCallback
                public void result(DPObject[] dPObjectArr) {
                }
            });
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a73d62c38fd89a916807102e6df337e1");
    }

    /**
     * Follows the same steps as addBlackList but through requester.b; only the view method called
     * on success and the fixed error text differ.
     */
    public void removeBlackList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BlackListPresenter.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e857c045096613a7c150457c96469de1", 4611686018427387904L)) {
            this.requester.b(getShopId(), getUserId(), new ResponseCallback() { // from class: com.dianping.communication.presenter.BlackListPresenter.2
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.dianping.communication.callback.ResponseCallback
                public void error(String str) {
                    Object[] objArr2 = {str};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "cd645e61a195a44131f2d7a2bfe977ea", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "cd645e61a195a44131f2d7a2bfe977ea");
                    } else if (BlackListPresenter.this.view != null) {
                        BlackListPresenter.this.view.showBlackToast("\u79fb\u9664\u9ed1\u540d\u5355\u5931\u8d25");
                    }
                }

                @Override // com.dianping.communication.callback.ResponseCallback
                public void result(DPObject dPObject) {
                    Object[] objArr2 = {dPObject};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "97bea57a2d67166b07e69ef8cd2892f2", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "97bea57a2d67166b07e69ef8cd2892f2");
                        return;
                    }
                    /**
                     * isSuccess结果表示这次移除是否成功
                     * errorMsg 如果有后台返回,就进行显示
                     */
                    boolean isSuccess = dPObject.d("operateResult");
                    String errorMsg = dPObject.f("message");
                    // On success the view is told through removeBlackListName; on failure only a
                    // non-empty server message reaches the user.
                    if (isSuccess) {
                        if (BlackListPresenter.this.view == null) {
                            return;
                        }
                        BlackListPresenter.this.view.removeBlackListName();
                    } else if (!TextUtils.isEmpty(errorMsg) && BlackListPresenter.this.view != null) {
                        BlackListPresenter.this.view.showBlackToast(errorMsg);
                    }
                }

                @Override // com.dianping.communication.callback.ResponseCallback
                public void result(DPObject[] dPObjectArr) {
                }
            });
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e857c045096613a7c150457c96469de1");
    }

    /**
     * Does no cleanup beyond the patch check; callbacks still in flight can reach the view
     * afterwards unless the view field is set to null.
     */
    @Override // com.dianping.parrot.kit.mvp.IPresenter
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BlackListPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e7719ccb722ecbf7bf5a1d943159e82c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e7719ccb722ecbf7bf5a1d943159e82c");
        }
    }
}
