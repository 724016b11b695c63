/*
 * Rx Action0 that calls showLoading on its FindAccountCategoryView; the presenter attaches it
 * through doOnSubscribe to the category request made by showMessage.
 */
package com.meituan.epassport.manage.customerv2.findaccount;

import rx.functions.Action0;

public final class FindAccountShowLoadingAltAction implements Action0 {
  public final FindAccountCategoryView view;

  private FindAccountShowLoadingAltAction(FindAccountCategoryView view) {
    this.view = view;
  }

  public static Action0 create(FindAccountCategoryView view) {
    return new FindAccountShowLoadingAltAction(view);
  }

  @Override
  public void call() {
    view.showLoading();
  }
}
