/*
 * RefreshView that also accepts a password change, given the old password and the new one.
 */
package com.meituan.epassport.libcore.modules.modifypassword;

import com.meituan.epassport.libcore.ui.RefreshView;

public interface ModifyPasswordContract extends RefreshView {

    void modifyPassword(String oldPassword, String password);
}
