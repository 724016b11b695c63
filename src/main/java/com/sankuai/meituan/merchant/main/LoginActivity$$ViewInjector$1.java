/*
 * Click listener for the logo: each click that ButterKnife's debouncing lets through is passed on
 * to the target activity's ApiTest method.
 */
package com.sankuai.meituan.merchant.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final LoginActivity$$ViewInjector injector;
  final LoginActivity target;

  LoginActivity$$ViewInjector$1(LoginActivity$$ViewInjector injector, LoginActivity target) {
    this.injector = injector;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.ApiTest(view);
  }
}
