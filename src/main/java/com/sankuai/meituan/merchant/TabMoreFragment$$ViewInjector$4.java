package com.sankuai.meituan.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Attached to R.id.viewdeals_offline. An untagged view here opens the deal list without a filter.
 */
class TabMoreFragment$$ViewInjector$4 extends DebouncingOnClickListener {
  final TabMoreFragment$$ViewInjector injector;
  final TabMoreFragment fragment;

  TabMoreFragment$$ViewInjector$4(TabMoreFragment$$ViewInjector injector, TabMoreFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view)
  {
    this.fragment.viewdeals(view);
  }
}
