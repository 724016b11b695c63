/*
 * Gives the program one shared object for reaching the third-party account endpoints: binding and
 * unbinding, login, bind info lookup, scan login and the nation-auth calls. A caller takes the
 * singleton from getInstance and calls an endpoint with a parameter map or strings. That method
 * asks getApi for an IThirdPartyApi from ServiceLocator4, calls the method of the same name with
 * the arguments unchanged, and returns the Observable after RxUtils.transform. Seven endpoints,
 * plus getApi and getInstance, first offer the call to PatchProxy and return its result when it
 * accepts; the five nation-auth, Yoda and TC methods have no such check. The only shared state is
 * the static instance and changeQuickRedirect.
 */
package com.meituan.epassport.thirdparty.network;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.utils.LoginLogger;
import com.meituan.epassport.base.utils.RxUtils;
import unnamed.ServiceLocator4;
import com.meituan.epassport.thirdparty.bindthirdinfo.ThirdBindInfo;
import com.meituan.epassport.thirdparty.model.ScanLoginResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.Observable;

/**
 * Singleton facade over IThirdPartyApi. Each call builds the Retrofit request and passes it
 * through RxUtils.transform before returning it.
 */
public class ThirdPartyApiService implements IThirdPartyApi {
    /**
     * Static patch slot handed to every PatchProxy.isSupport and accessDispatch call in this
     * class. The class never assigns it itself, so any value comes from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile, so a thread that sees a non-null reference in getInstance's unlocked first check
     * also sees a fully constructed object.
     */
    private static volatile ThirdPartyApiService instance;

    static {
        // Runs once, when the class is initialized, so it always precedes the first getInstance
        // call.
        PaladinLoader.load("a5dd277c0ab7cf77acd2f9e57d90756d");
    }

    /**
     * This service is fetched from ServiceLocator4 on every call and not cached here, so any reuse is
     * decided by ServiceLocator4.
     */
    private IThirdPartyApi getApi() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy accepts the call, the patch's return value is cast to IThirdPartyApi and
        // ServiceLocator4 is not consulted.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ca9c715b8ec732e3706f5e3631df32b5", 4611686018427387904L)) {
            return (IThirdPartyApi) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ca9c715b8ec732e3706f5e3631df32b5");
        }
        // create is given the same interface this class implements, so the returned object has
        // every endpoint method forwarded to below.
        return ServiceLocator4.getInstance().create(IThirdPartyApi.class);
    }

    public static ThirdPartyApiService getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The method is static, so null is passed as the target in both PatchProxy calls.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "2f19c620130845da0adc9e3f8df911b5", 4611686018427387904L)) {
            return (ThirdPartyApiService) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "2f19c620130845da0adc9e3f8df911b5");
        }
        // Double-checked locking: the unlocked check keeps later calls off the lock, and the
        // second check inside synchronized stops two threads that both saw null from each building
        // an instance.
        if (instance == null) {
            synchronized (ThirdPartyApiService.class) {
                if (instance == null) {
                    instance = new ThirdPartyApiService();
                    // The log call sits inside the inner check, so the version pair is written
                    // only by the call that creates the instance.
                    LoginLogger.logPair("ThirdPartyApiService", "sdk version name:7.2.1");
                }
            }
        }
        return instance;
    }

    @Override // com.meituan.epassport.thirdparty.network.IThirdPartyApi
    public Observable<EPassportApiResponse<NormalResponse>> bindWX(Map<String, String> map) {
        Map<String, String> map2 = map;
        // objArr holds the caller's own map reference, so a patch receives that same map. A null
        // map is not checked here and is passed on as is.
        Object[] objArr = {map2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9b67e3a8b4bd6297ecc3a8731c180634", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9b67e3a8b4bd6297ecc3a8731c180634");
        }
        // Every endpoint here goes through RxUtils.transform. A new endpoint needs the same
        // wrapping to be handled like the others.
        return RxUtils.transform(getApi().bindWX(map));
    }

    @Override // com.meituan.epassport.thirdparty.network.IThirdPartyApi
    public Observable<EPassportApiResponse<TokenBaseModel>> loginByWX(Map<String, String> map) {
        Map<String, String> map2 = map;
        Object[] objArr = {map2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9205585012eae71d727fe9bac7c131ee", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9205585012eae71d727fe9bac7c131ee");
        }
        // Follows the same path as bindWX, but is typed for a TokenBaseModel payload; the map is
        // forwarded unchanged.
        return RxUtils.transform(getApi().loginByWX(map));
    }

    @Override // com.meituan.epassport.thirdparty.network.IThirdPartyApi
    public Observable<EPassportApiResponse<ThirdBindInfo>> getBindInfo(Map<String, String> map) {
        Map<String, String> map2 = map;
        Object[] objArr = {map2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c2d1d8b3b1b1d10c9ad56134eb67ae36", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c2d1d8b3b1b1d10c9ad56134eb67ae36");
        }
        return RxUtils.transform(getApi().getBindInfo(map));
    }

    @Override // com.meituan.epassport.thirdparty.network.IThirdPartyApi
    public Observable<EPassportApiResponse<NormalResponse>> unBindWX(Map<String, String> map) {
        Map<String, String> map2 = map;
        Object[] objArr = {map2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fab82646a2e2e6817b0a383bbf010531", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fab82646a2e2e6817b0a383bbf010531");
        }
        return RxUtils.transform(getApi().unBindWX(map));
    }

    @Override // com.meituan.epassport.thirdparty.network.IThirdPartyApi
    public Observable<EPassportApiResponse<NormalResponse>> unBindApple(Map<String, String> map) {
        Map<String, String> map2 = map;
        Object[] objArr = {map2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "08294db18ee6549f1a7328e1dfb12b7e", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "08294db18ee6549f1a7328e1dfb12b7e");
        }
        return RxUtils.transform(getApi().unBindApple(map));
    }

    @Override // com.meituan.epassport.thirdparty.network.IThirdPartyApi
    public Observable<EPassportApiResponse<ScanLoginResult>> qrCodeScan(String str, String str2, String str3) {
        // The three strings go into objArr, and on to the API call, in the same order they arrive.
        Object[] objArr = {str, str2, str3};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a32df80727e8301d69b818ba4beacb88", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a32df80727e8301d69b818ba4beacb88");
        }
        return RxUtils.transform(getApi().qrCodeScan(str, str2, str3));
    }

    @Override // com.meituan.epassport.thirdparty.network.IThirdPartyApi
    public Observable<EPassportApiResponse<ScanLoginResult>> appScanConfirmLogin(String str, int i, String str2, String str3) {
        // objArr holds Objects, so the int is boxed: i = 2 becomes Integer 2 here, while the API
        // call below still receives the primitive i.
        Object[] objArr = {str, Integer.valueOf(i), str2, str3};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f7e2c792ccb02f509735cb296fc12032", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f7e2c792ccb02f509735cb296fc12032");
        }
        return RxUtils.transform(getApi().appScanConfirmLogin(str, i, str2, str3));
    }

    @Override // com.meituan.epassport.thirdparty.network.IThirdPartyApi
    public Observable<EPassportApiResponse<NormalResponse>> bindNationAuth(Map<String, String> map) {
        // This method and the four after it have no PatchProxy check: each call always goes
        // straight to getApi and RxUtils.transform, and changeQuickRedirect has no effect on it.
        return RxUtils.transform(getApi().bindNationAuth(map));
    }

    @Override // com.meituan.epassport.thirdparty.network.IThirdPartyApi
    public Observable<EPassportApiResponse<NormalResponse>> getYodaAuthorize(Map<String, String> map) {
        return RxUtils.transform(getApi().getYodaAuthorize(map));
    }

    @Override // com.meituan.epassport.thirdparty.network.IThirdPartyApi
    public Observable<EPassportApiResponse<NormalResponse>> loginBindNationAuth(Map<String, String> map) {
        return RxUtils.transform(getApi().loginBindNationAuth(map));
    }

    @Override // com.meituan.epassport.thirdparty.network.IThirdPartyApi
    public Observable<EPassportApiResponse<TokenBaseModel>> loginByTC(Map<String, String> map) {
        // Like loginByWX, this yields a TokenBaseModel payload, unlike the NormalResponse returned
        // by the other four unchecked methods.
        return RxUtils.transform(getApi().loginByTC(map));
    }

    @Override // com.meituan.epassport.thirdparty.network.IThirdPartyApi
    public Observable<EPassportApiResponse<NormalResponse>> unBindNationAuth(Map<String, String> map) {
        return RxUtils.transform(getApi().unBindNationAuth(map));
    }
}
