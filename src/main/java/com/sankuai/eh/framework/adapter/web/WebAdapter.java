/*
 * Supplies an adapter for web pages that is built from an Activity and defines no behavior beyond
 * passing it to ActivityAdapter's constructor.
 */
package com.sankuai.eh.framework.adapter.web;

import android.app.Activity;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.eh.framework.adapter.ActivityAdapter;

public class WebAdapter extends ActivityAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("fb6f2d4af08d3bb613503013afe4399d");
    }

    public WebAdapter(Activity activity) {
        super(activity);
    }
}
