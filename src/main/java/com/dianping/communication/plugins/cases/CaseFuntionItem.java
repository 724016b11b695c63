/*
 * Registers a chat-panel function item under the link name "Case" that records a tap event when
 * selected, then opens a Picasso selector dialog on the host activity. The constructor installs
 * the default listener. getListener and setListener let the surrounding kit read or replace it,
 * and a replacement discards the dialog behaviour. The item reports type 4 and passes that type,
 * its name and its JS VC name to the dialog through a Bundle.
 */
package com.dianping.communication.plugins.cases;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dianping.communication.plugins.picasso.VCPicassoSelectorDialog;
import com.dianping.parrot.annotation.ExtraFunctionItem;
import com.dianping.parrot.kit.commons.callback.IFunctionSelectedListener;
import com.dianping.parrot.kit.commons.function.AFunction;
import com.dianping.parrot.kit.commons.interfaces.IFunction;
import com.dianping.widget.view.GAHelper;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

@ExtraFunctionItem(linkName = "Case")
public class CaseFuntionItem extends AFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(601037860797976470L);
    }

    /**
     * Default selection handler built in the constructor. It stays null if the constructor body is
     * dispatched through PatchProxy instead.
     */
    public IFunctionSelectedListener caseFunction;

    public CaseFuntionItem() {
        super("案例");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CaseFuntionItem.changeQuickRedirect;
        // When PatchProxy reports a replacement for this constructor, the replacement runs and the
        // default listener below is not created.
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6006923)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6006923);
            return;
        }
        caseFunction = new IFunctionSelectedListener() {
            @Override
            public void onFunctionSelected(IFunction function, WeakReference<Activity> ref) {
                Activity activity;
                // The activity is held only weakly. If it has already been collected, nothing is
                // logged and no dialog is shown.
                if ((activity = ref.get()) == null) return;
                GAHelper.instance().contextStatisticsEvent(activity, "function_anli_click", "function_anli_click", Integer.MAX_VALUE, "tap");

                VCPicassoSelectorDialog dialog = new VCPicassoSelectorDialog();
                Bundle args = new Bundle();
                // The dialog receives this item's type (4), display name and JS VC name as its
                // arguments.
                args.putInt("type", getType());
                args.putString("title", getName());
                args.putString("jsVcName", getJsVCName());
                dialog.setArguments(args);
                // The cast requires the host to be a FragmentActivity. Any other Activity throws
                // ClassCastException here.
                dialog.show(((FragmentActivity)activity).getSupportFragmentManager(), "picasso_selector");
            }
        };
    }

    /**
     * Type 4 matches the view holder's viewType "4" and the id CaseIMMessage passes to
     * BellKit.getTranslate, which ties the three together.
     */
    @Override
    public int getType() {
        return 4;
    }

    @Override
    public int getDefIconId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CaseFuntionItem.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4504558)){
            return (Integer)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4504558);
        }
        return Paladin.d(R.drawable.chatplug_button_case);
    }

    @Override
    public IFunctionSelectedListener getListener() {
        return caseFunction;
    }

    /**
     * Overwrites the default dialog handler entirely. Passing null leaves the item with no
     * listener.
     */
    @Override
    public void setListener(IFunctionSelectedListener listener) {
        this.caseFunction = listener;
    }
}
