/*
 * Binds the city name and count text views of a parent dropdown row into a
 * CategoryParentListAdapter$ViewHolder. inject looks each view up by id in the source and casts it
 * to the field type. reset sets both fields back to null.
 */
package com.sankuai.meituan.merchant.datacenter.businessguide;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class CategoryParentListAdapter$ViewHolder$$ViewInjector<T extends CategoryParentListAdapter$ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.cityName = finder.castView(finder.findRequiredView(source, R.id.city_name, "field 'cityName'"), R.id.city_name, "field 'cityName'");
    target.poiNum = finder.castView(finder.findRequiredView(source, R.id.poi_num, "field 'poiNum'"), R.id.poi_num, "field 'poiNum'");
  }

  @Override public void reset(T target) {
    target.cityName = null;
    target.poiNum = null;
  }
}
