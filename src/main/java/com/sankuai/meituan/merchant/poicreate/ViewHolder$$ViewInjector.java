/*
 * Binds the five views of a ViewHolder from one list row and clears them again. By ButterKnife's
 * naming convention, inject runs when the ViewHolder constructor calls ButterKnife.inject. It
 * finds each id inside the row view and casts it to the field's type, and reset sets every field
 * back to null.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.sankuai.meituan.merchant.R;

public class ViewHolder$$ViewInjector<T extends ViewHolder> implements Injector<T> {
    @Override
    public void inject(Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name if the row lacks the id. So the row
        // layout that PoiAdapter inflates must contain all five ids.
        view = finder.findRequiredView(source, R.id.poi_name, "field 'mPoiName'");
        target.mPoiName = finder.castView(view, R.id.poi_name, "field 'mPoiName'");
        view = finder.findRequiredView(source, R.id.poi_position, "field 'mPoiPosition'");
        target.mPoiPosition = finder.castView(view, R.id.poi_position, "field 'mPoiPosition'");
        view = finder.findRequiredView(source, R.id.poi_category, "field 'mPoiCategory'");
        target.mPoiCategory = finder.castView(view, R.id.poi_category, "field 'mPoiCategory'");
        view = finder.findRequiredView(source, R.id.poi_apply, "field 'mPoiApply'");
        target.mPoiApply = finder.castView(view, R.id.poi_apply, "field 'mPoiApply'");
        view = finder.findRequiredView(source, R.id.poi_distance, "field 'mPoiDistance'");
        target.mPoiDistance = finder.castView(view, R.id.poi_distance, "field 'mPoiDistance'");
    }

    /**
     * Drops every view reference, leaving the holder with null fields.
     */
    @Override
    public void reset(T target) {
        target.mPoiName = null;
        target.mPoiPosition = null;
        target.mPoiCategory = null;
        target.mPoiApply = null;
        target.mPoiDistance = null;
    }
}
