package com.dianping.titansadapter;

import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsBridgeResult;
import com.dianping.titansmodel.TTBind;
import com.dianping.titansmodel.TTCityInfo;
import com.dianping.titansmodel.TTFingerprint;
import com.dianping.titansmodel.TTPay;
import com.dianping.titansmodel.TTResult;
import com.dianping.titansmodel.TTShare;
import com.dianping.titansmodel.TTUploadPhoto;
import com.dianping.titansmodel.TTUserInfo;
import com.dianping.titansmodel.apimodel.BindTitans;
import com.dianping.titansmodel.apimodel.GetFingerprintTitans;
import com.dianping.titansmodel.apimodel.PayTitans;
import com.dianping.titansmodel.apimodel.ShareTitans;
import com.dianping.titansmodel.apimodel.UploadPhotoTitans;

import org.json.JSONObject;

/**
 * The app's side of the web container's bridge calls (sign-in, share, location, upload, ...):
 * the app subclasses it and hands it to the container (KNBWebManager.init). A call the app does
 * not perform is answered with a failure telling the page so.
 */
public abstract class AbstractJSBPerformer {

    public static final String ERROR_NOT_SUPPORTED = "not supported";

    /** Whether the app performs the bridge call actionId (onPerform); by default it performs none. */
    public boolean isPerformerApiSupported(int actionId) {
        return false;
    }

    /** Whether the app performs the common bridge api of the given id itself; by default none. */
    public boolean isCommonSupported(int apiId) {
        return false;
    }

    public void bind(BindTitans bindTitans, IJSHandlerDelegate<TTBind> delegate) {
        notSupported(delegate, new TTBind());
    }

    public void getCityInfo(IJSHandlerDelegate<TTCityInfo> delegate) {
        notSupported(delegate, new TTCityInfo());
    }

    public void getFingerprint(GetFingerprintTitans getFingerprintTitans, IJSHandlerDelegate<TTFingerprint> delegate) {
        notSupported(delegate, new TTFingerprint());
    }

    public void getLocation(JSONObject data, IJSHandlerDelegate<JsBridgeResult> delegate) {
        bridgeNotSupported(delegate);
    }

    public void getUserInfo(IJSHandlerDelegate<TTUserInfo> delegate) {
        notSupported(delegate, new TTUserInfo());
    }

    public void login(IJSHandlerDelegate<TTResult> delegate) {
        notSupported(delegate, new TTResult());
    }

    public void logout(IJSHandlerDelegate<TTResult> delegate) {
        notSupported(delegate, new TTResult());
    }

    /** A call of the app's own actions (see isPerformerApiSupported). */
    public void onPerform(int action, JSONObject jsonData, IJSHandlerDelegate<JsBridgeResult> delegate) {
        bridgeNotSupported(delegate);
    }

    public void pay(PayTitans payTitans, IJSHandlerDelegate<TTPay> delegate) {
        notSupported(delegate, new TTPay());
    }

    public void share(ShareTitans shareTitans, IJSHandlerDelegate<TTShare> delegate) {
        notSupported(delegate, new TTShare());
    }

    public void shareImage(JSONObject data, IJSHandlerDelegate<TTShare> delegate) {
        notSupported(delegate, new TTShare());
    }

    public void uploadPhoto(UploadPhotoTitans uploadPhotoTitans, IJSHandlerDelegate<TTUploadPhoto> delegate) {
        notSupported(delegate, new TTUploadPhoto());
    }

    private static void bridgeNotSupported(IJSHandlerDelegate<JsBridgeResult> delegate) {
        if (delegate != null) {
            JsBridgeResult result = new JsBridgeResult();
            result.status = "fail";
            result.errorMsg = ERROR_NOT_SUPPORTED;
            delegate.failCallback(result);
        }
    }

    private static <T extends TTResult> void notSupported(IJSHandlerDelegate<T> delegate, T result) {
        if (delegate == null) {
            return;
        }
        result.status = "fail";
        result.errorMsg = ERROR_NOT_SUPPORTED;
        delegate.failCallback(result);
    }
}
