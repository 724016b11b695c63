package com.sankuai.meituan.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Attached to R.id.viewbills. viewbills itself checks admin rights, so this listener forwards
 * every click.
 */
class TabMoreFragment$$ViewInjector$6 extends DebouncingOnClickListener {
  final TabMoreFragment$$ViewInjector injector;
  final TabMoreFragment fragment;

  TabMoreFragment$$ViewInjector$6(TabMoreFragment$$ViewInjector injector, TabMoreFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view)
  {
    this.fragment.viewbills(view);
  }
}
