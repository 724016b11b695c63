/*
 * Carries a typed image-captcha answer together with a device id. The three-argument constructor
 * derives the device id from the risk context and also stores the captcha id and the context. The
 * two-argument constructor sets only the device id and the captcha.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

public class VerifyIamImgCaptchaRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String deviceId;
    private String captcha;
    /** The id of the captcha answered, and the device the answer comes from. */
    private String captchaId;
    private RiskRuleLoginContext context;

    static {
        b.a("1bcf398ab060bb949ea953baa529ae09");
    }

    public VerifyIamImgCaptchaRequest(String deviceId, String captcha) {
        Object[] os = {deviceId, captcha};
        ChangeQuickRedirect changeQuickRedirect = VerifyIamImgCaptchaRequest.changeQuickRedirect;
        // Hot-patch hook: a loaded patch may replace this constructor's body
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "ca04e65e2768045797c3364669c7529a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "ca04e65e2768045797c3364669c7529a");
            return;
        }
        this.deviceId = deviceId;
        this.captcha = captcha;
    }

    /**
     * This form puts captcha first, whereas the two-argument form puts deviceId first.
     */
    public VerifyIamImgCaptchaRequest(String captcha, String captchaId, RiskRuleLoginContext context) {
        // The device id is read from the context before delegating, and a null context gives a
        // null device id rather than an exception. For example, (answer, id, null) yields deviceId
        // null, captcha answer, captchaId id and context null.
        this(context == null ? null : context.deviceId, captcha);
        this.captchaId = captchaId;
        this.context = context;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
