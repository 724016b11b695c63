/*
 * Diagnoses and repairs the server-side voice alert settings. The KP voice status request and the
 * voice-notification settings request are sent together, and the calling thread waits on one
 * shared two-count latch for up to five seconds while their callbacks fill the shared result
 * object. Every setting reported with set 0 is then saved again with set 1, one blocking request
 * after another. Two preference flags are written as true whatever those requests returned, and
 * the result is attached to the DiagnosisResult from the host step.
 */
package com.sankuai.merchant.business.setting.voicediagnosis;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sankuai.merchant.business.setting.data.SettingModel;
import com.sankuai.merchant.home.model.KPVoiceStatus;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AppEnvironment2;
import unnamed.BizServiceHolder;
import unnamed.CompletionListener;
import unnamed.DebugLog;
import unnamed.HomepageApiHolder;
import unnamed.ListUtils3;
import unnamed.LogUtils8;
import unnamed.SharedPrefsProvider;
import unnamed.SuccessCallback2;
import unnamed.UiUtils2;

public class KDBSettingChecker extends DiagnosisChecker {

    /**
     * Written by the asynchronous callbacks, read by fixVoiceSettings and handed to the host's
     * DiagnosisResult, so it must be filled before check returns.
     */
    public KDBSettingCheckResult result;
    /**
     * Recreated on each runChecks call; both listeners of both requests count it down.
     */
    public CountDownLatch latch;

    static {
        com.meituan.android.paladin.a.c(-4118252895169229498L);
    }

    public KDBSettingChecker(Context context) {
        super(context);
        result = new KDBSettingCheckResult();
    }

    /**
     * Always reports no issue, whatever this checker's requests later return.
     */
    @Override
    public boolean hasIssue() {
        return false;
    }

    @Override
    public DiagnosisResult check(VoiceDiagnosisActivity.CheckStep host) {
        DebugLog.log("--------经营宝设置检查开始--------");
        // Must run before fixVoiceSettings, which reads the list the settings callback stores. If
        // the five-second wait ends first, the list can still be null and nothing is repaired.
        runChecks();
        fixVoiceSettings();
        //修复完后 设置到缓存
        SharedPrefsProvider.getDefaultPrefsEditor().putBoolean(
                "key_is_voice_setting_right", true).commit();
        SharedPrefsProvider.getDefaultPrefsEditor().putBoolean(
                "key_kp_voice_status", true).commit();
        DebugLog.log("--------经营宝设置检查结束--------");
        // The host step builds the DiagnosisResult and this checker only adds its own result to
        // it.
        DiagnosisResult diagnosisResult = host.check();
        diagnosisResult.setKdbResult(result);
        return diagnosisResult;
    }

    private void runChecks() {
        //检测kp状态和语音提示设置
        latch = new CountDownLatch(2);
        //检查kp 语音
        checkKpVoice();

        //检查语音提示设置
        checkVoiceSettings();

        //等待请求结束
        try {
            // The boolean from await is ignored, so a timeout carries on with whatever the
            // callbacks have stored so far.
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogUtils8.logException(e, "");
        }

    }

    private void checkKpVoice() {
        // kp is marked true before any request is made and is not changed afterwards.
        result.setKp(true);
        // An empty POI id is sent as null rather than as an empty string.
        String poiId = TextUtils.isEmpty(UiUtils2.getPoiId())
                       ? null
                       : UiUtils2.getPoiId();
        MerchantRequest<KPVoiceStatus> call = new MerchantRequest<KPVoiceStatus>(this)
                .setCall(HomepageApiHolder.getService().getKPVoiceStatus(
                        poiId, AppEnvironment2.getAppSignature()))
                .setSuccessListener(new SuccessCallback2<KPVoiceStatus>() {
                    @Override
                    public void onSuccess(@NonNull KPVoiceStatus kpVoiceStatus) {
                        // Only a server value of exactly 1 counts as enabled. For example, 0 or 2
                        // both give false.
                        result.setKpVoice(kpVoiceStatus.getKpVoice() == 1);
                        latch.countDown();
                    }
                })
                .setLoadingListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        // The completion listener counts the shared latch down as well, separately
                        // from the success listener.
                        latch.countDown();
                        LogUtils8.writeLoganTagged("aaa", "获取kp voice 状态失败");
                    }
                });
        call.execute();
    }

    private void checkVoiceSettings() {
        String token = AppEnvironment2.getAppSignature();
        // With no signature no request is sent and this method does not count the latch down.
        // runChecks then depends on the KP request's count-downs or on its timeout.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        MerchantRequest<List<SettingModel>> call = new MerchantRequest<List<SettingModel>>(this)
                .setCall(BizServiceHolder.getBizService().getVoiceSetV2(token))
                .setSuccessListener(new SuccessCallback2<List<SettingModel>>() {
                    @Override
                    public void onSuccess(@NonNull List<SettingModel> settingModels) {
                        List<SettingModel> voiceSettings = new ArrayList<>();
                        // Keeps only the settings whose set flag is 0. For example, flags 1, 0, 0
                        // give a list of two models to repair.
                        for (SettingModel model : settingModels) {
                            //add to result which item status is false
                            if (model.getSet() == 0) {
                                voiceSettings.add(model);
                            }
                        }
                        // Replaces any earlier list rather than merging with it.
                        result.setVoiceSetting(voiceSettings);
                        latch.countDown();
                    }
                })
                .setLoadingListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        latch.countDown();
                        LogUtils8.writeLoganTagged("aaa", "获取语音通知设置失败");
                    }
                });
        call.execute();
    }

    private void fixVoiceSettings() {
        // A null or empty list means there is nothing to repair.
        if (!ListUtils3.isEmpty(result.getVoiceSetting())) {
            for (SettingModel model : result.getVoiceSetting()) {
                fixVoiceSetting(model);
            }
        }
    }

    /**
     * Runs synchronously, waiting up to five seconds per setting. Three settings to repair can
     * therefore hold the checking thread for up to fifteen seconds.
     */
    private void fixVoiceSetting(SettingModel model) {
        String token = AppEnvironment2.getAppSignature();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        final String type = model.getType();
        // Settings without a type cannot be addressed in the save body and are skipped.
        if (TextUtils.isEmpty(type)) {
            return;
        }

        // This local latch shadows the field, so this wait does not touch the latch used by
        // runChecks.
        final CountDownLatch latch = new CountDownLatch(1);

        Map<String, Object> body = new HashMap<>();
        body.put("type", type);
        // Sets the flag to 1, the value that checkVoiceSettings treats as already configured.
        body.put("set", 1);
        body.put("token", token);
        MerchantRequest<Object> call = new MerchantRequest<>(this)
                .setCall(BizServiceHolder.getBizService().saveVoiceSetV3(body))
                .setSuccessListener(new SuccessCallback2<Object>() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        latch.countDown();
                        LogUtils8.writeLoganTagged("aaa", "voice setting fixed success,type:" + type);
                    }
                })
                .setLoadingListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        latch.countDown();
                        LogUtils8.writeLoganTagged("aaa", "voice setting fixed fail,type:" + type);
                    }
                });
        call.execute();

        try {
            // A timeout or interruption is only logged, and the loop moves on to the next setting.
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogUtils8.logException(e, "");
        }
    }

    @Keep
    public static class KDBSettingCheckResult {

        public boolean disturb; //勿扰模式
        public boolean kp;
        public boolean kpVoice;
        public List<SettingModel> voiceSetting;

        public List<SettingModel> getVoiceSetting() {
            return voiceSetting;
        }

        public boolean isKp() {
            return kp;
        }

        public boolean isKpVoice() {
            return kpVoice;
        }

        public boolean isDisturb() {
            return disturb;
        }

        public void setDisturb(boolean disturb) {
            this.disturb = disturb;
        }

        public void setKp(boolean kp) {
            this.kp = kp;
        }

        public void setKpVoice(boolean kpVoice) {
            this.kpVoice = kpVoice;
        }

        public void setVoiceSetting(List<SettingModel> voiceSetting) {
            this.voiceSetting = voiceSetting;
        }
    }
}
