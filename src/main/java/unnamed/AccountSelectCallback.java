package unnamed;

import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;

/**
 * The account the user picked in the choose-account dialog (ChooseAccDialogFragment).
 */
public interface AccountSelectCallback {
    void onAccountSelected(CustomerAccountInfo.AccountInfo account);
}
