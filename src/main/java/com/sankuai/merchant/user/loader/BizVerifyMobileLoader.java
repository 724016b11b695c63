/*
 * A loader that submits a mobile-verification request and returns the ApiResponse carrying
 * VerifyMobile. The constructor captures the deal id, verify source, captcha and verify flag.
 * loadInBackground calls requestVerifyMobile, which packs these four values into a parameter map
 * and runs the service call through ApiCaller.executeSync. The loader holds no other state, so
 * every load sends the same four values.
 */
package com.sankuai.merchant.user.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.net.base.BizAsyncTaskLoader;
import com.sankuai.merchant.user.api.UserApiHelper;
import com.sankuai.merchant.user.data.VerifyMobile;

import java.util.HashMap;

public class BizVerifyMobileLoader extends BizAsyncTaskLoader<ApiResponse<VerifyMobile>> {
    public static ChangeQuickRedirect patchRedirect;
    private String captcha;
    private String dealId;
    private boolean isVerify;
    private String verifySource;

    public BizVerifyMobileLoader(Context context, String dealId, String verifySource, String captcha, boolean isVerify) {
        super(context);
        // The boolean is boxed as a Byte of 1 or 0 for the patch check. If a patch handles
        // construction, all four fields stay unset.
        if (PatchProxy.isSupport(new Object[]{context, dealId, verifySource, captcha, new Byte(isVerify ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e6f92bf87daa6c49f76d5d38218fd888", 4611686018427387904L, new Class[]{Context.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, dealId, verifySource, captcha, new Byte(isVerify ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e6f92bf87daa6c49f76d5d38218fd888", new Class[]{Context.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.dealId = dealId;
        this.verifySource = verifySource;
        this.captcha = captcha;
        this.isVerify = isVerify;
    }

    public ApiResponse<VerifyMobile> requestVerifyMobile() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c28bd5c987e2f9e44ec42c0ef6e45aeb", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c28bd5c987e2f9e44ec42c0ef6e45aeb", new Class[0], ApiResponse.class);
        }
        HashMap hashMap = new HashMap(3);
        // Keys are the service's parameter names. The string values go in as given, so a null
        // dealId, verifySource or captcha is stored as null.
        hashMap.put("dealid", this.dealId);
        hashMap.put("verify_source", this.verifySource);
        hashMap.put("captcha", this.captcha);
        // The flag is sent as text: true becomes "1" and false becomes "0".
        hashMap.put("is_verify", this.isVerify ? "1" : "0");
        return ApiCaller.executeSync(UserApiHelper.getMeishiService().verifyMobile(hashMap));
    }

    /**
     * Delegates entirely to requestVerifyMobile, which is public and can also be called directly.
     */
    @Override
    public ApiResponse<VerifyMobile> loadInBackground() {
        return requestVerifyMobile();
    }
}
