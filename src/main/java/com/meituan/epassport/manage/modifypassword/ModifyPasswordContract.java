/*
 * Declares the presenter contract with one password-change request method.
 */
package com.meituan.epassport.manage.modifypassword;

import com.meituan.epassport.base.ActionCallback2;

public interface ModifyPasswordContract extends ActionCallback2 {
    void modifyPassword(String oldPassword, String newPassword);
}
