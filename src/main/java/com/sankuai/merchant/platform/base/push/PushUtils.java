package com.sankuai.merchant.platform.base.push;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback2;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;
import com.sankuai.merchant.platform.base.push.data.PushMonitorData;
import com.sankuai.merchant.platform.base.push.data.VoicePushAckModel;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.platform.net.ApiResponse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppEnvironment;
import unnamed.ContextHolder;
import unnamed.LogUtils;
import unnamed.ServiceLocator;

/**
 * Voice push bookkeeping: acknowledgements of each voice's stages (reach, play_success, play_fail)
 * to the voice ack API, the voice events in the log, and the push trace records of the trace API.
 */
public class PushUtils {

    private static final String TAG = "PushUtils";
    /** Logan type of the voice push records. */
    private static final int LOG_TYPE_VOICE = 3;

    /**
     * A voice can be played when it has an id and something to play: its own text/file or a play
     * type.
     */
    public static boolean isValidVoicePush(String customVoice, String voiceId, String audioPlayType) {
        return !TextUtils.isEmpty(voiceId) && (!TextUtils.isEmpty(customVoice) || !TextUtils.isEmpty(audioPlayType));
    }

    public static void ackVoicePush(PushVoiceModel voiceModel, String ackType) {
        if (voiceModel == null) {
            return;
        }
        ackVoicePushList(Collections.singletonList(voiceModel), ackType);
    }

    /** Acknowledges one voice with a remark (the play result code). */
    public static void ackSingleVoicePush(PushVoiceModel voiceModel, String ackType, String remark) {
        if (voiceModel == null) {
            return;
        }
        VoicePushAckModel ack = buildAck(voiceModel, ackType);
        ack.setRemark(remark);
        postAcks(Collections.singletonList(ack));
    }

    public static void ackVoicePushList(List<PushVoiceModel> voiceModels, String ackType) {
        if (voiceModels == null || voiceModels.isEmpty()) {
            return;
        }
        List<VoicePushAckModel> acks = new ArrayList<>(voiceModels.size());
        for (PushVoiceModel voiceModel : voiceModels) {
            if (voiceModel != null) {
                acks.add(buildAck(voiceModel, ackType));
            }
        }
        postAcks(acks);
    }

    /** Writes the voice's stage to the log, where the voice's path through the app is followed. */
    public static void dispatchVoicePush(PushVoiceModel voiceModel, String ackType) {
        if (voiceModel == null) {
            return;
        }
        Logan.w(voiceRecord(voiceModel, ackType, null, null).toString(), LOG_TYPE_VOICE);
    }

    public static void dispatchVoicePushList(List<PushVoiceModel> voiceModels, String ackType) {
        if (voiceModels == null) {
            return;
        }
        for (PushVoiceModel voiceModel : voiceModels) {
            dispatchVoicePush(voiceModel, ackType);
        }
    }

    /** Writes the outcome of playing a voice (its code and message) to the log. */
    public static void handleVoicePush(PushVoiceModel voiceModel, String ackType, String code, String message) {
        if (voiceModel == null) {
            return;
        }
        Logan.w(voiceRecord(voiceModel, ackType, code, message).toString(), LOG_TYPE_VOICE);
    }

    /** Sends a trace record; null fields are left out. */
    public static void reportPushTrace(PushMonitorData data, Context context) {
        if (data == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        putIfSet(params, "accountId", data.getAccountId());
        putIfSet(params, "bizAcctId", data.getBizAcctId());
        putIfSet(params, "action", data.getAction());
        putIfSet(params, "businessType", data.getBusinessType());
        putIfSet(params, "messageId", data.getMessageId());
        putIfSet(params, "traceId", data.getTraceId());
        putIfSet(params, "pushToken", data.getPushToken());
        putIfSet(params, "messageType", data.getMessageType());
        putIfSet(params, "pushMessageId", data.getPushMessageId());
        putIfSet(params, "extra", data.getExtra());
        putIfSet(params, "network", networkName(context));
        try {
            ServiceLocator.getService().postTraceInfo(params).enqueue(new Callback2<ApiResponse<String>>() {
                @Override
                public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                    LogUtils.d(TAG, "trace sent: " + data.getAction());
                }

                @Override
                public void onFailure(Call<ApiResponse<String>> call, Throwable throwable) {
                    LogUtils.warn(TAG, "trace failed: " + throwable);
                }
            });
        } catch (Exception e) {
            LogUtils.warn(TAG, "trace failed: " + e);
        }
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    private static VoicePushAckModel buildAck(PushVoiceModel voiceModel, String ackType) {
        Context context = ContextHolder.appContext;
        VoicePushAckModel ack = new VoicePushAckModel();
        ack.setAckType(ackType);
        ack.setType(voiceModel.getType());
        ack.setVoiceId(voiceModel.getVoiceId());
        ack.setTimestamp(voiceModel.getTimestamp());
        ack.setPoiId(voiceModel.getPoiId());
        ack.setCustomVoice(voiceModel.getCustomVoice());
        ack.setAudioPlayType(voiceModel.getAudioPlayType());
        ack.setChannel(voiceModel.getChannel());
        ack.setUuid(AppEnvironment.getUuid());
        ack.setSharkToken(SharkPushManager.getUnionId());
        ack.setPushToken(AppEnvironment.getAppSignature());
        ack.setVolume(mediaVolume(context));
        ack.setNetwork(networkName(context));
        ack.setOs("android " + Build.VERSION.RELEASE);
        ack.setDevice(Build.MODEL);
        return ack;
    }

    private static void postAcks(final List<VoicePushAckModel> acks) {
        if (acks.isEmpty()) {
            return;
        }
        try {
            ServiceLocator.getService().postVoicePushAck(acks).enqueue(new Callback2<ApiResponse<String>>() {
                @Override
                public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                    LogUtils.d(TAG, "voice ack sent: " + acks.size());
                }

                @Override
                public void onFailure(Call<ApiResponse<String>> call, Throwable throwable) {
                    LogUtils.warn(TAG, "voice ack failed: " + throwable);
                }
            });
        } catch (Exception e) {
            LogUtils.warn(TAG, "voice ack failed: " + e);
        }
    }

    private static JSONObject voiceRecord(PushVoiceModel voiceModel, String ackType, String code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("tag", "voice_push");
            json.put("ackType", ackType);
            json.put("voiceId", voiceModel.getVoiceId());
            json.put("type", voiceModel.getType());
            json.put("channel", voiceModel.getChannel());
            json.put("timestamp", voiceModel.getTimestamp());
            json.put("audioPlayType", voiceModel.getAudioPlayType());
            if (code != null) {
                json.put("code", code);
            }
            if (message != null) {
                json.put("message", message);
            }
        } catch (Exception e) {
            // JSONObject.put only fails on non-finite numbers
        }
        return json;
    }

    private static int mediaVolume(Context context) {
        if (context == null) {
            return -1;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager == null ? -1 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private static String networkName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            return info.getTypeName();
        } catch (Exception e) {
            return null;
        }
    }
}
