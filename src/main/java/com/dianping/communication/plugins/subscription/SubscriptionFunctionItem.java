/*
 * Adds a deposit collection entry (type 17) to the chat function panel, with a "new" badge kept
 * per device in the "Parrot" shared preferences. Selecting it clears the badge, then asks the chat
 * presenter for deposit permission. Status 0 opens the returned redirect URL or shows the tips,
 * and status 1 opens IMPicassoActivity on the order receipt script with the chat's base info; an
 * error shows a toast. isShowNew and isShowPop read per-device flags that default to true.
 */
package com.dianping.communication.plugins.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.communication.ui.IMPicassoActivity;
import com.dianping.models.ImOrderPermissionDO;
import com.dianping.parrot.annotation.ExtraFunctionItem;
import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.parrot.kit.commons.callback.IFunctionSelectedListener;
import com.dianping.parrot.kit.commons.function.AFunction;
import com.dianping.parrot.kit.commons.interfaces.IFunction;
import com.dianping.parrot.kit.mvp.IChatPresenter;
import com.dianping.parrot.kit.mvp.IView;
import com.dianping.parrot.kit.utils.MoonUtils;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import unnamed.BusinessCardCallback;
import unnamed.ImBaseInfoBuilder;
import unnamed.ToastUtils;

@ExtraFunctionItem(linkName = "Subscription")
public class SubscriptionFunctionItem extends AFunction {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor builds the default listener; setListener replaces it.
     */
    public IFunctionSelectedListener listener;

    static {
        a.c(2118903792833021810L);
    }

    public SubscriptionFunctionItem() {
        super("订金收款");
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14028752)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14028752);
            return;
        }
        this.listener = new IFunctionSelectedListener() {
            @Override
            public void onFunctionSelected(IFunction function, WeakReference<Activity> activityWeakReference) {
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    return;
                }
                final Activity act = activityWeakReference.get();
                // The badge is cleared on every selection that has a live activity, before the
                // IView check and before permission is known.
                hideNewTag();
                if (act != null && act instanceof IView) {

                    IChatPresenter presenter = ((IView) act).getPresenter();

                    // Without a presenter no request is made and nothing is shown.
                    if(presenter != null) {
                        presenter.getDespositPermission(new BusinessCardCallback<ImOrderPermissionDO>() {
                            @Override
                            public void onReceive(ImOrderPermissionDO data) {
                                // For status 0 a non-empty redirectUrl takes precedence over tips;
                                // if both are empty nothing happens.
                                if (data.status == 0) {
                                    if (!TextUtils.isEmpty(data.redirectUrl)) {
                                        MoonUtils.TitansIntentUtils.startActivity(act, data.redirectUrl);
                                    } else if (!TextUtils.isEmpty(data.tips)) {
                                        ToastUtils.showDefault(act, data.tips);
                                    }
                                    return;
                                }

                                // Status 1 opens the receipt page; any status other than 0 or 1 is
                                // ignored.
                                if (data.status == 1) {
                                    JSONObject imbaseInfoStr = ImBaseInfoBuilder.buildImBaseInfo((IView) act);
                                    Bundle bundle = new Bundle();


                                    // The script path is fixed here, whereas ReportFunction takes
                                    // its path from getJsVCName().
                                    bundle.putString("url", "MTAParrotPicassoJS/src/extension/OrderReceipt-bundle.js");
                                    bundle.putString("imBaseInfo", imbaseInfoStr.toString());

                                    Intent intent = new Intent(act, IMPicassoActivity.class);
                                    intent.putExtras(bundle);
                                    act.startActivity(intent);
                                }
                            }

                            @Override
                            public void onReceiveError(String message) {
                                // When the permission request fails, a fixed toast text is shown
                                // in the activity.
                                ToastUtils.showDefault(act, "获取权限失败");
                            }
                        });
                    }
                }
            }
        };
    }

    private void hideNewTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 691059)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 691059);
            return;
        }
        // Each key gets the account device id as a suffix, e.g. "isShowNew_" + id, so every
        // account and device keeps its own flag.
        String deviceUUID = BellKit.getInstance().getAccountDeviceIdentify();
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // isShowNew returns false right after this call.
        BellKit.context.getSharedPreferences("Parrot", Context.MODE_PRIVATE).edit().putBoolean("isShowNew_" + deviceUUID, false).apply();
    }

    @Override
    public boolean isShowNew() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9753189)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9753189);
        }
        String deviceUUID = BellKit.getInstance().getAccountDeviceIdentify();
        // Returns the default true until hideNewTag has stored false for this device id.
        return BellKit.context.getSharedPreferences("Parrot", Context.MODE_PRIVATE).getBoolean("isShowNew_" + deviceUUID, true);
    }

    @Override
    public boolean isShowPop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10973590)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10973590);

        }
        String deviceUUID = BellKit.getInstance().getAccountDeviceIdentify();
        // No code in this class writes the isShowPop_ key, so here it reads its default of true
        // unless something else stores it.
        return BellKit.context.getSharedPreferences("Parrot", Context.MODE_PRIVATE).getBoolean("isShowPop_" + deviceUUID, true);
    }

    @Override
    public int getDefIconId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16548321)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16548321);
        }
        return a.d(R.drawable.chatplug_button_subscription);
    }

    @Override
    public int getType() {
        return 17;
    }

    @Override
    public void setListener(IFunctionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public IFunctionSelectedListener getListener() {
        return listener;
    }

}
