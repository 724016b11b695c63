/*
 * Binds SwitchActivity's tab bar, the LinearLayout with id layout_tab, to mNavTab in inject,
 * throwing if the id is missing, and nulls it in reset.
 */
package com.sankuai.meituan.merchant.more;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.sankuai.meituan.merchant.R;

public class SwitchActivity$$ViewInjector<T extends SwitchActivity> implements Injector<T> {
    @Override
    public void inject(Finder finder, T target, Object source) {
        target.mNavTab = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_tab, "field 'mNavTab'"), R.id.layout_tab, "field 'mNavTab'");
    }

    @Override
    public void reset(T target) {
        target.mNavTab = null;
    }
}
