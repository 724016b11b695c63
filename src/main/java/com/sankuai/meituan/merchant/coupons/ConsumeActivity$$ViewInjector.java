/*
 * Binds ConsumeActivity's list, load view and empty-text view from the layout into its fields
 * through ButterKnife, and clears them again on reset.
 */
package com.sankuai.meituan.merchant.coupons;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class ConsumeActivity$$ViewInjector<T extends ConsumeActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails, naming the quoted field, when the id is missing from the layout;
        // castView then fits the view to the field's type.
        target.mList = finder.castView(finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
        target.mLoad = finder.castView(finder.findRequiredView(source, R.id.load, "field 'mLoad'"), R.id.load, "field 'mLoad'");
        target.mEmptyTv = finder.castView(finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyTv'"), R.id.tv_empty, "field 'mEmptyTv'");
    }

    @Override
    public void reset(T target) {
        target.mList = null;
        target.mLoad = null;
        target.mEmptyTv = null;
    }
}
