/*
 * Contract for starting a category lookup for one account id.
 */
package com.meituan.epassport.manage.customerv2.verification;

public interface CategoryLoader {
    void loadCategory(String accountId);
}
