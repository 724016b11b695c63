/*
 * Click listener for the register button: each click that ButterKnife's debouncing lets through is
 * passed on to the target activity's register method.
 */
package com.sankuai.meituan.merchant.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginActivity$$ViewInjector$2 extends DebouncingOnClickListener {
  final LoginActivity$$ViewInjector injector;
  final LoginActivity target;

  LoginActivity$$ViewInjector$2(LoginActivity$$ViewInjector injector, LoginActivity target) {
    this.injector = injector;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.register(view);
  }
}
