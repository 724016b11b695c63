/*
 * Click listener for the loan row. After the Butter Knife base class filters out rapid repeat
 * clicks, each accepted click calls showLoan on the bound fragment.
 */
package com.sankuai.meituan.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TabMineFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final TabMineFragment$$ViewInjector injector;
  final TabMineFragment fragment;

  TabMineFragment$$ViewInjector$1(TabMineFragment$$ViewInjector injector, TabMineFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.showLoan();
  }
}
