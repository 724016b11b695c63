/*
 * Presenter contract for renaming, adding nothing beyond ActionCallback2's callbacks.
 */
package com.meituan.epassport.manage.modifyname;

import com.meituan.epassport.base.ActionCallback2;

public interface IModifyNamePresenter extends ActionCallback2 {
}
