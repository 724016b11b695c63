package com.meituan.epassport.manage.customer.find.byaccount;

import unnamed.CustomerAccountView;

/**
 * A screen that can look up the customer accounts behind a login (when its phone is no longer in
 * use) and take the results through CustomerAccountPresenter2.
 */
public interface AccountFindView extends CustomerAccountView {
}
