package unnamed;

import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.AccountChannelLoginRequest;
import com.meituan.ssologin.entity.request.AccountChannelRequestDTO;
import com.meituan.ssologin.entity.request.AccountListRequestDTO;
import com.meituan.ssologin.entity.request.CheckTodoRequest;
import com.meituan.ssologin.entity.request.LoginUserVO;
import com.meituan.ssologin.entity.request.PwdLoginRequest;
import com.meituan.ssologin.entity.response.AccountChannelResponseVO;
import com.meituan.ssologin.entity.response.AccountListResponse;
import com.meituan.ssologin.entity.response.AssociateAssistedRequestCodeResponseVO;
import com.meituan.ssologin.entity.response.DegradedResponse;
import com.meituan.ssologin.entity.response.EncryptionKeyResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.YodaCodeResponse;

import io.reactivex.Observable;

/**
 * The account calls of the SSO login. Each method returns the call's observable without
 * subscribing to it.
 */
public class LoginApi extends BaseAccountService {

    public Observable<AccountListResponse> fetchAccountList(AccountListRequestDTO request) {
        return getApiService().fetchAccountList(request);
    }

    public Observable<LoginResponse> switchAccount(AccountListRequestDTO request) {
        return getApiService().switchAccount(request);
    }

    public Observable<YodaCodeResponse> getYodaCode(String account, RiskRuleLoginContext context) {
        return getApiService().getYodaCode(account, context);
    }

    public Observable<LoginResponse> checkTodoLogin(CheckTodoRequest request) {
        return getApiService().checkTodoLogin(request);
    }

    public Observable<AssociateAssistedRequestCodeResponseVO> checkAssisted(String account) {
        return getApiService().checkAssisted(account);
    }

    public Observable<LoginResponse> loginAssisted(LoginUserVO request) {
        return getApiService().loginAssisted(request);
    }

    public Observable<LoginResponse> checkYodaCode(LoginUserVO request) {
        return getApiService().checkYodaCode(request);
    }

    public Observable<LoginResponse> verifyFace(LoginUserVO request) {
        return getApiService().verifyFace(request);
    }

    /**
     * Which channel signs the account in; the request carries this app's client id (as the SDK
     * init keeps it with the environment) next to the account, its inter code and mobile.
     */
    public Observable<AccountChannelResponseVO> getLoginChannel(String passport, String interCode, String mobile, RiskRuleLoginContext context) {
        String clientId = SsoEnvironmentHolder.getCurrent().getAppId();
        return getApiService().getAccountChannel(new AccountChannelRequestDTO(passport, interCode, mobile, clientId, "", context));
    }

    public Observable<AccountChannelResponseVO> getAccountChannel(String passport, String interCode, String mobile, RiskRuleLoginContext context) {
        return getLoginChannel(passport, interCode, mobile, context);
    }

    public Observable<LoginResponse> loginWithAccountChannel(AccountChannelLoginRequest request) {
        return getApiService().loginWithAccountChannel(request);
    }

    public Observable<DegradedResponse> getDegradedSwitch() {
        return getApiService().getDegradedSwitch(SsoEnvironmentHolder.getCurrent().getAppId());
    }

    public Observable<EncryptionKeyResponse> getEncryptionKey(String account, RiskRuleLoginContext context) {
        return getApiService().getEncryptionKey(account, context);
    }

    public Observable<LoginResponse> loginByPassword(String account, String password, String encryptionKey, RiskRuleLoginContext context) {
        return getApiService().loginByPassword(new PwdLoginRequest(account, password, encryptionKey, context));
    }
}
