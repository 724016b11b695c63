/*
 * Builds the indicator view for a TabHost tab by inflating a layout into the host's tab widget and
 * putting the stored title into its text view. The constructors only record the context, the title
 * and an optional layout id, and createView does the work. Each method first lets PatchProxy
 * dispatch the call through changeQuickRedirect and skips its own body when it does.
 */
package com.dianping.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

@SuppressWarnings("unused")
public class TabIndicatorView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private int layoutId;
    private CharSequence title;

    static {
        com.meituan.android.paladin.b.a("d7cffa119e763fe028fbf44c745964f0");
    }

    public TabIndicatorView(Context context, CharSequence title) {
        Object[] objArr = {context, title};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0d08fedc3b2d8be0e969ac3ff5fefc42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0d08fedc3b2d8be0e969ac3ff5fefc42");
            return;
        }
        this.context = context;
        this.title = title;
    }

    public TabIndicatorView(Context context, CharSequence title, int layoutId) {
        // The two-argument constructor runs first, so context and title are set before layoutId;
        // if only this call is dispatched, layoutId stays 0 and createView falls back to the
        // default.
        this(context, title);
        Object[] objArr = {context, title, Integer.valueOf(layoutId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "05008ca45ef16108ef601df2e9c01232", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "05008ca45ef16108ef601df2e9c01232");
        } else {
            this.layoutId = layoutId;
        }
    }

    public View createView(TabHost tabHost) {
        Object[] objArr = {tabHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6afb1c4ec7233a4c15d8b2d811cfc455", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6afb1c4ec7233a4c15d8b2d811cfc455");
        }
        // No layout given: use the default indicator layout and remember it
        if (this.layoutId == 0) {
            this.layoutId = com.meituan.android.paladin.b.a(R.layout.tab_indicator_holo);
        }
        // The tab widget is passed as parent with attachToRoot false, so the view gets the
        // widget's layout params but is not added to it here.
        View inflate = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(this.layoutId, tabHost.getTabWidget(), false);
        ((TextView) inflate.findViewById(16908310)).setText(this.title);
        return inflate;
    }
}
