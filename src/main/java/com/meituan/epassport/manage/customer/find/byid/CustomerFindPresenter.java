/*
 * Declares the presenter contract for the find-by-id screen: look up a customer's accounts, fetch
 * the qualification type list, and submit the chosen account, on top of FindPresenter.
 */
package com.meituan.epassport.manage.customer.find.byid;

import com.meituan.epassport.manage.customer.find.FindPresenter;

public interface CustomerFindPresenter extends FindPresenter {
    /**
     * 根据客户code和关键字查询客户的账户信息
     */
    void findCustomerAcctInfoById(int type, String customerCode, String name, String qualificationType);

    /**
     * 获取资质类型列表
     */
    void queryQualificationTypes();

    /**
     * 提交登陆人
     */
    void submitInfo(String accountId, String requestCode, String responseCode, int customerType, boolean isResetPassword);
}
