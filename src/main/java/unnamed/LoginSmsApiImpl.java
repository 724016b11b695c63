/*
 * Implements the SMS, voice-code and IAM captcha calls of the login repository by handing each
 * request to the login or IAM API object obtained from BaseRepository and returning its RxJava
 * Observable unchanged. Only sendVoiceCode and sendSmsCode assemble a request object from loose
 * arguments; every other method forwards the DTO it receives. Each method first lets PatchProxy
 * dispatch to an installed hot patch and skips its own body when one applies.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.NativeCommonSmsCodeRequestDTO;
import com.meituan.ssologin.entity.request.NativeMobileLoginSmsCodeRequestDTO;
import com.meituan.ssologin.entity.request.NativeMobileSmsCodeLoginRequestDTO;
import com.meituan.ssologin.entity.request.NativeMobileVoiceCodeRequestDTO;
import com.meituan.ssologin.entity.request.NativeTrustedDeviceDTO;
import com.meituan.ssologin.entity.request.SendIamSmsCaptchaRequest;
import com.meituan.ssologin.entity.request.SendSmsCodeRequest;
import com.meituan.ssologin.entity.request.SmsLoginRequest;
import com.meituan.ssologin.entity.request.VerifyIamSmsCaptchaRequest;
import com.meituan.ssologin.entity.request.VerifySmsCaptchaRequest;
import com.meituan.ssologin.entity.response.IamBaseResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.SendSmsCodeResponse;

/**
 * Stateless apart from the inherited API accessors, so one instance can serve any number of calls.
 */
public class LoginSmsApiImpl extends BaseRepository implements LoginRepository {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5630623840708826390L);
    }

    /**
     * 产生语音验证码
     *
     * @param mobile
     * @param areaCode
     * @return io.reactivex.Observable
     */
    @Override
    public io.reactivex.Observable<SendSmsCodeResponse> sendVoiceCode(String mobile, String areaCode, int sendCodeType,
            String outerTicketId, RiskRuleLoginContext riskRuleLoginContext) {
        // Arguments are boxed into the array PatchProxy passes to a patch, in the same order as
        // the method's parameters.
        Object[] objArr = {mobile, areaCode, new Integer(sendCodeType), outerTicketId, riskRuleLoginContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10793550)) {
            return (io.reactivex.Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10793550);
        }
        NativeMobileVoiceCodeRequestDTO verifyUserInfoDTO;
        // TextUtils.isEmpty treats both null and "" as empty, so either value picks the
        // constructor without a ticket ID and the ticket field is never set to an empty value.
        if (TextUtils.isEmpty(outerTicketId)) {
            verifyUserInfoDTO = new NativeMobileVoiceCodeRequestDTO(
                    mobile, areaCode, sendCodeType, riskRuleLoginContext);
        } else {
            verifyUserInfoDTO = new NativeMobileVoiceCodeRequestDTO(
                    mobile, areaCode, sendCodeType, outerTicketId, riskRuleLoginContext);
        }
        // The Observable comes straight from the login API, without operators, threading or error
        // mapping added here.
        return getLoginApi().sendVoiceCode(verifyUserInfoDTO);
    }

    /**
     * 设置信任设备.
     *
     * @param request
     * @return
     */
    @Override
    public io.reactivex.Observable<LoginResponse> verifyCommonCaptcha(NativeTrustedDeviceDTO request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15522438)) {
            return (io.reactivex.Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15522438);
        }
        // Forwards the trusted-device DTO to the login API's verifyCommonCaptcha as it is.
        return getLoginApi().verifyCommonCaptcha(request);
    }

    /**
     * 校验短信验证码.
     *
     * @param request
     * @return
     */
    @Override
    public io.reactivex.Observable<LoginResponse> verifySmsCaptcha(VerifySmsCaptchaRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11410855)) {
            return (io.reactivex.Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11410855);
        }
        // Pass-through to the login API; any validation of the request happens on the callee side.
        return getLoginApi().verifySmsCaptcha(request);
    }

    @Override
    public io.reactivex.Observable<SendSmsCodeResponse> sendSmsCode(String mobile,
            String areaCode, RiskRuleLoginContext riskRuleLoginContext) {
        Object[] objArr = {mobile, areaCode, riskRuleLoginContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14900168)) {
            return (io.reactivex.Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14900168);
        }
        // Wraps the three loose arguments into a NativeMobileLoginSmsCodeRequestDTO; unlike
        // sendVoiceCode, there is no outer ticket branch.
        return getLoginApi().sendSmsCode(new NativeMobileLoginSmsCodeRequestDTO(mobile, areaCode, riskRuleLoginContext));
    }

    @Override
    public io.reactivex.Observable<IamBaseResponse> sendIamSmsCaptcha(SendIamSmsCaptchaRequest requestDTO) {
        Object[] objArr = {requestDTO};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 120100)) {
            return (io.reactivex.Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 120100);
        }
        // Routed to the IAM API object rather than the login API, as is verifyIamSmsCaptcha.
        return getIamApi().sendIamSmsCaptcha(requestDTO);
    }

    @Override
    public io.reactivex.Observable<LoginResponse> smsLogin2(NativeMobileSmsCodeLoginRequestDTO request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4848334)) {
            return (io.reactivex.Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4848334);
        }
        // Takes a prebuilt NativeMobileSmsCodeLoginRequestDTO, whereas smsLogin takes an
        // SmsLoginRequest; each goes to its own login API method.
        return getLoginApi().smsLogin2(request);
    }

    @Override
    public io.reactivex.Observable<SendSmsCodeResponse> sendCommonSmsCode(NativeCommonSmsCodeRequestDTO request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8163164)) {
            return (io.reactivex.Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8163164);
        }
        // Sends the common SMS code request unchanged and returns an Observable of the same
        // response type as sendSmsCode.
        return getLoginApi().sendCommonSmsCode(request);
    }

    @Override
    public io.reactivex.Observable<SendSmsCodeResponse> sendLoginSmsCode(SendSmsCodeRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3773168)) {
            return (io.reactivex.Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3773168);
        }
        return getLoginApi().sendLoginSmsCode(request);
    }

    /**
     * Declared with a raw Observable, so callers get untyped items and must cast them to whatever
     * the login API emits.
     */
    @Override
    public io.reactivex.Observable smsLogin(SmsLoginRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2455209)) {
            return (io.reactivex.Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2455209);
        }
        return getLoginApi().smsLogin(request);
    }

    @Override
    public io.reactivex.Observable verifyIamSmsCaptcha(VerifyIamSmsCaptchaRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13053267)) {
            return (io.reactivex.Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13053267);
        }
        // Raw Observable from the IAM API; the element type is not fixed by this signature.
        return getIamApi().verifyIamSmsCaptcha(request);
    }
}
