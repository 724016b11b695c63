package unnamed;

import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;

import java.util.List;

/**
 * A single-selection list of customer accounts under one title row (ChooseAccDialogFragment).
 */
public class AccountTitleAdapter extends GroupedAccountAdapter {

    public AccountTitleAdapter(List<CustomerAccountInfo.AccountInfo> accounts, String title) {
        super(accounts, null, title, null);
    }
}
