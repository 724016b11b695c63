/*
 * Adds a "套餐" (set meal) entry, type 3, to the chat function panel. Selecting it logs a click
 * event and opens a picker dialog. The dialog gets this item's type, name and JS VC name in its
 * arguments. The default listener is built in the constructor and kept in a public field that
 * setListener can replace.
 */
package com.dianping.communication.plugins.taocan;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dianping.communication.plugins.picasso.VCPicassoSelectorDialog;
import com.dianping.parrot.annotation.ExtraFunctionItem;
import com.dianping.parrot.kit.commons.callback.IFunctionSelectedListener;
import com.dianping.parrot.kit.commons.function.AFunction;
import com.dianping.parrot.kit.commons.interfaces.IFunction;
import com.dianping.widget.view.GAHelper;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

@ExtraFunctionItem(linkName = "TaoCan")
public class TaoCanFuntionItem extends AFunction{

    static {
        a.c(5877378634683834609L);
    }

    /**
     * Returned by getListener. It starts as the dialog-opening listener.
     */
    public IFunctionSelectedListener taocanFunction;

    public TaoCanFuntionItem() {
        super("套餐");
        taocanFunction = new IFunctionSelectedListener() {
            @Override
            public void onFunctionSelected(IFunction function, WeakReference<Activity> target) {
                Activity activity = target.get();
                // The activity is held weakly, so once it is gone the selection does nothing: no
                // event and no dialog.
                if (activity == null) {
                    return;
                }
                GAHelper.instance().contextStatisticsEvent(activity,"function_taocan_click","function_taocan_click",Integer.MAX_VALUE, "tap");
                VCPicassoSelectorDialog paperSelectorDialog = new VCPicassoSelectorDialog();
                Bundle params = new Bundle();
                // The type is 3, the same key TaoCanIMMessage uses to look up its translator and
                // the view type of TaoCanItemInChatViewHolder.
                params.putInt("type", getType());
                params.putString("title", getName());
                params.putString("jsVcName", getJsVCName());
                paperSelectorDialog.setArguments(params);
                // The cast requires the hosting activity to be a FragmentActivity; any other
                // Activity throws ClassCastException here.
                paperSelectorDialog.show(((FragmentActivity)activity).getSupportFragmentManager(), "picasso_selector");
            }
        };
    }

    @Override
    public int getDefIconId() {
        return  a.d(R.drawable.chatplug_button_taocan);
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public IFunctionSelectedListener getListener() {
        return taocanFunction;
    }

    @Override
    public void setListener(IFunctionSelectedListener listener) {
        // Replacing the listener drops the default behaviour: no click event and no picker dialog
        // unless the new listener provides them.
        this.taocanFunction=listener;
    }
}
