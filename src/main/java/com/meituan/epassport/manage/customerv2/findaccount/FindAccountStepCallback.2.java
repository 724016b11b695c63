package com.meituan.epassport.manage.customerv2.findaccount;

/**
 * Receives the outcome of a find-account step. The second result method also passes encryptData
 * along with the message.
 */
public interface FindAccountStepCallback {
    void onStepResult(int stepLevel, String message);

    void onStepResultWithMessage(int stepLevel, String message, String encryptData);

    void showMessage(String message);
}
