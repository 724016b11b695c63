/*
 * Static footer module for the home list: it inflates home_module_bottom into itself once in the
 * constructor, fetches no data, leaves every module callback empty and returns a plain
 * ModuleViewHolder wrapping itself.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.view.LayoutInflater;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;

public class BottomModule extends NewBaseModuleView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("c16ebb1b6cdf31e28f386e3b9cd316be");
    }

    public BottomModule(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "043017d9efebd064cd0b0f5da1cc2d49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "043017d9efebd064cd0b0f5da1cc2d49");
            return;
        }
        // Inflated with attachToRoot true, so the layout's views become children of this module
        // right away and nothing is added later.
        LayoutInflater.from(context).inflate(b.a(R.layout.home_module_bottom), this, true);
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "1204cd703f7beeb19bc0a402efea4abb", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "1204cd703f7beeb19bc0a402efea4abb");
        }
        // Each call builds a new generic holder around this module.
        return new ModuleViewHolder<>(this);
    }

    @Override
    public void onAttached() {
    }

    /**
     * Refreshes are ignored; the footer's content comes only from its layout.
     */
    @Override
    public void onDataRefresh(int refreshType) {
    }

    @Override
    public void onScrollStateChanged(int newState) {

    }
}
