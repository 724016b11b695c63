/*
 * Callbacks a view implements to receive the results of a category lookup and of an account-info
 * lookup by id, each with success and failure variants.
 */
package unnamed;

import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;

import java.util.List;

public interface CategoryQueryView extends LoadingView3 {
    void onFindCategoryFailed(Throwable th);

    void onFindCategorySuccess(CategoryInfo categoryInfo);

    void onFindCustomerAcctInfoByIdFailed(Throwable th);

    void onFindCustomerAcctInfoByIdSuccess(List<CustomerAccountInfo.AccountInfo> list);
}
