package unnamed;

import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;

import java.util.List;
import java.util.Map;
import com.meituan.epassport.base.ui.BaseView2;

/**
 * Screen callbacks. Each query has a success method and a matching failure method taking the
 * error.
 */
public interface CustomerAccountView extends BaseView2, SubmitCallback {

    /**
     * 获取资质类型列表结果
     */
    void onGetQualificationTypesSuccess(Map<String, String> map);

    void onGetQualificationTypesFailed(Throwable throwable);

    /**
     * 查询客户账号信息结果
     */
    void onFindCustomerAcctInfoByIdSuccess(List<CustomerAccountInfo.AccountInfo> accountInfoes);

    void onFindCustomerAcctInfoByIdFailed(Throwable throwable);

}
