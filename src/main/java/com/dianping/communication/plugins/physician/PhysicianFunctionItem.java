/*
 * Adds a function-panel entry named 医师 that, when picked, opens a list of physician cards to send.
 * The constructor installs a default listener that logs a click event and shows
 * SendCustomItemListFragment titled with the entry's name. setListener can replace that listener,
 * and getListener returns whichever one is current. getType returns 7, the view type under which
 * PhysicianChatViewHolder is registered.
 */
package com.dianping.communication.plugins.physician;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dianping.communication.plugins.SendCustomItemListFragment;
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

/**
 * 功能：发送医生名片列表
 */

@ExtraFunctionItem(linkName = "Physician")
public class PhysicianFunctionItem extends AFunction {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Current selection handler; setListener replaces it outright.
     */
    public IFunctionSelectedListener caseFunction;

    static {
        a.c(-8413047687756398527L);
    }

    public PhysicianFunctionItem() {
        super("医师");
        // Robust hotfix hook: a loaded patch may replace this method
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PhysicianFunctionItem.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3198191)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3198191);
            return;
        }

        caseFunction = new IFunctionSelectedListener() {
            @Override
            public void onFunctionSelected(IFunction function, WeakReference<Activity> activityWeakReference) {
                // The activity is held through a weak reference and may already be collected; in
                // that case nothing happens.
                Activity activity = activityWeakReference.get();
                if (activity == null) {
                    return;
                }
                GAHelper.instance().contextStatisticsEvent(activity,
                    "function_anli_click", "function_anli_click", Integer.MAX_VALUE, "tap");
                SendCustomItemListFragment listFragment = new SendCustomItemListFragment();

                Bundle bundle = new Bundle();
                // The fragment title is this item's name, 医师, as passed to the super constructor.
                bundle.putString("title", getName());
                listFragment.setArguments(bundle);
                // The activity must be a FragmentActivity for this cast to succeed; the list is
                // shown with the tag physician.
                listFragment.show(((FragmentActivity) activity).getSupportFragmentManager().beginTransaction(), "physician");
            }
        };
    }

    @Override
    public int getDefIconId() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PhysicianFunctionItem.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14336545)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14336545);
        }
        return a.d(R.drawable.chatplug_button_case);
    }

    @Override
    public IFunctionSelectedListener getListener() {
        return caseFunction;
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public void setListener(IFunctionSelectedListener listener) {
        caseFunction = listener;
    }
}
