/*
 * Routes a debounced click to TabConsumeFragment.showCompetitor with the clicked view.
 * ButterKnife's DebouncingOnClickListener calls doClick only for clicks it does not drop as rapid
 * repeats.
 */
package com.sankuai.meituan.merchant.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TabConsumeFragment$$ViewInjector$3 extends DebouncingOnClickListener {
  final TabConsumeFragment$$ViewInjector injector;
  final TabConsumeFragment target;

  TabConsumeFragment$$ViewInjector$3(TabConsumeFragment$$ViewInjector injector, TabConsumeFragment target) {
    this.injector = injector;
    this.target = target;
  }
  
  public void doClick(View view) {
    this.target.showCompetitor(view);
  }
}
