/*
 * Declares the callbacks a find-by-id screen receives: the account list or a lookup failure, and
 * the qualification type map or its failure. It also inherits FindView and SubmitView, whose
 * loading, activity and submit callbacks the presenter calls as well.
 */
package com.meituan.epassport.manage.customer.find.byid;

import com.meituan.epassport.manage.customer.find.FindView;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.qualification.SubmitView;

import java.util.List;
import java.util.Map;

public interface CustomerFindView extends FindView, SubmitView {

    /**
     * 查询成功
     */
    void onFindCustomerAcctInfoByIdSuccess(List<CustomerAccountInfo.AccountInfo> accountInfoList);

    /**
     * 查询失败
     */
    void onFindCustomerAcctInfoByIdFailed(Throwable throwable);

    /**
     * 资质类型查询成功
     */
    void onGetQualificationTypesSuccess(Map<String, String> qualificationTypes);

    /**
     * 资质类型查询失败
     */
    void onGetQualificationTypesFailed(Throwable throwable);
}
