/*
 * Single-method callback that receives an exception and returns a boolean.
 */
package com.meituan.android.paybase.password.verifypassword;

public interface PasswordExceptionCallback {
    boolean onPasswordException(Exception exc);
}
