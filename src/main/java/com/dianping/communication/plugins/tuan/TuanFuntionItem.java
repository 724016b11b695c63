/*
 * Adds a group-buy entry to the chat function panel. The constructor installs a default listener
 * that logs a click event when the entry is picked and opens a VCPicassoSelectorDialog configured
 * from this item's type, name and JS VC name. getType returns 6, the same number
 * TuanItemInChatViewHolder uses as its viewType and TuanIMMessage passes to BellKit for its
 * translator. getListener and setListener expose the listener so callers can swap it.
 */
package com.dianping.communication.plugins.tuan;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.dianping.communication.plugins.picasso.VCPicassoSelectorDialog;
import com.dianping.parrot.annotation.ExtraFunctionItem;
import com.dianping.parrot.kit.commons.callback.IFunctionSelectedListener;
import com.dianping.parrot.kit.commons.function.AFunction;
import com.dianping.parrot.kit.commons.interfaces.IFunction;
import com.dianping.widget.view.GAHelper;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

@ExtraFunctionItem(linkName = "Tuan")
public class TuanFuntionItem extends AFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4958168786354489867L);
    }

    public TuanFuntionItem() {
        super("团购");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TuanFuntionItem.changeQuickRedirect;
        // If a patch redirect handles the constructor, the early return skips the default
        // listener, and tuanFunction stays null until setListener is called.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 76495)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 76495);
            return;
        }

        tuanFunction = new IFunctionSelectedListener() {
            @Override
            public void onFunctionSelected(IFunction function, WeakReference<Activity> containerInfo) {
                // The activity is held weakly, so once it has been collected, selecting the item
                // does nothing.
                Activity activity = containerInfo.get();
                if (activity == null) {
                    return;
                }
                GAHelper.instance().contextStatisticsEvent(activity, "function_tuangou_click", "function_tuangou_click",
                        Integer.MAX_VALUE, "tap");
                VCPicassoSelectorDialog mPicassoSelectorDialog = new VCPicassoSelectorDialog();
                Bundle bundle = new Bundle();
                // The dialog receives the type, title and JS VC name through these three bundle
                // keys.
                bundle.putInt("type", TuanFuntionItem.this.getType());
                bundle.putString("title", TuanFuntionItem.this.getName());
                bundle.putString("jsVcName", TuanFuntionItem.this.getJsVCName());
                mPicassoSelectorDialog.setArguments(bundle);
                // Precondition: the hosting activity must be a FragmentActivity, or this cast
                // throws ClassCastException before the dialog is shown.
                FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                mPicassoSelectorDialog.show(fragmentManager, "picasso_selector");
            }
        };
    }

    @Override
    public int getDefIconId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TuanFuntionItem.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10107065) ? (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10107065) : a.d(R.drawable.chatplug_button_tuan);
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public IFunctionSelectedListener getListener() {
        return tuanFunction;
    }

    @Override
    public void setListener(IFunctionSelectedListener listener) {
        // Replacing the listener drops the default dialog-opening behaviour. getListener returns
        // whatever was set last, including null.
        tuanFunction = listener;
    }

    public IFunctionSelectedListener tuanFunction;
}
