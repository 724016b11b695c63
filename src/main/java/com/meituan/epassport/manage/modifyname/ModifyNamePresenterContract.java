/*
 * Declares nothing beyond BasePresenter, so it brings no methods of its own.
 */
package com.meituan.epassport.manage.modifyname;

import com.meituan.epassport.base.BasePresenter;

public interface ModifyNamePresenterContract extends BasePresenter {
}
