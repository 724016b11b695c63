package unnamed;

import com.meituan.epassport.manage.forgot.model.BizInfoResult;
import com.meituan.epassport.manage.modifyaccount.ModifyAccountView;

/**
 * The modify-login-name screen as AccountNamePresenter sees it: the account shown before the
 * change, and the change's outcome.
 */
public interface AccountNameView extends ModifyAccountView {
    void onGetCurrentAccountSuccess(BizInfoResult bizInfoResult);

    void onGetCurrentAccountFailed(Throwable throwable);
}
