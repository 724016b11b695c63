/*
 * Routes a debounced click to RegisterActivity.getCaptcha with the clicked view. ButterKnife's
 * DebouncingOnClickListener calls doClick only for clicks it does not drop as rapid repeats.
 */
package com.sankuai.meituan.merchant.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final RegisterActivity$$ViewInjector injector;
  final RegisterActivity target;

  RegisterActivity$$ViewInjector$1(RegisterActivity$$ViewInjector injector, RegisterActivity target) {
    this.injector = injector;
    this.target = target;
  }
  
  public void doClick(View view) {
    this.target.getCaptcha(view);
  }
}
