package unnamed;

import com.meituan.epassport.base.network.model.NeedAcctSwitch;
import com.meituan.epassport.base.network.model.TokenBaseModel;

import java.util.List;

/**
 * The choose-account dialog (EPassportChoseAccountFragment) as LoginPresenter3 sees it: the
 * accounts to pick from, the login with the one picked, and the WeChat or nation binding after it.
 */
public interface ChoseAccountView extends LoadingView3 {
    void onInitAccountList(List<NeedAcctSwitch> accounts);

    void onLoginSuccess(TokenBaseModel tokenBaseModel);

    void onLoginException(Throwable throwable);

    void onWxBindSuccess();

    void onWxBindFail(Throwable throwable);

    void onNationBindSuccess();

    void onNationBindFail(Throwable throwable);
}
