package com.meituan.epassport.libcore.modules.modifypassword;

import com.meituan.epassport.manage.modifypassword.ModifyPasswordContract;

/**
 * Changes the password of the signed-in account, following the fragment's life.
 */
public interface ModifyPasswordPresenter extends ModifyPasswordContract {
}
