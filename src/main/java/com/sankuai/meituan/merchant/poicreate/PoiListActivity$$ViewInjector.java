/*
 * Binds the four views that PoiListActivity declares with @InjectView. inject finds each id in the
 * source and casts it into the matching field, and reset sets every field back to null.
 * findRequiredView is given the field name to report when an id is missing, so the layout in use
 * must contain all four ids.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.sankuai.meituan.merchant.R;

public class PoiListActivity$$ViewInjector<T extends PoiListActivity> implements Injector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'mList'");
        target.mList = finder.castView(view, R.id.list, "field 'mList'");
        view = finder.findRequiredView(source, R.id.load, "field 'mLoad'");
        target.mLoad = finder.castView(view, R.id.load, "field 'mLoad'");
        view = finder.findRequiredView(source, R.id.nodata_layout, "field 'mNodataLayout'");
        target.mNodataLayout = finder.castView(view, R.id.nodata_layout, "field 'mNodataLayout'");
        view = finder.findRequiredView(source, R.id.gotoPoiSelect, "field 'mGotoSelect'");
        target.mGotoSelect = finder.castView(view, R.id.gotoPoiSelect, "field 'mGotoSelect'");
    }

    @Override
    public void reset(T target) {
        target.mList = null;
        target.mLoad = null;
        target.mNodataLayout = null;
        target.mGotoSelect = null;
    }
}
