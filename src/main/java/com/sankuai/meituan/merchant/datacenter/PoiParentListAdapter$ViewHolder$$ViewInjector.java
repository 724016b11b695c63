/*
 * Binds the holder's cityName and poiNum fields to the views with ids city_name and poi_num in the
 * source view, and clears both on reset. Butter Knife throws if either view is missing.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.sankuai.meituan.merchant.R;

public class PoiParentListAdapter$ViewHolder$$ViewInjector<T extends PoiParentListAdapter$ViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.cityName = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.city_name, "field 'cityName'"), R.id.city_name, "field 'cityName'");
    target.poiNum = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.poi_num, "field 'poiNum'"), R.id.poi_num, "field 'poiNum'");
  }

  @Override public void reset(T target) {
    target.cityName = null;
    target.poiNum = null;
  }
}
