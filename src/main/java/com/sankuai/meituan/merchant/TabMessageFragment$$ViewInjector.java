/*
 * Binds the three views that TabMessageFragment reads from its inflated layout onto the fragment's
 * fields, and sets them back to null on reset so the fragment stops holding those views.
 */
package com.sankuai.meituan.merchant;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.mylib.LoadView;

public class TabMessageFragment$$ViewInjector<T extends TabMessageFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so the finder fails with the quoted field description if the id is
    // absent; castView then checks the found view against the field's type.
    target.mList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
    target.mLoad = (LoadView) finder.castView((View) finder.findRequiredView(source, R.id.load, "field 'mLoad'"), R.id.load, "field 'mLoad'");
    target.mRefresh = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_refresh, "field 'mRefresh'"), R.id.layout_refresh, "field 'mRefresh'");
  }

  @Override
  public void reset(T target) {
    target.mList = null;
    target.mLoad = null;
    target.mRefresh = null;
  }
}
