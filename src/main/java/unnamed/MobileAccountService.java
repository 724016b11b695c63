/*
 * Exposes two account calls as RxJava Observables by forwarding each request object to the API
 * service obtained from BaseRepository. One call lists the mobile accounts for a request; the
 * other logs in with a selected account. Neither method adds operators, so callers get the API
 * service's Observable as returned.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.request.MobileAccountListReq;
import com.meituan.ssologin.entity.request.NativeSelectMobileAccountLoginReq;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.SelectAccountListResponse;

public class MobileAccountService extends BaseRepository {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6114985828898388531L);
    }

    /**
     * Returns the API service's listAccount Observable, unless a Robust patch supplies the result
     * instead.
     */
    public io.reactivex.Observable<SelectAccountListResponse> listAccounts(MobileAccountListReq mobileAccountListReq) {
        Object[] objArr = {mobileAccountListReq};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8325175) ? (io.reactivex.Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8325175) : getApiService().listAccount(mobileAccountListReq);
    }

    /**
     * getApiService is called again on each request, so each call uses whatever service
     * BaseRepository returns at that moment.
     */
    public io.reactivex.Observable<LoginResponse> selectAccountLogin2(NativeSelectMobileAccountLoginReq nativeSelectMobileAccountLoginReq) {
        Object[] objArr = {nativeSelectMobileAccountLoginReq};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8902193) ? (io.reactivex.Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8902193) : getApiService().selectAccountLogin(nativeSelectMobileAccountLoginReq);
    }
}
