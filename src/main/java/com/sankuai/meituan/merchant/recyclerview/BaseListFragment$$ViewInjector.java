/*
 * Binds the swipe layout, list and empty overlay of a BaseListFragment by id from the given source
 * view, failing with the quoted field name when a view is missing or of the wrong type, and clears
 * them on reset.
 */
package com.sankuai.meituan.merchant.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class BaseListFragment$$ViewInjector<T extends com.sankuai.meituan.merchant.recyclerview.BaseListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
  }

  /**
   * Nulls the bound views; only showRefreshing and hideRefreshing in the fragment tolerate this.
   */
  @Override public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
  }
}
