/*
 * Binds the holder's name field to the view with id name inside the source view, and clears it on
 * reset; Butter Knife's findRequiredView throws when no such view exists, so the row layout must
 * contain it.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.sankuai.meituan.merchant.R;

public class DistrictListAdapter$ViewHolder$$ViewInjector<T extends DistrictListAdapter$ViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.name = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
  }

  @Override public void reset(T target) {
    target.name = null;
  }
}
