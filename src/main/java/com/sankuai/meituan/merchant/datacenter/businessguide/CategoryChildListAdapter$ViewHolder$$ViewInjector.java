/*
 * Binds the two text views of a child dropdown row into a CategoryChildListAdapter$ViewHolder.
 * inject finds each required view by id in the source and casts it to the field's type. reset sets
 * both fields back to null.
 */
package com.sankuai.meituan.merchant.datacenter.businessguide;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class CategoryChildListAdapter$ViewHolder$$ViewInjector<T extends CategoryChildListAdapter$ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.districtName = finder.castView(finder.findRequiredView(source, R.id.district_name, "field 'districtName'"), R.id.district_name, "field 'districtName'");
    target.poiName = finder.castView(finder.findRequiredView(source, R.id.poi_name, "field 'poiName'"), R.id.poi_name, "field 'poiName'");
  }

  @Override public void reset(T target) {
    target.districtName = null;
    target.poiName = null;
  }
}
