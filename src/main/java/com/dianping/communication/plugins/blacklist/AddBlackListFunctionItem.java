/*
 * Adds a chat-panel function item that, when selected, opens a BlackListDialogFragment on the host
 * activity. The constructor builds the selection listener, and setListener can replace the one
 * getListener hands out. getType reports 36, and isShowPop reads a per-account flag from the
 * "Parrot" shared preferences whose key also embeds 36.
 */
package com.dianping.communication.plugins.blacklist;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.dianping.communication.ui.fragment.BlackListDialogFragment;
import com.dianping.parrot.annotation.ExtraFunctionItem;
import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.parrot.kit.commons.callback.IFunctionSelectedListener;
import com.dianping.parrot.kit.commons.function.AFunction;
import com.dianping.parrot.kit.commons.interfaces.IFunction;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

@ExtraFunctionItem(linkName = "AddBlackList")
public class AddBlackListFunctionItem extends AFunction {

    static {
        a.c(-455108531987071524L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public IFunctionSelectedListener listener;

    public AddBlackListFunctionItem() {
        super("加入黑名单");
        // When PatchProxy reports support for this method id, accessDispatch runs instead and the
        // constructor returns early, so listener is never assigned and stays null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3201059)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3201059);
            return;
        }

        listener = new IFunctionSelectedListener() {
            @Override
            public void onFunctionSelected(IFunction function, WeakReference<Activity> activityWeakReference) {
                // Does nothing when the reference is missing or the activity has been cleared.
                if (null != activityWeakReference && null != activityWeakReference.get()) {

                    Activity activity = activityWeakReference.get();

                    BlackListDialogFragment dialogFragment = new BlackListDialogFragment();
                    // The activity is cast to FragmentActivity without a type check, so the host
                    // must be a FragmentActivity for the dialog to show under the tag "black".
                    dialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager().beginTransaction(), "black");

                }

            }
        };

    }

    @Override
    public boolean isShowPop() {
        // Same early-return pattern as the constructor: a dispatched result replaces the stored
        // flag.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6793522)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6793522);
        }
        String key = BellKit.getInstance().getAccountDeviceIdentify();
        // The key joins the type 36 with the account/device identifier ("isShowPop_36_" + key), so
        // each account on each device keeps its own flag; with no stored entry the default is
        // true.
        return BellKit.context.getSharedPreferences("Parrot", Context.MODE_PRIVATE).getBoolean("isShowPop_36_" + key, true);
    }

    @Override
    public int getDefIconId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1598371)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1598371);
        }
        return a.d(R.drawable.chatplug_button_blacklist_add);
    }

    @Override
    public IFunctionSelectedListener getListener() {
        return listener;
    }

    @Override
    public void setListener(IFunctionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getType() {
        // Must stay in step with the "isShowPop_36_" preference key built in isShowPop.
        return 36;
    }
}
