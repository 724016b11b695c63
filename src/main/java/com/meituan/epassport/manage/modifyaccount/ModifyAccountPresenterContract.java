/*
 * Adds no members, so implementing it means implementing only what BasePresenter declares.
 */
package com.meituan.epassport.manage.modifyaccount;

import com.meituan.epassport.base.BasePresenter;

public interface ModifyAccountPresenterContract extends BasePresenter {
}
