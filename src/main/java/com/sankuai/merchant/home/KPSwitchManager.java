package com.sankuai.merchant.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sankuai.merchant.platform.net.listener.CompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import unnamed.AppEnvironment2;
import unnamed.ServiceLocator3;
import unnamed.SharedPrefsProvider;
import unnamed.UiUtils2;

/**
 * The shop's KP voice switch (the voice prompts for orders). Its state is kept under
 * "key_kp_voice_status", as VoiceHelperDialog keeps it; until that is written, the voice counts as
 * closed while the KP switch is on for this user.
 */
public class KPSwitchManager {

    private static volatile KPSwitchManager instance;

    public static KPSwitchManager getInstance() {
        if (instance == null) {
            synchronized (KPSwitchManager.class) {
                if (instance == null) {
                    instance = new KPSwitchManager();
                }
            }
        }
        return instance;
    }

    public boolean isVoiceClosed() {
        return UiUtils2.isKpEnabled();
    }

    /**
     * Reports the new voice status for the current POI; once the server takes it, the status is
     * stored and the listener hears the server's answer; a failure goes to failureListener.
     */
    public void setVoiceStatus(Context context, final boolean open, @Nullable final SuccessListener<String> listener,
                               @Nullable final CompleteListener failureListener) {
        // An empty POI id is sent as null rather than as an empty string.
        String poiId = TextUtils.isEmpty(UiUtils2.getPoiId()) ? null : UiUtils2.getPoiId();
        new MerchantRequest<String>(UiUtils2.getFragmentActivity(context))
                .setCall(ServiceLocator3.getService()
                        .reportKPVoiceStatus(poiId, open ? 1 : 0, AppEnvironment2.getAppSignature()))
                .setSuccessListener(new SuccessListener<String>() {
                    @Override
                    public void onSuccess(@NonNull String res) {
                        SharedPrefsProvider.getDefaultPrefsEditor().putBoolean("key_kp_voice_status", open)
                                .commit();
                        if (listener != null) {
                            listener.onSuccess(res);
                        }
                    }
                })
                .setErrorListener(new CompleteListener() {
                    @Override
                    public void onComplete() {
                        if (failureListener != null) {
                            failureListener.onComplete();
                        }
                    }
                })
                .execute();
    }
}
