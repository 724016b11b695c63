/*
 * Requests recommended messages for a string argument and hands them to a robot message view.
 * requestRecommendation stores its third argument str3 in the shopId field, optionally rejects
 * values outside 2 to 10 characters, and passes the arguments and a callback to the requester.
 * When a reply arrives, the callback drops it unless its str3 still equals the latest stored
 * value. Otherwise it builds one RobotMessageModel per recommended item and calls
 * freshRobotMessage with that list and the reply's icon, title, intent id and request id.
 */
package com.dianping.communication.presenter;

import android.text.TextUtils;

import com.dianping.archive.DPObject;
import com.dianping.communication.view.IBusinessRobotMessageView;
import com.dianping.parrot.kit.album.entity.RobotMessageModel;
import com.dianping.parrot.kit.mvp.IPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.android.paladin.b;
import com.dianping.communication.callback.ResponseCallback;
import com.dianping.communication.data.BusinessDataService;
import com.dianping.communication.data.DefaultBusinessDataService;

import java.util.ArrayList;

/**
 * 客服机器人推荐过来的消息
 */
public class RobotMessagePresenter implements IPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the str3 of the latest requestRecommendation call; callbacks compare against it to
     * discard replies to older calls.
     */
    private String shopId;
    public  BusinessDataService requester;
    public  IBusinessRobotMessageView robotView;

    static {
        b.a("b3df619fe097a9c7af0a0d81370a379e");
    }

    /**
     * Static accessor that the anonymous callback uses to read the latest str3 from its enclosing
     * presenter.
     */
    public static String readShopId(RobotMessagePresenter robotMessagePresenter) {
        return robotMessagePresenter.shopId;
    }

    public RobotMessagePresenter(IBusinessRobotMessageView robotView) {
        Object[] objArr = {robotView};
        ChangeQuickRedirect changeQuickRedirect = RobotMessagePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ce3ec28f47edb2c2dbea0410cd9c3eda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ce3ec28f47edb2c2dbea0410cd9c3eda");
            return;
        }
        // Starts empty, so the comparison in the callback always has a non-null value before any
        // request.
        this.shopId = "";
        this.robotView = robotView;
        this.requester = new DefaultBusinessDataService();
    }

    @Override // com.dianping.parrot.kit.mvp.IPresenter
    public String getShopName() {
        return null;
    }

    @Override // com.dianping.parrot.kit.mvp.IPresenter
    public String getUserName() {
        return null;
    }

    /**
     * All ids, names and logos here return null; the request receives its values directly as
     * arguments.
     */
    @Override // com.dianping.parrot.kit.mvp.IPresenter
    public String getUserId() {
        return null;
    }

    @Override // com.dianping.parrot.kit.mvp.IPresenter
    public String getShopId() {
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
     * The callback captures both flags: needLengthCheck is also copied into every model, and
     * freshOption is passed straight to freshRobotMessage.
     */
    public void requestRecommendation(String str, String str2, String str3, final boolean needLengthCheck, final boolean freshOption) {
        Object[] objArr = {str, str2, str3, Byte.valueOf(needLengthCheck ? (byte) 1 : (byte) 0), Byte.valueOf(freshOption ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = RobotMessagePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "577097b0063fa91d4f4a40e2afed0166", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "577097b0063fa91d4f4a40e2afed0166");
            return;
        }
        // Stored before the length check, so even a rejected value becomes the latest one; with an
        // "ab" request in flight, a following 11-character call sends nothing but still makes the
        // "ab" reply be ignored.
        this.shopId = str3;
        // with the length check on, only 2 to 10 characters are requested
        if ((str3.length() > 10 || str3.length() < 2) && needLengthCheck) {
            return;
        }
        // Errors and array replies are ignored, so a failed request leaves the view unchanged.
        this.requester.c(str, str2, str3, new ResponseCallback() { // from class: com.dianping.communication.presenter.RobotMessagePresenter.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dianping.communication.callback.ResponseCallback
            public void error(String str4) {
            }

            @Override // com.dianping.communication.callback.ResponseCallback
            public void result(DPObject[] dPObjectArr) {
            }

            @Override // com.dianping.communication.callback.ResponseCallback
            public void result(DPObject dPObject) {
                Object[] objArr2 = {dPObject};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "91f5d0d8c24610ce6a29a3a5a58418e5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "91f5d0d8c24610ce6a29a3a5a58418e5");
                    return;
                }
                // Drops stale replies: after calls with "ab" then "abc", shopId is "abc", so the
                // reply for "ab" returns here and only the one for "abc" goes on.
                if (!TextUtils.equals(str3, RobotMessagePresenter.readShopId(RobotMessagePresenter.this))) {
                    return;
                }
                if (RobotMessagePresenter.readShopId(RobotMessagePresenter.this).length() < 2 && needLengthCheck) {
                    return;
                }
                DPObject[] items = dPObject.q("recommendItemVOList");
                String requestId = dPObject.f("requestId");
                ArrayList arrayList = new ArrayList();
                // A missing or empty item array still reaches the view as an empty list, so the
                // view is refreshed either way.
                if (items != null && items.length > 0) {
                    for (int i = 0; i < items.length; i++) {
                        DPObject item = items[i];
                        // Each model gets its loop index i, so the first item gets 0, and every
                        // item of one reply carries the same requestId.
                        arrayList.add(new RobotMessageModel(item.f("messageUnitContent"), item.f("recommendContent"), needLengthCheck, i, requestId));
                    }
                }
                String recommendIcon = dPObject.f("recommendIcon");
                String recommendTitle = dPObject.f("recommendTitle");
                Long intentId = dPObject.g("intentId");
                // The fourth argument is true only for a non-empty str3, and intentId is turned
                // into text by concatenation, e.g. 42 becomes "42".
                RobotMessagePresenter.this.robotView.freshRobotMessage(arrayList, recommendIcon, recommendTitle, !TextUtils.isEmpty(str3), "" + intentId, freshOption, requestId);
            }
        });
    }

    /**
     * Only the patch check runs; no state is cleared and the view reference is kept.
     */
    @Override // com.dianping.parrot.kit.mvp.IPresenter
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RobotMessagePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "492a362895a0df2c0a4390eeab78c4ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "492a362895a0df2c0a4390eeab78c4ca");
        }
    }
}
