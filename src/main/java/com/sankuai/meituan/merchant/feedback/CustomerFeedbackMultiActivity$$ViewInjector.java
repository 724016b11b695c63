/*
 * Binds five views in a CustomerFeedbackMultiActivity's layout to the activity's fields by id, and
 * clears those fields again, so the dropdowns, list, load view and empty-state group can be used
 * after inject and are released after reset.
 */
package com.sankuai.meituan.merchant.feedback;

import android.view.View;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class CustomerFeedbackMultiActivity$$ViewInjector<T extends CustomerFeedbackMultiActivity> implements ButterKnife.Injector<T> {
    /**
     * Each view is found with findRequiredView, which fails with the quoted field description if
     * the id is missing from the source, and is then cast to the type of the target field.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.deal_select, "field 'dealSelector'");
        target.dealSelector = finder.castView(view, R.id.deal_select, "field 'dealSelector'");
        view = finder.findRequiredView(source, R.id.poi_select, "field 'poiSelector'");
        target.poiSelector = finder.castView(view, R.id.poi_select, "field 'poiSelector'");
        view = finder.findRequiredView(source, R.id.list, "field 'listView'");
        target.listView = finder.castView(view, R.id.list, "field 'listView'");
        view = finder.findRequiredView(source, R.id.load, "field 'loadView'");
        target.loadView = finder.castView(view, R.id.load, "field 'loadView'");
        view = finder.findRequiredView(source, R.id.noneItem, "field 'none'");
        target.none = finder.castView(view, R.id.noneItem, "field 'none'");
    }

    /**
     * Nulls every bound field so the activity keeps no view references.
     */
    @Override
    public void reset(T target) {
        target.dealSelector = null;
        target.poiSelector = null;
        target.listView = null;
        target.loadView = null;
        target.none = null;
    }
}
