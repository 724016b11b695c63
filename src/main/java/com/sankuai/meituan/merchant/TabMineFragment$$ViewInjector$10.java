/*
 * Click listener for the update row. After the debouncing base class drops rapid repeat clicks,
 * each accepted click passes the clicked view to the fragment's updateApp.
 */
package com.sankuai.meituan.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TabMineFragment$$ViewInjector$10 extends DebouncingOnClickListener {
  final TabMineFragment$$ViewInjector injector;
  final TabMineFragment fragment;

  TabMineFragment$$ViewInjector$10(TabMineFragment$$ViewInjector injector, TabMineFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.updateApp(view);
  }
}
