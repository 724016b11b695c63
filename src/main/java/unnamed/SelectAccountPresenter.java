package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.MobileAccountListReq;
import com.meituan.ssologin.entity.request.NativeSelectMobileAccountLoginReq;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.SelectAccountListResponse;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RxHelper;

import io.reactivex.disposables.Disposable;

/**
 * The SSO account picker's calls: the accounts of a verified phone number, then signing in as the
 * one picked. A login answer goes to the view by its code: the account signs in, asks for more
 * factors, is locked, must change its password, or the login degrades.
 */
public class SelectAccountPresenter extends PresenterHolder2 {

    public LoginView5 view;
    public MobileAccountService accountService;
    /** The last login asked for, sent again with the verification token. */
    public NativeSelectMobileAccountLoginReq lastLogin;

    public SelectAccountPresenter(LoginView5 view) {
        this.view = view;
        this.accountService = new MobileAccountService();
    }

    private static String clientId() {
        return SsoManager.getInstance().getConfig() != null ? SsoManager.getInstance().getConfig().getClientId() : "";
    }

    public void requestAccountList(Activity activity, String moreAccountTicket, String countryCode, String phone) {
        accountService.listAccounts(new MobileAccountListReq(moreAccountTicket, countryCode, phone, clientId(),
                        Logger7.getDeviceInfo(activity)))
                .compose(RxHelper.<SelectAccountListResponse>singleModeThread())
                .subscribe(new KNetObserver<SelectAccountListResponse>() {
                    @Override
                    public void onResult(SelectAccountListResponse response) {
                        if (response != null && response.getCode() == 200) {
                            view.showAccountList(response);
                        } else {
                            view.showRedirect(response != null ? response.getMsg() : "");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showRedirect(message);
                    }

                    @Override
                    public void onStart(Disposable d) {
                        subscription.add(d);
                    }
                });
    }

    public void loginWithAccount(String account, String countryCode, String phone, String moreAccountTicket,
                                 RiskRuleLoginContext context) {
        lastLogin = new NativeSelectMobileAccountLoginReq(account, countryCode, phone, moreAccountTicket, clientId(), context);
        login(lastLogin);
    }

    /** Continues the last login with the token of the verification the server asked for. */
    public void loginWithToken(String token, RiskRuleLoginContext context) {
        if (lastLogin == null) {
            return;
        }
        lastLogin.token = token;
        lastLogin.context = context;
        login(lastLogin);
    }

    private void login(NativeSelectMobileAccountLoginReq request) {
        view.showLoading();
        accountService.selectAccountLogin2(request)
                .compose(RxHelper.<LoginResponse>singleModeThread())
                .subscribe(new KNetObserver<LoginResponse>() {
                    @Override
                    public void onResult(LoginResponse loginResponse) {
                        handleLoginResult(loginResponse);
                    }

                    @Override
                    public void onFailure(String message) {
                        view.hideProgress();
                        view.showMessage(message);
                    }

                    @Override
                    public void onStart(Disposable d) {
                        subscription.add(d);
                    }
                });
    }

    public void handleLoginResult(LoginResponse loginResponse) {
        view.hideProgress();
        int code = loginResponse.getCode();
        LoginResponse.Data data = loginResponse.getData();
        String message = loginResponse.getMsg();
        Logger7.log(this, "select account login code=" + code + "&msg=" + message);
        switch (code) {
            case 200:
                if (data != null && "auth".equals(data.getType())) {
                    view.showAuthFactors(data.getAuthWay(), data.getFactorList());
                } else if (data != null && "lock".equals(data.getType())) {
                    view.onUrlChanged(message != null ? message : "");
                } else {
                    view.onLoginSuccess(loginResponse);
                }
                break;
            case 20003:
            case 20022:
                view.showVerifyHint(message);
                break;
            case 20032:
                view.showError(data != null && !TextUtils.isEmpty(data.getApplyUrl()) ? data.getApplyUrl() : "");
                break;
            case 20034:
                view.needDegraded();
                break;
            default:
                view.showMessage(message);
                break;
        }
    }
}
