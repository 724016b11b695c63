package unnamed;

import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;

import java.util.List;
import java.util.Map;

/**
 * The account lookup screen of the customer-manager flow as its presenter sees it.
 */
public interface CustomerInfoView2 extends DeviceCodeView {
    void onSubmitSuccess();

    void onSubmitFailed(Throwable e);

    void onFindCustomerAcctInfoByIdSuccess(List<CustomerAccountInfo.AccountInfo> accountInfos);

    void onFindCustomerAcctInfoByIdFailed(Throwable throwable);

    /** Qualification type ids and their titles. */
    void onGetQualificationTypesSuccess(Map<String, String> types);

    void onGetQualificationTypesFailed(Throwable throwable);
}
