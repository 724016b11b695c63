/*
 * Implements IManagerApi by obtaining a fresh IManagerApi from ServiceLocator4 on each request,
 * calling the same-named method on it with the caller's argument unchanged, and handing back the
 * Observable produced by RxUtils.transform. Most methods first ask PatchProxy whether a
 * replacement is registered for their own numeric id. When one is, accessDispatch supplies the
 * Observable and the normal body never runs. Callers reach the object through getInstance, which
 * creates it lazily under a class lock and writes one log line the first time. The only shared
 * state is the pair of static fields; no request data is kept between calls.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.utils.RxUtils;
import com.meituan.epassport.manage.customer.model.CheckPhoneInfo;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.model.LegalPersonInfo;
import com.meituan.epassport.manage.customer.model.LegalPersonResultInfo;
import com.meituan.epassport.manage.customer.model.QualificationTypesInfo;
import com.meituan.epassport.manage.customer.model.RecognizeLicenseInfo;
import com.meituan.epassport.manage.customer.model.SubmitInfo;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;
import com.meituan.epassport.manage.device.model.DeviceLogInfo;
import com.meituan.epassport.manage.device.model.DeviceManageInfo;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.epassport.manage.forgot.model.BizAccountInfo;
import com.meituan.epassport.manage.forgot.model.PhoneInfo;
import com.meituan.epassport.manage.network.IManagerApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.MultipartBody;

import java.util.Map;

import rx.Observable;

/**
 * Forwards every IManagerApi call to the shared service instance and passes the result through RxUtils.transform.
 */
public class ManagerApiService implements IManagerApi {
    /**
     * Handed to every PatchProxy.isSupport and accessDispatch call in this class together with
     * each method's id; nothing in this class assigns it, so its value is whatever outside code
     * stores there.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object; without it, double-checked locking under the Java memory model could
     * hand out a reference before construction finished.
     */
    public static volatile ManagerApiService instance;

    static {
        // Runs once during class initialisation, so the registration happens before getInstance or
        // any request method can execute; the long argument is passed through as written.
        Paladin.register(-97445616027011789L);
    }

    /**
     * Returns the one lazily built ManagerApiService. Many threads may call it at once, and
     * repeated calls return the same reference once it exists, unless a registered replacement
     * answers first.
     */
    public static ManagerApiService getInstance() {
        // Passes null as the receiver because the method is static, and an empty argument array
        // because it takes no parameters; the id 3159654 belongs to this method only.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3159654)) {
            // The dispatched result is cast to ManagerApiService; if it were some other type, the
            // cast would throw ClassCastException here.
            return (ManagerApiService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3159654);
        }
        // The unlocked first check lets every call after creation return without taking the class
        // monitor.
        if (instance == null) {
            // Locking on the class object serialises creation among all callers of getInstance.
            synchronized (ManagerApiService.class) {
                // The second check matters when two threads both saw null at the outer check: the
                // first to get the lock constructs, and the second finds instance set and skips
                // construction, so only one object is ever built here.
                if (instance == null) {
                    instance = new ManagerApiService();
                    // Because this sits inside the inner branch, the version line is logged once
                    // per class load rather than on every getInstance call.
                    EPassportLogger.logInfo("ManagerApiService", "sdk version name:7.18.14");
                }
            }
        }
        return instance;
    }

    /**
     * Resolves the backing IManagerApi anew on every request, since each request method calls
     * getApi() directly. Whatever ServiceLocator4 returns at that moment serves the call; this
     * class caches nothing.
     */
    private IManagerApi getApi() {
        // Passes this as the receiver, unlike getInstance, because getApi is an instance method.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6717303)) {
            return (IManagerApi) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6717303);
        }
        // The class literal fixes the interface that create builds; the result is not checked, so
        // a null from create would surface as a NullPointerException in the calling request
        // method.
        return ServiceLocator4.getInstance().create(IManagerApi.class);
    }

    /**
     * Same shape as every request method below: a dispatch check, then forwarding. A null map is
     * not rejected here and is handed on unchanged to both PatchProxy and the backing call.
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> resetLoginName(Map<String, String> map) {
        // The argument is wrapped in a one-element Object[] for isSupport and again for
        // accessDispatch, so a replacement receives exactly what the caller passed; 13783761 is
        // this method's own id, and reusing it elsewhere would route two methods to the same
        // replacement.
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 13783761)) {
            // accessDispatch returns Object, so the raw Observable cast is what lets it be
            // returned as the generic type; the element type is not checked at runtime.
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 13783761);
        }
        return RxUtils.transform(getApi().resetLoginName(map));
    }

    /**
     * Takes a Map<String, Object>, so values need not be strings, unlike resetLoginName and most
     * map-based methods here; the map is forwarded without conversion.
     */
    @Override
    public Observable<EPassportApiResponse<DeviceManageInfo>> getLoginDevice(Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 9175176)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 9175176);
        }
        // The Observable returned is the one from RxUtils.transform, not the raw one from
        // getApi(); callers subscribe to that.
        return RxUtils.transform(getApi().getLoginDevice(map));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> logoutByDevice(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 13755319)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 13755319);
        }
        return RxUtils.transform(getApi().logoutByDevice(map));
    }

    /**
     * Like getLoginDevice, accepts object-valued map entries and passes them through as is.
     */
    @Override
    public Observable<EPassportApiResponse<DeviceLogInfo>> getLoginLog(Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 618465)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 618465);
        }
        return RxUtils.transform(getApi().getLoginLog(map));
    }

    /**
     * The find* methods from here down to findAccAndPasswordResetPassword share one pattern, but
     * each keeps a distinct id, so a replacement registered for one leaves the others on the
     * normal path.
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> findPasswordSendSms(Map<String, String> map) {
        // Worked case: if isSupport with id 11474622 reports true, the method returns the
        // dispatched Observable and never calls getApi(), so ServiceLocator4 is not consulted on
        // that call.
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 11474622)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 11474622);
        }
        return RxUtils.transform(getApi().findPasswordSendSms(map));
    }

    /**
     * Differs from its neighbours only in its response type, PhoneInfo, which flows through
     * transform unchanged in type.
     */
    @Override
    public Observable<EPassportApiResponse<PhoneInfo>> findPasswordGetMaskMobile(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 9741960)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 9741960);
        }
        return RxUtils.transform(getApi().findPasswordGetMaskMobile(map));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> findPasswordVerifySms(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 3467318)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 3467318);
        }
        return RxUtils.transform(getApi().findPasswordVerifySms(map));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> findPasswordResetPassword(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 5810280)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 5810280);
        }
        return RxUtils.transform(getApi().findPasswordResetPassword(map));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> findAccAndPasswordSendSms(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 15387577)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 15387577);
        }
        return RxUtils.transform(getApi().findAccAndPasswordSendSms(map));
    }

    /**
     * Its response type is AccInfo; the generic type comes from the IManagerApi declaration, not
     * from anything checked here.
     */
    @Override
    public Observable<EPassportApiResponse<AccInfo>> findAccAndPasswordGetAccountList(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 8161081)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 8161081);
        }
        return RxUtils.transform(getApi().findAccAndPasswordGetAccountList(map));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> findAccAndPasswordResetPassword(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 12369686)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 12369686);
        }
        return RxUtils.transform(getApi().findAccAndPasswordResetPassword(map));
    }

    /**
     * getRequestCode and verifyPassword both yield CustomerAccountInfo; each still resolves its
     * own IManagerApi through getApi().
     */
    @Override
    public Observable<EPassportApiResponse<CustomerAccountInfo>> getRequestCode(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 1673955)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 1673955);
        }
        return RxUtils.transform(getApi().getRequestCode(map));
    }

    @Override
    public Observable<EPassportApiResponse<CustomerAccountInfo>> verifyPassword(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 10545558)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 10545558);
        }
        return RxUtils.transform(getApi().verifyPassword(map));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendNewPhoneSmsCode(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 12199031)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 12199031);
        }
        return RxUtils.transform(getApi().sendNewPhoneSmsCode(map));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendOldMobileSmsCode(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 6238959)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 6238959);
        }
        return RxUtils.transform(getApi().sendOldMobileSmsCode(map));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> verifyOldMobile(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 3008696)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 3008696);
        }
        return RxUtils.transform(getApi().verifyOldMobile(map));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendBindSmsCode(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 3111924)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 3111924);
        }
        return RxUtils.transform(getApi().sendBindSmsCode(map));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendEmailCode(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 4189360)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 4189360);
        }
        return RxUtils.transform(getApi().sendEmailCode(map));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendNewMobileSmsCode(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 14995709)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 14995709);
        }
        return RxUtils.transform(getApi().sendNewMobileSmsCode(map));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendOldEmailCode(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 9982357)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 9982357);
        }
        return RxUtils.transform(getApi().sendOldEmailCode(map));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> verifyEmailCode(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 7970909)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 7970909);
        }
        return RxUtils.transform(getApi().verifyEmailCode(map));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> verifyNewMobile(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 15650004)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 15650004);
        }
        return RxUtils.transform(getApi().verifyNewMobile(map));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> verifyOldEmailCode(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 10979947)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 10979947);
        }
        return RxUtils.transform(getApi().verifyOldEmailCode(map));
    }

    /**
     * Takes object-valued entries like getLoginDevice, so non-string values reach the backing call
     * untouched.
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> submitNewPhone(Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 4424130)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 4424130);
        }
        return RxUtils.transform(getApi().submitNewPhone(map));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> resetPassword(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 7288546)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 7288546);
        }
        return RxUtils.transform(getApi().resetPassword(map));
    }

    /**
     * Returns BizAccountInfo, as getCurrentAccountInfo does, though the two take different
     * argument types.
     */
    @Override
    public Observable<EPassportApiResponse<BizAccountInfo>> queryAcctInfoByToken(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 14860359)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 14860359);
        }
        return RxUtils.transform(getApi().queryAcctInfoByToken(map));
    }

    /**
     * Takes a single String rather than a map; it is wrapped as a one-element array for PatchProxy
     * and passed bare to the backing call. A null string is forwarded too.
     */
    @Override
    public Observable<EPassportApiResponse<BizAccountInfo>> getCurrentAccountInfo(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 12170902)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 12170902);
        }
        return RxUtils.transform(getApi().getCurrentAccountInfo(str));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> modifyAccountInfo(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 8972394)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 8972394);
        }
        return RxUtils.transform(getApi().modifyAccountInfo(map));
    }

    /**
     * Another single-String method; its response type is TokenBaseModel, the only one of that type
     * in this class.
     */
    @Override
    public Observable<EPassportApiResponse<TokenBaseModel>> getBgSources(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 16423635)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 16423635);
        }
        return RxUtils.transform(getApi().getBgSources(str));
    }

    /**
     * getCustomerAcctInfos and getCustomerAcctInfosByAcc share a response type and argument type
     * but call distinct backing methods with distinct ids.
     */
    @Override
    public Observable<EPassportApiResponse<CustomerAccountInfo>> getCustomerAcctInfos(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 6847552)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 6847552);
        }
        return RxUtils.transform(getApi().getCustomerAcctInfos(map));
    }

    @Override
    public Observable<EPassportApiResponse<CustomerAccountInfo>> getCustomerAcctInfosByAcc(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 4623970)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 4623970);
        }
        return RxUtils.transform(getApi().getCustomerAcctInfosByAcc(map));
    }

    /**
     * Object-valued map, returning SubmitInfo; entries are not inspected or copied here.
     */
    @Override
    public Observable<EPassportApiResponse<SubmitInfo>> infoSubmit(Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 120939)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 120939);
        }
        return RxUtils.transform(getApi().infoSubmit(map));
    }

    @Override
    public Observable<EPassportApiResponse<CheckPhoneInfo>> checkPhone(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 11560862)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 11560862);
        }
        return RxUtils.transform(getApi().checkPhone(map));
    }

    /**
     * Returns LegalPersonResultInfo, which is a different type from the LegalPersonInfo returned
     * by getLegalPersonInfo below.
     */
    @Override
    public Observable<EPassportApiResponse<LegalPersonResultInfo>> verifyLegalPersonInfo(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 11903645)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 11903645);
        }
        return RxUtils.transform(getApi().verifyLegalPersonInfo(map));
    }

    @Override
    public Observable<EPassportApiResponse<CategoryInfo>> getFindCategory(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 14057878)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 14057878);
        }
        return RxUtils.transform(getApi().getFindCategory(map));
    }

    @Override
    public Observable<EPassportApiResponse<QualificationTypesInfo>> getQualificationTypes(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 16550156)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 16550156);
        }
        return RxUtils.transform(getApi().getQualificationTypes(map));
    }

    @Override
    public Observable<EPassportApiResponse<RecognizeLicenseInfo>> recognizeLicense(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 16431381)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 16431381);
        }
        return RxUtils.transform(getApi().recognizeLicense(map));
    }

    /**
     * The only method taking a MultipartBody.Part; the part object itself is handed to PatchProxy
     * and to the backing call, so any body it carries is read there, not here.
     */
    @Override
    public Observable<EPassportApiResponse<UploadFileInfo>> uploadFile(MultipartBody.Part part) {
        if (PatchProxy.isSupport(new Object[]{part}, this, changeQuickRedirect, 5138562)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{part}, this, changeQuickRedirect, 5138562);
        }
        return RxUtils.transform(getApi().uploadFile(part));
    }

    /**
     * Single-String argument, wrapped the same way as in getCurrentAccountInfo.
     */
    @Override
    public Observable<EPassportApiResponse<LegalPersonInfo>> getLegalPersonInfo(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 14172531)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 14172531);
        }
        return RxUtils.transform(getApi().getLegalPersonInfo(str));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> submitVerifiyInfo(Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 16567034)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 16567034);
        }
        return RxUtils.transform(getApi().submitVerifiyInfo(map));
    }

    /**
     * String-valued map, NormalResponse result, handled by the same dispatch-then-forward steps as
     * resetLoginName.
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> modifyName(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 15483443)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 15483443);
        }
        return RxUtils.transform(getApi().modifyName(map));
    }

    @Override
    public Observable<EPassportApiResponse<NormalResponse>> getFindVerify(Map<String, String> map) {
        return RxUtils.transform(getApi().getFindVerify(map));
    }

    /**
     * Uses its own id, 8417077, in both PatchProxy calls; the two must match, or the check and the
     * dispatch would refer to different methods.
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> getELicense(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 8417077)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 8417077);
        }
        return RxUtils.transform(getApi().getELicense(map));
    }

    /**
     * Forwards the map to the backing method of the same name and returns the transformed
     * Observable; no validation occurs here.
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> mobileBind(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 1269503)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 1269503);
        }
        return RxUtils.transform(getApi().mobileBind(map));
    }

    /**
     * Like the other send* methods, it is a straight forward through getApi() once the dispatch
     * check declines.
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendCustomerSmsCode(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 14035184)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 14035184);
        }
        return RxUtils.transform(getApi().sendCustomerSmsCode(map));
    }
}
