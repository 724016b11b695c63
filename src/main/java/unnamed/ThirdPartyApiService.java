/*
 * Forwards each IThirdPartyApi call to another IThirdPartyApi obtained from ServiceLocator4,
 * passing the result through a.e before returning it. Every request method follows one path: a
 * PatchProxy check that may return the dispatched result instead, then getApi, then the same-named
 * method with the same arguments, then a.e. The only shared state is the lazily created singleton
 * and changeQuickRedirect; no per-request state is kept.
 */
package unnamed;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.thirdparty.bindthirdinfo.ThirdBindInfo;
import com.meituan.epassport.thirdparty.model.ScanLoginResult;
import com.meituan.epassport.thirdparty.network.IThirdPartyApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.Observable;

public class ThirdPartyApiService implements IThirdPartyApi {
    /**
     * Volatile so the unlocked first check in getInstance sees either null or a fully constructed
     * service.
     */
    public volatile static ThirdPartyApiService instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(652985221702466074L);
    }

    public static ThirdPartyApiService getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2475352)) {
            return (ThirdPartyApiService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2475352);
        }
        if (instance == null) {
            synchronized (ThirdPartyApiService.class) {
                // The second null test inside the lock stops two racing threads from each creating
                // a service.
                if (instance == null) {
                    instance = new ThirdPartyApiService();
                    // Logged inside the lock right after creation, so later calls that find an
                    // existing instance do not log.
                    EPassportLogger.logInfo("ThirdPartyApiService", "sdk version name:7.16.0");
                }
            }
        }

        return instance;
    }

    private IThirdPartyApi getApi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12251951)) {
            return (IThirdPartyApi) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12251951);
        }
        // Resolved again on every call rather than stored in a field, so each request uses
        // whatever ServiceLocator4 returns at that moment.
        return ServiceLocator4.getInstance().create(IThirdPartyApi.class);
    }

    @Override
    public Observable<EPassportApiResponse<ScanLoginResult>> appScanConfirmLogin(
            String accessToken, int condition, String openid, String extra) {
        // condition is boxed into the argument array because PatchProxy takes Object[]; the same
        // four values, in the same order, go to the dispatched call.
        if (PatchProxy.isSupport(new Object[]{accessToken, new Integer(condition), openid, extra}, this, changeQuickRedirect, 6346508)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{accessToken, new Integer(condition), openid, extra}, this, changeQuickRedirect, 6346508);
        }
        // The four arguments pass through unchanged, and the Observable of ScanLoginResult is
        // given to a.e before being returned.
        return com.meituan.epassport.base.utils.a.e(getApi().appScanConfirmLogin(accessToken,condition,openid,extra));
    }


    @Override
    public Observable<EPassportApiResponse<NormalResponse>> bindNationAuth(
            Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 4422559)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 4422559);
        }
        // params is forwarded untouched; no keys are checked or added here, so required entries
        // are the caller's responsibility.
        return com.meituan.epassport.base.utils.a.e(getApi().bindNationAuth(params));
    }


    @Override
    public Observable<EPassportApiResponse<NormalResponse>> bindWX(
            Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 7840843)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 7840843);
        }
        // In each method both PatchProxy calls use the same number, which differs from every other
        // method's, so the check and the dispatch are keyed to the same method.
        return com.meituan.epassport.base.utils.a.e(getApi().bindWX(params));
    }

    @Override
    public Observable<EPassportApiResponse<ThirdBindInfo>> getBindInfo(
            Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 5768377)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 5768377);
        }
        // Unlike the bind calls, the response type here is ThirdBindInfo rather than
        // NormalResponse.
        return com.meituan.epassport.base.utils.a.e(getApi().getBindInfo(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> getYodaAuthorize(
            Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 6822164)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 6822164);
        }
        return com.meituan.epassport.base.utils.a.e(getApi().getYodaAuthorize(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> loginBindNationAuth(
            Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 1346676)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 1346676);
        }
        // Anything thrown while getting or calling the API propagates to the caller synchronously,
        // before any Observable is returned.
        return com.meituan.epassport.base.utils.a.e(getApi().loginBindNationAuth(params));
    }

    @Override
    public Observable<EPassportApiResponse<TokenBaseModel>> loginByTC(
            Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 14977200)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 14977200);
        }
        // Login calls return TokenBaseModel instead of NormalResponse; the token model is not
        // inspected here.
        return com.meituan.epassport.base.utils.a.e(getApi().loginByTC(params));
    }

    @Override
    public Observable<EPassportApiResponse<TokenBaseModel>> loginByWX(
            Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 14711473)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 14711473);
        }
        return com.meituan.epassport.base.utils.a
                .e(getApi().loginByWX(params));
    }

    @Override
    public Observable<EPassportApiResponse<ScanLoginResult>> qrCodeScan(
            String accessToken, String openId, String extra) {
        if (PatchProxy.isSupport(new Object[]{accessToken, openId, extra}, this, changeQuickRedirect, 13276640)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{accessToken, openId, extra}, this, changeQuickRedirect, 13276640);
        }
        // Shares the ScanLoginResult response type with appScanConfirmLogin but takes no condition
        // value; the three strings are forwarded in the order received.
        return com.meituan.epassport.base.utils.a.e(getApi().qrCodeScan(accessToken,openId,extra));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> unBindApple(
            Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 1202789)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 1202789);
        }
        // The unbind methods take only params and return NormalResponse, mirroring their bind
        // counterparts.
        return com.meituan.epassport.base.utils.a.e(getApi().unBindApple(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> unBindNationAuth(
            Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 7527527)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 7527527);
        }
        return com.meituan.epassport.base.utils.a.e(getApi().unBindNationAuth(params));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> unBindWX(
            Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 8499742)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 8499742);
        }
        // A new IThirdPartyApi method added to this class needs the same PatchProxy check and a.e
        // step to behave like the rest.
        return com.meituan.epassport.base.utils.a.e(getApi().unBindWX(params));
    }
}
