package com.meituan.epassport.manage.customer.find;

import com.meituan.epassport.base.BasePresenter;

/**
 * The presenter of an account look-up screen, told of the screen's lifecycle.
 */
public interface FindPresenter extends BasePresenter {
}
