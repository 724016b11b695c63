/*
 * Binds the titleBarAdd view of a DealListActivity to its mTitleBarAdd field: inject finds that
 * required view in the source and casts it to TextView, and reset sets the field back to null.
 */
package com.sankuai.meituan.merchant.deal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.sankuai.meituan.merchant.R;

public class DealListActivity$$ViewInjector<T extends DealListActivity> implements Injector<T> {
  public void inject(Finder finder, T target, Object source) {
    target.mTitleBarAdd = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleBarAdd, "field 'mTitleBarAdd'"), R.id.titleBarAdd, "field 'mTitleBarAdd'");
  }

  public void reset(T target) {
    target.mTitleBarAdd = null;
  }
}
