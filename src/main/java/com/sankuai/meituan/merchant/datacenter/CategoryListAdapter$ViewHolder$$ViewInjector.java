/*
 * Binds the one name TextView of a CategoryListAdapter row holder from its row layout, and reset
 * clears it. findRequiredView fails if the row has no view with that id.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class CategoryListAdapter$ViewHolder$$ViewInjector<T extends CategoryListAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    }

    @Override
    public void reset(T target) {
        target.name = null;
    }
}
