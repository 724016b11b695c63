/*
 * Same behavior as the other bind-phone loading action: an Rx Action0 built through create that
 * calls showLoading on the held BindPhoneView.
 */
package com.meituan.epassport.manage.customerv2.bindphone;

import rx.functions.Action0;

public final class BindPhoneShowLoadingAltAction implements Action0 {
  public final BindPhoneView view;

  private BindPhoneShowLoadingAltAction(BindPhoneView view) {
    this.view = view;
  }

  public static Action0 create(BindPhoneView view) {
    return new BindPhoneShowLoadingAltAction(view);
  }

  @Override
  public void call() {
    view.showLoading();
  }
}
