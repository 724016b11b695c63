/*
 * Callback, also a LoadingView, that receives either the loaded CategoryInfo or the Throwable from
 * a failed category lookup.
 */
package unnamed;

import com.meituan.epassport.manage.customerv2.model.CategoryInfo;
import com.meituan.epassport.libcore.ui.LoadingView;

public interface CategoryCallback extends LoadingView {

    /**
     * 加载行业信息成功
     */
    void onFindCategorySuccess(CategoryInfo categoryInfo);

    /**
     * 加载行业信息失败
     */
    void onFindCategoryFailed(Throwable e);
}
