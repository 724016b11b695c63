package com.meituan.epassport.manage.customer.find.byaccount;

import com.meituan.epassport.manage.customer.find.FindCustomerView;

/**
 * Adds no methods and takes its whole contract from FindCustomerView.
 */
public interface FindByAccountView extends FindCustomerView {
}
