/*
 * Adds and removes the current user on a shop's blacklist through MerchantChatApi and reports the
 * outcome to an IBusinessPluginView. setShopId and setUserId must be called first, because both
 * operations read the ids through getShopId and getUserId when the request starts. Each response
 * arrives in an anonymous ChatCallback. A true operateResult updates the view's blacklist name, a
 * false one shows the server message as a toast, and a request error shows a fixed failure toast.
 * The remaining IPresenter getters return null.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.archive.DPObject;
import com.dianping.communication.view.IBusinessPluginView;
import com.dianping.parrot.kit.mvp.IPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BlacklistPresenter implements IPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3892966221551317568L);
    }
    public String shopId;
    public String userId;
    /**
     * Created once in the constructor and shared by both operations; adding goes through
     * reportError and removing through reportWarning.
     */
    public MerchantChatApi blacklistApi;
    /**
     * May be null; every callback checks it before use, so responses arriving without a view are
     * dropped.
     */
    public IBusinessPluginView view;

    public BlacklistPresenter(IBusinessPluginView view) {
        if(!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 7792539)) {
            this.blacklistApi = new MerchantChatApi();
            this.view = view;
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 7792539);
        }
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void addToBlacklist() {
        if(!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13580914)) {
            blacklistApi.reportError(getShopId(), getUserId(), new ChatCallback() {

                @Override
                public void result(DPObject dpObject) {
                    // The result flag and message are taken from the response under the keys
                    // "operateResult" and "message".
                    boolean operateResult = dpObject.s("operateResult");
                    String message = dpObject.B("message");
                    if (operateResult) {

                        if (view != null) {
                            view.addBlackListName();
                        }

                    } else {
                        // An empty or null message on failure leaves the view untouched, so the
                        // user sees nothing.
                        if (!TextUtils.isEmpty(message)) {
                            if (view != null) {
                                view.showBlackToast(message);
                            }
                        }
                    }
                }

                @Override
                public void result(DPObject[] dpObjects) {

                }

                @Override
                public void error(String s) {
                    if (view != null) {
                        view.showBlackToast("添加黑名单失败");
                    }
                }
            });
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13580914);
        }
    }

    public void removeFromBlacklist() {
        if(!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2688901)) {
            blacklistApi.reportWarning(getShopId(), getUserId(), new ChatCallback() {
                @Override
                public void result(DPObject dpObject) {
                    boolean operateResult = dpObject.s("operateResult");
                    String message = dpObject.B("message");
                    if (operateResult) {
                        if (view != null) {
                            view.removeBlackListName();
                        }
                    } else {
                        // Same rule as adding: only a non-empty message is toasted.
                        if (!TextUtils.isEmpty(message)) {
                            if (view != null) {
                                view.showBlackToast(message);
                            }
                        }
                    }
                }

                @Override
                public void result(DPObject[] dpObjects) {

                }

                @Override
                public void error(String s) {
                    // Shows the fixed remove-failure text regardless of s.
                    if (view != null) {
                        view.showBlackToast("移除黑名单失败");
                    }
                }
            });
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2688901);
        }
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    @Override
    public String getShopLogo() {
        return null;
    }

    @Override
    public String getShopName() {
        return null;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getUserLogo() {
        return null;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public void onDestroy() {

    }
}
