/*
 * Gives the passport login code one process-wide IEpassportBaseApi object, reached through
 * getInstance. No method keeps request state. Each login, sign-up, logout, token-refresh or
 * code-sending call forwards its argument to the object that getApiService looks up at that
 * moment. It hands the resulting Observable to com.meituan.epassport.base.utils.a.e and returns
 * what comes back. Every method first checks changeQuickRedirect with its own numeric id, and when
 * a redirect claims that id, its result is returned and the normal path is skipped.
 */
package unnamed;

import com.meituan.epassport.base.login.model.LogoutResult;
import com.meituan.epassport.base.network.IEpassportBaseApi;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.NoSecretDataModel;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.RefreshToken;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.Observable;

/**
 * Implements IEpassportBaseApi by delegating each call to an instance from ServiceLocator4 and
 * passing the returned Observable through com.meituan.epassport.base.utils.a.e.
 */
public class EpassportApiService implements IEpassportBaseApi {
    /**
     * Checked by every method, together with that method's own id, before the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lazily created singleton, volatile so that a thread seeing it non-null in getInstance's
     * unlocked check also sees a fully constructed object.
     */
    public static volatile EpassportApiService instance;

    static {
        com.meituan.android.paladin.a.c(-5365775168766837296L);
    }

    /**
     * Double-checked locking: the first null check avoids taking the class lock once the instance
     * exists. The second check, inside the lock, stops two threads that both saw null from each
     * creating one. Only the thread that creates the instance writes the info log.
     */
    public static EpassportApiService getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5473335)) {
            return (EpassportApiService) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5473335);
        }
        if (instance == null) {
            synchronized (EpassportApiService.class) {
                if (instance == null) {
                    instance = new EpassportApiService();
                    EPassportLogger.logInfo("EpassportBaseApiService", "sdk version name:7.22.0");
                }
            }
        }
        return instance;
    }

    /**
     * Looks up the implementation from ServiceLocator4 on every call instead of keeping it in a
     * field, so each request uses whatever ServiceLocator4 provides at that time.
     */
    private IEpassportBaseApi getApiService() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9784067)) {
            return (IEpassportBaseApi) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9784067);
        }
        return ServiceLocator4.getInstance().create(IEpassportBaseApi.class);
    }

    /**
     * Account login with a parameter map, forwarded unchanged; the response carries a
     * TokenBaseModel.
     */
    @Override // com.meituan.epassport.base.network.IEpassportBaseApi
    public Observable<EPassportApiResponse<TokenBaseModel>> accountLogin(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2507663) ? (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2507663) : com.meituan.epassport.base.utils.a.e(getApiService().accountLogin(map));
    }

    /**
     * Account sign-up, taking the same map form as accountLogin and also yielding a TokenBaseModel
     * response.
     */
    @Override // com.meituan.epassport.base.network.IEpassportBaseApi
    public Observable<EPassportApiResponse<TokenBaseModel>> accountSignUp(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7671288) ? (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7671288) : com.meituan.epassport.base.utils.a.e(getApiService().accountSignUp(map));
    }

    /**
     * Takes a single string rather than a map, yet is typed with the same TokenBaseModel response
     * as login.
     */
    @Override // com.meituan.epassport.base.network.IEpassportBaseApi
    public Observable<EPassportApiResponse<TokenBaseModel>> getBgSources(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3300438) ? (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3300438) : com.meituan.epassport.base.utils.a.e(getApiService().getBgSources(str));
    }

    /**
     * Logout with a parameter map; the only method here whose response carries a LogoutResult.
     */
    @Override // com.meituan.epassport.base.network.IEpassportBaseApi
    public Observable<EPassportApiResponse<LogoutResult>> logout(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8491675) ? (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8491675) : com.meituan.epassport.base.utils.a.e(getApiService().logout(map));
    }

    /**
     * Mobile login, whose response type is MobileSwitchResponse rather than the TokenBaseModel
     * used by accountLogin.
     */
    @Override // com.meituan.epassport.base.network.IEpassportBaseApi
    public Observable<EPassportApiResponse<MobileSwitchResponse>> mobileLogin(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9073209) ? (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9073209) : com.meituan.epassport.base.utils.a.e(getApiService().mobileLogin(map));
    }

    @Override // com.meituan.epassport.base.network.IEpassportBaseApi
    public Observable<EPassportApiResponse<NoSecretDataModel>> noSecretLoginAccountInfo(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5766229) ? (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5766229) : com.meituan.epassport.base.utils.a.e(getApiService().noSecretLoginAccountInfo(str));
    }

    /**
     * Token refresh with a parameter map; the response carries a RefreshToken.
     */
    @Override // com.meituan.epassport.base.network.IEpassportBaseApi
    public Observable<EPassportApiResponse<RefreshToken>> refreshToken(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13213012) ? (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13213012) : com.meituan.epassport.base.utils.a.e(getApiService().refreshToken(map));
    }

    /**
     * Login SMS code request; this and the two other code-sending methods all share the
     * NormalResponse type.
     */
    @Override // com.meituan.epassport.base.network.IEpassportBaseApi
    public Observable<EPassportApiResponse<NormalResponse>> sendLoginSmsCode(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10274778) ? (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10274778) : com.meituan.epassport.base.utils.a.e(getApiService().sendLoginSmsCode(map));
    }

    /**
     * Voice variant of the login code request, with the same map form and response type as
     * sendLoginSmsCode.
     */
    @Override // com.meituan.epassport.base.network.IEpassportBaseApi
    public Observable<EPassportApiResponse<NormalResponse>> sendLoginVoiceCode(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2980733) ? (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2980733) : com.meituan.epassport.base.utils.a.e(getApiService().sendLoginVoiceCode(map));
    }

    /**
     * Code request for sign-up instead of login, otherwise shaped like sendLoginSmsCode.
     */
    @Override // com.meituan.epassport.base.network.IEpassportBaseApi
    public Observable<EPassportApiResponse<NormalResponse>> sendSignUpSmsCode(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14659097) ? (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14659097) : com.meituan.epassport.base.utils.a.e(getApiService().sendSignUpSmsCode(map));
    }
}
