/*
 * Routes a debounced click to RegisterActivity.help with the clicked view. ButterKnife's
 * DebouncingOnClickListener calls doClick only for clicks it does not drop as repeats.
 */
package com.sankuai.meituan.merchant.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterActivity$$ViewInjector$3 extends DebouncingOnClickListener {
  final RegisterActivity$$ViewInjector injector;
  final RegisterActivity target;

  RegisterActivity$$ViewInjector$3(RegisterActivity$$ViewInjector injector, RegisterActivity target) {
    this.injector = injector;
    this.target = target;
  }
  
  public void doClick(View view) {
    this.target.help(view);
  }
}
