/*
 * Notifies the host that a step moved on or finished.
 */
package com.meituan.epassport.modules.password.contract;

public interface StepCallback {

    void onNext();

    void onFinish();
}
