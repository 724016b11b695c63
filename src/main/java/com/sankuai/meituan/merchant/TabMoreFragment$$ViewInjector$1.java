package com.sankuai.meituan.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Attached to R.id.selfdeal in inject. Debounced clicks forward the view to selfDeal, which opens
 * the web page.
 */
class TabMoreFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final TabMoreFragment$$ViewInjector injector;
  final TabMoreFragment fragment;

  TabMoreFragment$$ViewInjector$1(TabMoreFragment$$ViewInjector injector, TabMoreFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view)
  {
    this.fragment.selfDeal(view);
  }
}
