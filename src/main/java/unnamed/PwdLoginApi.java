/*
 * Builds a PwdAuthRequest from the two strings and the risk-rule context. It returns the
 * Observable that pwdAuth on the login API from BaseRepository produces, or the redirected result
 * when PatchProxy supplies one.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.PwdAuthRequest;
import com.meituan.ssologin.entity.response.LoginResponse;

public class PwdLoginApi extends BaseRepository {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2534852236047271392L);
    }

    public io.reactivex.Observable<LoginResponse> login(String pwdLogin, String pwd, RiskRuleLoginContext loginContext) {
        Object[] args = {pwdLogin, pwd, loginContext};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13064005)) {
            return (io.reactivex.Observable<LoginResponse>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13064005);
        }
        // Arguments go to the request constructor unchanged, with no null or empty checks here.
        PwdAuthRequest pwdRequest = new PwdAuthRequest(pwdLogin, pwd, loginContext);
        return getLoginApi().pwdAuth(pwdRequest);
    }
}
