/*
 * Callbacks for a category lookup; showLoading and hideLoading come from BaseView2, and the
 * presenter calls them around each request.
 */
package com.meituan.epassport.manage.customerv2.verification;

import com.meituan.epassport.base.ui.BaseView2;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;

public interface FindCategoryView extends BaseView2 {
    void onFindCategoryFailed(Throwable e);

    void onFindCategorySuccess(CategoryInfo categoryInfo);
}
