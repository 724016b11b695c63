package com.sankuai.meituan.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Attached to R.id.suggest in inject. Debounced clicks forward to bizSuggest, which opens
 * BizSuggestActivity.
 */
class TabMoreFragment$$ViewInjector$9 extends DebouncingOnClickListener {
  final TabMoreFragment$$ViewInjector injector;
  final TabMoreFragment fragment;

  TabMoreFragment$$ViewInjector$9(TabMoreFragment$$ViewInjector injector, TabMoreFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view)
  {
    this.fragment.bizSuggest(view);
  }
}
