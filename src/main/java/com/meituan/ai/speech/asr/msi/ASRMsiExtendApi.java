/*
 * Exposes speech recognition to MSI callers under two scopes, speech and default. Each
 * default-scope method simply calls its speech-scope twin. Initialisation validates the keys,
 * builds and registers a SpeechRecognizer, and then sets the init flag in the shared
 * MsiASRSetting.instance. Live recognition refuses to start until that flag is set; it then checks
 * the privacy token and record permission, builds an AsrConfig and starts an MsiAudioRecordTask on
 * its own thread. MsiASRSetting.instance also holds the isRecording guard and the current session
 * id, appKey and token, which stopping relies on, while file recognition is handed to
 * MSIFileASRHelper.
 */
package com.meituan.ai.speech.asr.msi;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.ai.speech.base.net.base.SpeechStatusCode;
import com.meituan.ai.speech.base.privacy.PrivacySceneUtils;
import com.meituan.ai.speech.base.sdk.AsrConfig;
import com.meituan.ai.speech.base.utils.AppUtilsKt;
import com.meituan.ai.speech.sdk.SpeechRecognizer;
import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import unnamed.MsiContext;

@Keep
public class ASRMsiExtendApi implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6080093658403485890L);
    }

    /**
     * Returns the application context of the caller's activity. A null msiContext yields null with
     * no report. A missing activity is reported as error 500 before null is returned, and callers
     * then report their own -107 error as well.
     */
    private Context getContext(MsiContext msiContext) {
        Object[] objArr = {msiContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10528111)) {
            return (Context) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10528111);
        }
        if (msiContext != null && msiContext.getActivity() != null && msiContext.getActivity().getApplicationContext() != null) {
            return msiContext.getActivity().getApplicationContext();
        }
        if (msiContext != null) {
            msiContext.onError(500, "activity is null");
        }
        return null;
    }

    @MsiApiMethod(name = "asrInit", request = ASRInitParam.class, scope = "speech", onUiThread = true)
    public void msiASRInit(ASRInitParam param, MsiContext msiContext) {
        Object[] objArr = {param, msiContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6237696)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6237696);
            return;
        }

        if (param == null) {
            msiContext.onError(-100, "初始化参数为null");
            return;
        }
        String appKey = param.appKey;
        String secretKey = param.secretKey;
        String uuid = param.uuid;
        // Both keys must be non-empty. uuid may be null or empty and is passed on as is.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(secretKey)) {
            msiContext.onError(-100, "必须参数缺失");
            return;
        }
        Context context = getContext(msiContext);
        if (context == null) {
            msiContext.onError(-107, "getContext为null");
            return;
        }
        SpeechRecognizer speechRecognizer = new SpeechRecognizer.Builder().setUUID(param.uuid).setCatAppId(param.catAppId).build(context);
        // Auth params are attached before register, and the same uuid goes to both the builder and
        // register.
        speechRecognizer.appendAuthParams(appKey, secretKey);
        speechRecognizer.register(context, uuid, appKey);
        msiContext.onSuccess(EmptyResponse.INSTANCE);
        // The flag is set only on this success path, so a failed check above leaves the earlier
        // init state unchanged.
        MsiASRSetting.instance.init = true;
    }

    @MsiApiMethod(name = "asrStartRecognize", request = ASRStartParam.class,
            response = ASRRecognizeResult.class, scope = "speech", onUiThread = true)
    public void msiASRStartRecognize(ASRStartParam param, MsiContext msiContext) {
        Object[] objArr = {param, msiContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11055893)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11055893);
            return;
        }

        if (param == null) {
            msiContext.onError(-100, "初始化参数为null");
            return;
        }

        Context context = getContext(msiContext);
        if (context == null) {
            msiContext.onError(-107, "getContext为null");
            return;
        }
        // Example: device uuid u1 at time 1234 gives android_asr_session_u1_1234.
        String requestId = "android_asr_session_" + AppUtilsKt.getUuid(context) + "_" + System.currentTimeMillis();
        String appKey = param.appKey;
        String privacySceneToken = param.privacySceneToken;
        MsiASRSetting setting = MsiASRSetting.instance;
        // These values are written to the shared setting before the checks below, so they change
        // even when the call then fails.
        setting.sessionId = requestId;
        setting.appKey = appKey;
        setting.privacySceneToken = privacySceneToken;

        // init becomes true only through a successful asrInit; otherwise the call fails with -101.
        if (!setting.init) {
            msiContext.onError(-101, "Failed!没有初始化直接开始识别");
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            msiContext.onError(-100, "必须参数缺失: appKey is null");
            return;
        }
        if (TextUtils.isEmpty(privacySceneToken)) {
            msiContext.onError(-100, "必须参数缺失: privacySceneToken is null");
            return;
        }
        int requestAudioRet = PrivacySceneUtils.INSTANCE.checkRecordPermission(context, privacySceneToken);
        // checkRecordPermission must return a positive value. Zero or a negative value is reported
        // with the NO_RECORD_PERMISSION code, with the raw value appended to the message.
        if (requestAudioRet <= 0) {
            msiContext.onError(SpeechStatusCode.NO_RECORD_PERMISSION.getCode(), "Failed!没有语音权限!code=" + requestAudioRet);
            return;
        }

        ASRStartRecognizeParam asrStartRecognizeParam = param.asrParams;
        // A missing asrParams block is replaced by a fresh ASRStartRecognizeParam, so its field
        // defaults apply, including to the nbest check below.
        if (asrStartRecognizeParam == null) {
            asrStartRecognizeParam = new ASRStartRecognizeParam();
        }

        int scene = asrStartRecognizeParam.scene;
        // The boolean becomes 1 or 0 because AsrConfig.setIgnoreTempResult takes an int.
        int ignoreTempResult = asrStartRecognizeParam.ignoreTempResult ? 1 : 0;
        int needPunctuation = asrStartRecognizeParam.needPunctuation;
        int asrModel = asrStartRecognizeParam.asrModel;
        int asrSubModelId = asrStartRecognizeParam.asrSubModelId;
        int recordSoundMaxTime = asrStartRecognizeParam.recordSoundMaxSize;
        int resultCount = asrStartRecognizeParam.nbestCount;
        // Accepts 1 through 10 inclusive: 0 or 11 returns -100, while 5 passes.
        if (resultCount < 1 || resultCount > 10) {
            msiContext.onError(-100, "nbest_count设置错误，值域(0,10]");
            return;
        }
        boolean supportVad = asrStartRecognizeParam.supportVAD;
        boolean supportCodec = asrStartRecognizeParam.supportCodec;
        //是否超时自动关闭录音
        boolean isOvertimeAutoStop = asrStartRecognizeParam.shouldAutoStopAfterOvertime;
        //是否后台自动停止录音
        boolean isBackgroundAutoStop = asrStartRecognizeParam.backgroundAutoStop;
        String extendData = asrStartRecognizeParam.extendData;
        int recognitionScene = asrStartRecognizeParam.recognitionScene;
        int textNormalization = asrStartRecognizeParam.textNormalization;
        // The flag is set before the task is created. A second start while it is still true
        // creates no task, and this method then returns without any callback of its own.
        if (!MsiASRSetting.instance.isRecording.get()) {
            MsiASRSetting.instance.isRecording.set(true);

            // This method sends no success callback; the task holds this call's msiContext and
            // context.
            MsiAudioRecordTask msiAudioRecordTask = new MsiAudioRecordTask(msiContext, context);
            msiAudioRecordTask.isOvertimeAutoStop = isOvertimeAutoStop;
            msiAudioRecordTask.isBackgroundAutoStop = isBackgroundAutoStop;
            msiAudioRecordTask.needDBCallback = asrStartRecognizeParam.needDBCallback;
            msiAudioRecordTask.isNeedCacheAudio = asrStartRecognizeParam.isNeedCacheAudio;

            AsrConfig asrConfig = new AsrConfig();
            asrConfig.setAsrModel(asrModel);
            asrConfig.setAsrSubModelId(asrSubModelId);

            asrConfig.setIgnoreTempResult(ignoreTempResult);
            asrConfig.setNeedPunctuation(needPunctuation);
            asrConfig.setRecordSoundMaxTime(recordSoundMaxTime);
            asrConfig.setBizData(extendData);
            asrConfig.setResultCount(resultCount);
            asrConfig.setSupportVad16(supportVad);
            asrConfig.setSupportCodec(supportCodec);
            asrConfig.setScene(scene);
            asrConfig.setRecognitionScene(recognitionScene);
            asrConfig.setTextNormalization(textNormalization);
            msiAudioRecordTask.mAsrConfig = asrConfig;
            // onUiThread = true runs this method on the UI thread, so recording is moved to a
            // named background thread.
            Thread thread = Jarvis.newThread("SpeechAsr-MsiRecognize", msiAudioRecordTask);
            thread.start();
        }
    }

    @MsiApiMethod(name = "asrEndRecognize", scope = "speech", onUiThread = true)
    public void msiASRStopRecognize(MsiContext msiContext) {
        Object[] objArr = {msiContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11408962)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11408962);
            return;
        }
        // Stopping goes through the shared setting, which holds the session state stored by the
        // start call.
        MsiASRSetting.instance.stopRecordAndAsr(msiContext);
    }

    @MsiApiMethod(name = "asrRecognizeFile", request = FileRecognizeParam.class,
            response = ASRRecognizeResult.class, scope = "speech", onUiThread = true)
    public void msiASRFileRecognize(FileRecognizeParam param, MsiContext msiContext) {
        Object[] objArr = {param, msiContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6849185)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6849185);
            return;
        }

        if (param == null) {
            msiContext.onError(-100, "初始化参数为null");
            return;
        }
        String appKey = param.appKey;
        String secretKey = param.secretKey;
        String filePath = param.filePath;
        // Each field is checked separately so the error names the missing one. No init flag is
        // required on this path.
        if (TextUtils.isEmpty(appKey)) {
            msiContext.onError(-100, "必须参数缺失: appKey is null");
            return;
        }
        if (TextUtils.isEmpty(secretKey)) {
            msiContext.onError(-100, "必须参数缺失: secretKey is null");
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            msiContext.onError(-100, "必须参数缺失: filePath is null");
            return;
        }

        Context context = getContext(msiContext);
        if (context == null) {
            msiContext.onError(-107, "getContext() null");
            return;
        }

        MSIFileASRHelper.instance.recognizeFile(msiContext, context, param);
    }

    /**
     * Default-scope twin of asrInit. Delegating keeps validation and the MsiASRSetting state
     * shared between both scopes.
     */
    @MsiApiMethod(name = "asrInit", request = ASRInitParam.class, scope = "default", onUiThread = true)
    public void msiDefaultASRInit(ASRInitParam asrInitParam, MsiContext msiContext) {
        Object[] objArr = {asrInitParam, msiContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12382319)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12382319);
            return;
        }
        msiASRInit(asrInitParam, msiContext);
    }

    @MsiApiMethod(name = "asrStartRecognize", request = ASRStartParam.class,
            response = ASRRecognizeResult.class, scope = "default", onUiThread = true)
    public void msiDefaultASRStartRecognize(ASRStartParam asrStartRecognizeParam, MsiContext msiContext) {
        Object[] objArr = {asrStartRecognizeParam, msiContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2569004)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2569004);
            return;
        }
        msiASRStartRecognize(asrStartRecognizeParam, msiContext);
    }

    @MsiApiMethod(name = "asrEndRecognize", scope = "default", onUiThread = true)
    public void msiDefaultASRStopRecognize(MsiContext msiContext) {
        Object[] objArr = {msiContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16609771)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16609771);
            return;
        }
        msiASRStopRecognize(msiContext);
    }

    @MsiApiMethod(name = "asrRecognizeFile", request = FileRecognizeParam.class,
            response = ASRRecognizeResult.class, scope = "default", onUiThread = true)
    public void msiDefaultASRFileRecognize(FileRecognizeParam fileRecognizeParam,
                                           MsiContext msiContext) {
        Object[] objArr = {fileRecognizeParam, msiContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3782603)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3782603);
            return;
        }
        msiASRFileRecognize(fileRecognizeParam, msiContext);
    }
}
