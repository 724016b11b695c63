/*
 * Thin captcha data source that forwards each request to one of two APIs supplied by
 * BaseRepository. Image-captcha fetch and verify for the IAM flow go to getIamApi(), while login
 * captcha fetch and check go to getLoginApi(). Each method returns the API's Observable as is,
 * with no threading, caching or error mapping added, so callers decide when to subscribe and how
 * to handle failures. A registered PatchProxy redirect replaces any method body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.request.CaptchaRequest;
import com.meituan.ssologin.entity.request.VerifyIamImgCaptchaRequest;
import com.meituan.ssologin.entity.response.CheckCaptchaResponse;
import com.meituan.ssologin.entity.response.IamBaseResponse;
import com.meituan.ssologin.entity.response.IamImgCaptchaResponse;
import com.meituan.ssologin.entity.response.LoginImgCaptchaResponse;

public class CaptchaRepository extends BaseRepository implements CaptchaApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1747176961276308916L);
    }

    @Override
    public io.reactivex.Observable<IamImgCaptchaResponse> getIamImgCaptcha(String nextUrl) {
        Object[] objArr = {nextUrl};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4612029)) {
            return (io.reactivex.Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4612029);
        }
        // nextUrl is handed to the IAM API unchanged.
        return getIamApi().getIamImgCaptcha(nextUrl);
    }

    @Override
    public io.reactivex.Observable<LoginImgCaptchaResponse> getLoginImgCaptcha(CaptchaRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3974234)) {
            return (io.reactivex.Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3974234);
        }
        // The request object goes to the login API, not the IAM API, even though both fetch an
        // image captcha.
        return getLoginApi().getLoginImgCaptcha(request);
    }

    @Override
    public io.reactivex.Observable<CheckCaptchaResponse> checkCaptcha2(String id, String answer, String sessionToken) {
        Object[] objArr = {id, answer, sessionToken};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4549045)) {
            return (io.reactivex.Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4549045);
        }
        // Exposed as checkCaptcha2 but calls the login API's checkCaptcha, keeping the argument
        // order id, answer, sessionToken.
        return getLoginApi().checkCaptcha(id, answer, sessionToken);
    }

    @Override
    public io.reactivex.Observable<IamBaseResponse> verifyIamImgCaptcha(VerifyIamImgCaptchaRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5275620)) {
            return (io.reactivex.Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5275620);
        }
        // Verification goes through the IAM API, like getIamImgCaptcha, and not through the login
        // API.
        return getIamApi().verifyIamImgCaptcha(request);
    }
}
