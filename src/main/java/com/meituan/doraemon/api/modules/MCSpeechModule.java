/*
 * Exposes speech recognition to the JS side as a module. invoke routes four method names to init,
 * start, stop and destroy, and each of them answers through the given result callback. Init sets
 * up the shared AudioRecordHelper singleton with the caller's appKey and secretKey plus the app's
 * UUID and category id, then keeps a reference to it in audioHelper. Start needs that helper, a
 * non-empty appKey, a scene token and microphone permission before it begins listening.
 * Recognition output does not come back through the start callback: DefaultSpeechEventListener
 * turns library events into maps emitted to JS under ACTION, tagged by errorCode. The isRecording
 * flag makes start refuse while a session is marked active and makes stop refuse when none is.
 */
package com.meituan.doraemon.api.modules;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.ai.speech.base.environment.IAsrEnvironment;
import com.meituan.ai.speech.base.net.data.RecogResult;
import com.meituan.ai.speech.base.sdk.AsrConfig;
import com.meituan.ai.speech.base.sdk.RecogCallback;
import com.meituan.ai.speech.sdk.helper.AudioRecordHelper;
import com.meituan.ai.speech.sdk.record.RecordConfig;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.api.utils.DataFormatChecker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls are expected in the order init, then start/stop pairs, then destroy; after destroy, init
 * must run again before start can succeed.
 */
public class MCSpeechModule extends MCBaseModule {

    public static final String MODULE_NAME = "MCSpeechModule";
    public static final String ACTION = "MCSpeechAction";
    /**
     * These tags go in the errorCode field of events emitted under ACTION and tell final, volume,
     * interim and timeout events apart; failure events put the library's own code in that same
     * field.
     */
    public static final int RECOGNIZE_RESULT = 1;
    public static final int VOICE_DB_SIZE = 2;
    public static final int Recognize_TEMP_RESULT = 3;
    public static final int OVER_TIME_CLOSE = 4;


    /**
     * Set only by a fully successful init and cleared by destroy. While it is null, start fails
     * with -101 and stop and destroy report a context error.
     */
    public AudioRecordHelper audioHelper;
    /**
     * True from permission grant until stop or destroy. Listener events, including timeout and
     * failure, leave it unchanged, so a new start after a timeout still gets -103 until stop is
     * called.
     */
    public boolean isRecording;
    /**
     * Read by start, and also by the IAsrEnvironment built in init, whose getAppKey returns this
     * field's current value rather than the value at init time.
     */
    public String appKey;

    public MCSpeechModule(MCContext mcContext) {
        super(mcContext);
        isRecording = false;
    }

    @Override
    @NonNull
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public void invoke(@NonNull String methodName, IModuleMethodArgumentMap data, IModuleResultCallback callback) {
        // Unknown names get a not-exist error and are logged together with the name.
        switch (methodName) {
            case "initSpeechRecognize":
                initSpeechRecognize(data, callback);
                break;
            case "startSpeechRecognize":
                startSpeechRecognize(data, callback);
                break;
            case "stopSpeechRecognize":
                stopSpeechRecognize(callback);
                break;
            case "destroySpeechRecognize":
                destroySpeechRecognize(callback);
                break;
            default:
                ErrorCodeMsg.notExistFunctionCallBack(methodName, callback);
                MCLog.codeLog(getModuleName(), new Throwable("MethodKey:" + methodName));
                break;
        }
    }

    private void initSpeechRecognize(IModuleMethodArgumentMap data, IModuleResultCallback callback) {
        Context context = getContext();
        if (context == null) {
            ErrorCodeMsg.contextErrorCallBack(callback);
            return;
        }
        if (data == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        // appKey is stored as soon as it is a String, before secretKey is checked. A call rejected
        // for a missing or non-string secretKey therefore still replaces the stored key, while
        // audioHelper keeps its previous value.
        if (data.hasKey("appKey")) {
            if (data.getType("appKey") == ModuleArgumentType.String) {
                appKey = data.getString("appKey");
                if (data.hasKey("secretKey")) {
                    if (data.getType("secretKey") == ModuleArgumentType.String) {
                        String secretKey = data.getString("secretKey");
                        String uuId = APIEnviroment.getInstance().getUUID();
                        int catID = APIEnviroment.getInstance().getAppCatId();
                        // catID, uuId and secretKey are captured as local values taken now; only
                        // getAppKey reads a field, so it can change with later init calls.
                        AudioRecordHelper.Companion.getInstance().init(context, new IAsrEnvironment() {
                            @Override
                            public int getAppId() {
                                return catID;
                            }

                            @NotNull
                            @Override
                            public String getAppKey() {
                                return appKey;
                            }

                            @NotNull
                            @Override
                            public String getUUID() {
                                return uuId;
                            }

                            @NotNull
                            @Override
                            public String getSecretKey() {
                                return secretKey;
                            }
                        });
                        // The reference is kept only after init succeeds, so start and stop can
                        // tell whether init has run.
                        audioHelper = AudioRecordHelper.Companion.getInstance();
                        ErrorCodeMsg.defSuccessCallBack(callback);
                    } else {
                        ErrorCodeMsg.paramsErrorCallBack(callback);
                    }
                } else {
                    ErrorCodeMsg.paramsErrorCallBack(callback);
                }
            } else {
                ErrorCodeMsg.paramsErrorCallBack(callback);
            }
        } else {
            ErrorCodeMsg.paramsErrorCallBack(callback);
        }
    }

    private void startSpeechRecognize(IModuleMethodArgumentMap data, IModuleResultCallback callback) {
        // Without a callback nothing can be reported, so the call is ignored.
        if (callback == null) {
            return;
        }
        if (data == null || TextUtils.isEmpty(appKey)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        if (audioHelper == null) {
            callback.fail(-101, ErrorCodeMsg.getMsg(-101));
            return;
        }

        // Keys that are absent or of the wrong type are skipped silently and leave the AsrConfig
        // defaults in place; only a non-map asrParams rejects the call. Example: asrParams
        // {asrModel: "5"} is accepted with asrModel ignored, while asrParams "x" returns a params
        // error.
        final AsrConfig asrConfig = new AsrConfig();
        if (data.hasKey("asrParams")) {
            if (data.getType("asrParams") == ModuleArgumentType.Map && data.getMap("asrParams") != null) {
                IModuleMethodArgumentMap map = data.getMap("asrParams");
                if (map.hasKey("asrModel") && map.getType("asrModel") == ModuleArgumentType.Number) {
                    asrConfig.setAsrModel(map.getInt("asrModel"));
                }
                if (map.hasKey("asrSoundModel") && map.getType("asrSoundModel") == ModuleArgumentType.Number) {
                    asrConfig.setAsrSubModelId(map.getInt("asrSoundModel"));
                }
                if (map.hasKey("isIgnoreTempResult") && map.getType("isIgnoreTempResult") == ModuleArgumentType.Number) {
                    asrConfig.setIgnoreTempResult(map.getInt("isIgnoreTempResult"));
                }
                if (map.hasKey("isNeedPunctuation") && map.getType("isNeedPunctuation") == ModuleArgumentType.Number) {
                    asrConfig.setNeedPunctuation(map.getInt("isNeedPunctuation"));
                }
                if (map.hasKey("recordSoundMaxTime") && map.getType("recordSoundMaxTime") == ModuleArgumentType.Number) {
                    asrConfig.setRecordSoundMaxTime(map.getInt("recordSoundMaxTime"));
                }
                if (map.hasKey("bizData") && map.getType("bizData") == ModuleArgumentType.String) {
                    asrConfig.setBizData(map.getString("bizData"));
                }

                if (map.hasKey("resultCount") && map.getType("resultCount") == ModuleArgumentType.Number) {
                    asrConfig.setResultCount(map.getInt("resultCount"));
                }
                if (map.hasKey("rate") && map.getType("rate") == ModuleArgumentType.Number) {
                    asrConfig.setRate(map.getInt("rate"));
                }
                if (map.hasKey("checkUltrashortAudio") && map.getType("checkUltrashortAudio") == ModuleArgumentType.Boolean) {
                    asrConfig.setCheckUltrashortAudio(map.getBoolean("checkUltrashortAudio"));
                }
                if (map.hasKey("isSupportVad16") && map.getType("isSupportVad16") == ModuleArgumentType.Boolean) {
                    asrConfig.setSupportVad16(map.getBoolean("isSupportVad16"));
                }
                if (map.hasKey("isSupportCodec") && map.getType("isSupportCodec") == ModuleArgumentType.Boolean) {
                    asrConfig.setSupportCodec(map.getBoolean("isSupportCodec"));
                }
                if (map.hasKey("transmitAudioLength") && map.getType("transmitAudioLength") == ModuleArgumentType.Number) {
                    asrConfig.setTransmitAudioLength(map.getInt("transmitAudioLength"));
                }
            } else {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
        }

        // This check runs after asrParams parsing, so a malformed asrParams reports a params error
        // even during an active session.
        if (isRecording) {
            callback.fail(-103, ErrorCodeMsg.getMsg(-103));
            return;
        }

        // The scene token is used twice: for the permission request and as the record config's
        // privacy scene token.
        String sceneToken = DataFormatChecker.getSceneToken(data);
        if (TextUtils.isEmpty(sceneToken)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        String[] array = {"Microphone"};
        final RecordConfig recordConfig = new RecordConfig();
        recordConfig.setPrivacySceneToken(sceneToken);

        // The permission request is asynchronous, and the result callback fires only from
        // onGranted or onDenied. A denial leaves isRecording false, so start can be retried.
        getMCContext().requestAPIPermissons("startSpeechRecognize", array, sceneToken, new IPermissionCallback() {
            @Override
            public void onGranted(String sceneToken) {
                APIEnviroment.getInstance().getUUID();
                // The flag is set before startListening, so a second start arriving later is
                // refused with -103 even if the library has not begun.
                isRecording = true;
                audioHelper.startListening(getContext(), appKey, asrConfig, recordConfig, new DefaultSpeechEventListener());
                ErrorCodeMsg.defSuccessCallBack(callback);
            }

            @Override
            public void onDenied(int code, String message) {
                ErrorCodeMsg.errorPermissionCallback(code, callback, message);
            }
        });
    }

    private void stopSpeechRecognize(IModuleResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (audioHelper == null) {
            ErrorCodeMsg.contextErrorCallBack(callback);
            return;
        }
        if (!isRecording) {
            callback.fail(-102, ErrorCodeMsg.getMsg(-102));
            return;
        }
        // The flag is cleared before stopListening. The helper stays set up, so start can be
        // called again without init.
        isRecording = false;
        audioHelper.stopListening();
        ErrorCodeMsg.defSuccessCallBack(callback);
    }

    private void destroySpeechRecognize(IModuleResultCallback callback) {
        if (audioHelper == null) {
            ErrorCodeMsg.contextErrorCallBack(callback);
            return;
        }
        // After destroy the reference is dropped, so start fails with -101 until init runs again.
        audioHelper.destroy();
        audioHelper = null;
        isRecording = false;
        ErrorCodeMsg.defSuccessCallBack(callback);
    }

    private class DefaultSpeechEventListener implements RecogCallback {

        @Override
        public void start(@NotNull String s) {
        }

        @Override
        public void onVoiceDBSize(double v) {
            // The volume level is forwarded unchanged as a double in data.
            IModuleMethodArgumentMap argumentMap = newArgMap();
            argumentMap.putInt("errorCode", VOICE_DB_SIZE);
            argumentMap.putDouble("data", v);
            getMCContext().emitEventMessageToJS(ACTION, argumentMap);
        }

        @Override
        public void tempResult(@Nullable String s, @NotNull RecogResult recogResult) {
            // Interim and final results share one payload layout and differ only by their
            // errorCode tag.
            IModuleMethodArgumentMap argumentMap = newArgMap();
            argumentMap.putInt("errorCode", Recognize_TEMP_RESULT);
            argumentMap.putMap("data", getRecogResultMap(recogResult));
            getMCContext().emitEventMessageToJS(ACTION, argumentMap);
        }

        @Override
        public void success(@Nullable String s, @NotNull RecogResult recogResult) {
            IModuleMethodArgumentMap argumentMap = newArgMap();
            argumentMap.putInt("errorCode", RECOGNIZE_RESULT);
            argumentMap.putMap("data", getRecogResultMap(recogResult));
            getMCContext().emitEventMessageToJS(ACTION, argumentMap);
        }

        private IModuleMethodArgumentMap getRecogResultMap(RecogResult o) {
            // vad_info is put into a JSONObject and merged into the map with append. If put
            // throws, the error is printed and the empty object is still appended. The sentences
            // list is copied into an argument array, and the remaining fields are copied by name.
            IModuleMethodArgumentMap argumentMap = newArgMap();
            JSONObject vad_info = new JSONObject();
            try {
                vad_info.put("vad_info", o.getVad_info());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            argumentMap.append(vad_info);

            IModuleMethodArgumentArray array = getModuleArgumentFactory().createMethodArgumentArrayInstance();
            array.copyFrom(o.getSentences());

            argumentMap.putInt("res_index", o.getRes_index());
            argumentMap.putString("text", o.getText());
            argumentMap.putString("session_id", o.getSession_id());
            argumentMap.putString("file_url", o.getFile_url());
            argumentMap.putInt("speech_time", o.getSpeech_time());
            argumentMap.putString("biz_data", o.getBiz_data());
            argumentMap.putArray("sentences", array);
            return argumentMap;
        }

        @Override
        public void onOvertimeClose(@NotNull String s) {
            IModuleMethodArgumentMap argumentMap = newArgMap();
            argumentMap.putInt("errorCode", OVER_TIME_CLOSE);
            // The message string is fixed, so JS should detect this case by errorCode
            // OVER_TIME_CLOSE rather than by the text.
            argumentMap.putString("data", "录音超时");
            getMCContext().emitEventMessageToJS(ACTION, argumentMap);
        }

        /**
         * The library's numeric code goes in "errorCode" and the message in "data"; its string
         * argument is dropped.
         */
        @Override
        public void failed(@Nullable String s, int i, @NotNull String message) {
            IModuleMethodArgumentMap argumentMap = newArgMap();
            argumentMap.putInt("errorCode", i);
            argumentMap.putString("data", message);
            getMCContext().emitEventMessageToJS(ACTION, argumentMap);
        }

        /**
         * Each event builds a fresh map from the factory, so emitted payloads never share a map
         * instance.
         */
        private IModuleMethodArgumentMap newArgMap() {
            return getModuleArgumentFactory().createMethodArgumentMapInstance();
        }
    }
}
