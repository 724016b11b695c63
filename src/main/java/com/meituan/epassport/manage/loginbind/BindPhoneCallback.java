/*
 * Default hooks for skipping or completing phone binding, each returning false.
 */
package com.meituan.epassport.manage.loginbind;

public class BindPhoneCallback {
    public BindPhoneCallback() {
    }

    public boolean onSkipBind() {
        return false;
    }

    public boolean onBindSuccess() {
        return false;
    }
}
