/*
 * Binds the holder's districtName and poiName fields to the views with ids district_name and
 * poi_name in the source view, and clears both on reset. Butter Knife throws if either view is
 * missing, so the child row layout must contain both.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.sankuai.meituan.merchant.R;

public class PoiChildListAdapter$ViewHolder$$ViewInjector<T extends PoiChildListAdapter$ViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.districtName = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.district_name, "field 'districtName'"), R.id.district_name, "field 'districtName'");
    target.poiName = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.poi_name, "field 'poiName'"), R.id.poi_name, "field 'poiName'");
  }

  @Override public void reset(T target) {
    target.districtName = null;
    target.poiName = null;
  }
}
