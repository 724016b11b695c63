/*
 * Binds the five views of a PoiAdapter row, name, position, category, apply button and distance,
 * to the ViewHolder's fields. inject looks up each ID as a required view under the given source
 * and casts it, so a row layout without one of these IDs, or with a different view type, fails
 * during binding. reset nulls the same five fields so the holder drops its view references.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class PoiAdapter$ViewHolder$$ViewInjector<T extends ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    /** View ViewHolder.mPoiName */
    target.mPoiName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.poi_name, "field 'mPoiName'"), R.id.poi_name, "field 'mPoiName'");
    /** View ViewHolder.mPoiPosition */
    target.mPoiPosition = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.poi_position, "field 'mPoiPosition'"), R.id.poi_position, "field 'mPoiPosition'");
    /** View ViewHolder.mPoiCategory */
    target.mPoiCategory = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.poi_category, "field 'mPoiCategory'"), R.id.poi_category, "field 'mPoiCategory'");
    /** View ViewHolder.mPoiApply */
    target.mPoiApply = (Button) finder.castView((View) finder.findRequiredView(source, R.id.poi_apply, "field 'mPoiApply'"), R.id.poi_apply, "field 'mPoiApply'");
    /** View ViewHolder.mPoiDistance */
    target.mPoiDistance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.poi_distance, "field 'mPoiDistance'"), R.id.poi_distance, "field 'mPoiDistance'");
  }

  /**
   * Clears the same five fields inject sets; keep the two lists in step.
   */
  @Override public void reset(T target) {
    target.mPoiName = null;
    target.mPoiPosition = null;
    target.mPoiCategory = null;
    target.mPoiApply = null;
    target.mPoiDistance = null;
  }
}
