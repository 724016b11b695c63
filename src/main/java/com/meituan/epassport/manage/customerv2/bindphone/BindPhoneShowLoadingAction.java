/*
 * Wraps a BindPhoneView in an Rx Action0 whose call shows that view's loading indicator; instances
 * come only from the static factory.
 */
package com.meituan.epassport.manage.customerv2.bindphone;

import rx.functions.Action0;

public final class BindPhoneShowLoadingAction implements Action0 {
  public final BindPhoneView view;

  private BindPhoneShowLoadingAction(BindPhoneView view) {
    this.view = view;
  }

  public static Action0 create(BindPhoneView view) {
    return new BindPhoneShowLoadingAction(view);
  }

  @Override
  public void call() {
    view.showLoading();
  }
}
