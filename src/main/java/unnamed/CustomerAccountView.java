package unnamed;

import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;

/**
 * A screen that looks up the customer account behind a login: the verification request code, the
 * verification's response code, and the customer account info of the account.
 */
public interface CustomerAccountView extends DeviceCodeView {
    void onGetCustomerAcctInfoByAcctSuccess(CustomerAccountInfo info);

    void onGetCustomerAcctInfoByAcctFailed(Throwable throwable);
}
