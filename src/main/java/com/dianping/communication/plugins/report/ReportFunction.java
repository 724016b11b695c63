/*
 * Adds a report entry to the chat function panel. Selecting it opens IMPicassoActivity with the
 * script path from getJsVCName() and the chat's base info. Its type 32 matches the viewType of
 * ReportViewHolder. The constructor builds a default listener, which setListener can replace.
 */
package com.dianping.communication.plugins.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dianping.communication.ui.IMPicassoActivity;
import com.dianping.parrot.annotation.ExtraFunctionItem;
import com.dianping.parrot.kit.commons.callback.IFunctionSelectedListener;
import com.dianping.parrot.kit.commons.function.AFunction;
import com.dianping.parrot.kit.commons.interfaces.IFunction;
import com.dianping.parrot.kit.mvp.IView;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import unnamed.ImBaseInfoBuilder;

@ExtraFunctionItem(linkName = "Report")
public class ReportFunction extends AFunction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public IFunctionSelectedListener listener;

    static {
        a.c(6335233045419649956L);
    }

    /**
     * The label goes to AFunction before the guard because the super call must come first in a
     * constructor.
     */
    public ReportFunction() {
        super("举报");
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5060429)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5060429);
            return;
        }
        listener = new IFunctionSelectedListener() {
            @Override
            public void onFunctionSelected(IFunction function, WeakReference<Activity> activityWeakReference) {
                // The activity is held weakly; if it is gone nothing happens.
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    return;
                }
                Activity activity = activityWeakReference.get();
                // Activities that are not IView cannot supply base info, so the selection is
                // ignored for them.
                if (activity instanceof IView) {
                    JSONObject imbaseInfoStr = ImBaseInfoBuilder.buildImBaseInfo((IView) activity);
                    Bundle bundle = new Bundle();


                    // url carries getJsVCName(), and imBaseInfo is the JSON object serialized to a
                    // string so it fits in the Bundle.
                    bundle.putString("url",getJsVCName());
                    bundle.putString("imBaseInfo", imbaseInfoStr.toString());

                    Intent intent = new Intent(activity, IMPicassoActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }

            }
        };
    }


    @Override
    public int getType() {
        return 32;
    }

    @Override
    public int getDefIconId() {
        return 0;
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
