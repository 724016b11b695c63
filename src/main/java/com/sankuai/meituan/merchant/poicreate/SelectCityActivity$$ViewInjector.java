/*
 * Binds SelectCityActivity's list and load views by id and clears them in reset. With ButterKnife,
 * findRequiredView fails when R.id.list or R.id.load is missing from the inflated layout, so
 * injection must come after the content view is set.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.View;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

/**
 * 选择城市页面
 *
 * set view by DI
 */
public class SelectCityActivity$$ViewInjector<T extends SelectCityActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mListView'"), R.id.list, "field 'mListView'");
    target.mLoadView = finder.castView((View) finder.findRequiredView(source, R.id.load, "field 'mLoadView'"), R.id.load, "field 'mLoadView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mLoadView = null;
  }
}
