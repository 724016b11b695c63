/*
 * Three callbacks: type, code and name; type and name; or one id string.
 */
package com.meituan.epassport.manage.customerv2.findaccount;

public interface FindAccountStepCallback {

    void onStepResultWithMessage(int customerType, String customerCode, String customerName);

    void onStepResult(int customerType, String customerName);

    void showMessage(String customerId);

}
