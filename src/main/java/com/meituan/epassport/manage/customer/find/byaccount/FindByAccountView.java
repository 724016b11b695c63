package com.meituan.epassport.manage.customer.find.byaccount;

import com.meituan.epassport.manage.customer.find.FindView;

/**
 * Adds no methods and takes its whole contract from FindView.
 */
public interface FindByAccountView extends FindView {
}
