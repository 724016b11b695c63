/*
 * Generated ButterKnife binder that ButterKnife's inject call uses for the city row holder. It
 * looks up the city name and POI count views in the row, casts them into the holder's two fields,
 * and nulls both fields on reset.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.sankuai.meituan.merchant.R;

// Generated code from Butter Knife. Do not modify!
public class PoiParentListAdapterViewHolder$$ViewInjector<T extends PoiParentListAdapterViewHolder> implements Injector<T> {
    @Override public void inject(Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the row has no view with this
        // id.
        view = finder.findRequiredView(source, R.id.city_name, "field 'cityName'");
        target.cityName = finder.castView(view, R.id.city_name, "field 'cityName'");
        view = finder.findRequiredView(source, R.id.poi_num, "field 'poiNum'");
        target.poiNum = finder.castView(view, R.id.poi_num, "field 'poiNum'");
    }

    @Override public void reset(T target) {
        // Reset drops the holder's references to the row's views.
        target.cityName = null;
        target.poiNum = null;
    }
}
