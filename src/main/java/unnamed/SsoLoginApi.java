/*
 * Issues SSO login requests for a TgcLoginRequest through getApiService(), handing the returned
 * Observable straight back to the caller. Two methods call getSsoId and differ only in whether the
 * access token, signature and signature version are empty strings or caller-supplied; the third
 * calls getSsoIdAuth with the request alone.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.request.TgcLoginRequest;
import com.meituan.ssologin.entity.response.TgcLoginResponse;

public class SsoLoginApi extends BaseAccountService implements TgcLoginService {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3701469113194683013L);
    }

    /**
     * 请求登录
     */
    @Override
    public io.reactivex.Observable<TgcLoginResponse> requestTgcLogin(TgcLoginRequest params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 14088550)) {
            return (io.reactivex.Observable<TgcLoginResponse>) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 14088550);
        }
        // Same call as loginWithTgcParams with all three extra values empty, for a request that
        // carries no access token or signature.
        return getApiService().getSsoId(params, "", "", "");
    }

    /**
     * Returns a raw Observable, so callers must cast emitted items themselves, unlike the typed
     * results of the other two methods.
     */
    public io.reactivex.Observable loginWithTgcParams(TgcLoginRequest params, String accessToken, String sig, String sigVersion) {
        if (PatchProxy.isSupport(new Object[]{params, accessToken, sig, sigVersion}, this, changeQuickRedirect, 14077858)) {
            return (io.reactivex.Observable) PatchProxy.accessDispatch(new Object[]{params, accessToken, sig, sigVersion}, this, changeQuickRedirect, 14077858);
        }
        return getApiService().getSsoId(params, accessToken, sig, sigVersion);
    }

    public io.reactivex.Observable<TgcLoginResponse> loginWithTgcAuth(TgcLoginRequest params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 9632543)) {
            return (io.reactivex.Observable<TgcLoginResponse>) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 9632543);
        }
        // Goes to a separate endpoint that takes only the request object, with no token or
        // signature arguments.
        return getApiService().getSsoIdAuth(params);
    }
}
