/*
 * Sends one metric event per call for a push voice playback. The event carries the value 1 under
 * "push_voice" and tags copied from the model, plus the event type, an optional code and message,
 * and a debug flag. A null model or an empty event type returns before anything is logged or sent.
 */
package unnamed;

import android.text.TextUtils;

import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;

import java.util.Arrays;

public class PushVoiceReporter {

    public static void reportVoiceLog(PushVoiceModel model, String eventType, String code, String message) {
        if (null == model || TextUtils.isEmpty(eventType)) {
            return;
        }

        // Writes a start line that includes the current ElsaInitializer state before the metric is
        // built.
        LogUtils8.writeLoganFormat("%s %s", "PushVoiceRaptorReporter", "send voice log start " + ElsaInitializer.getState());

        // The client is obtained anew on each call. Values and tags are collected on it and
        // dispatched by send at the end.
        MetricBuilder hellBull = ServiceLocator5.getPrimaryClient();
        hellBull.addValues("push_voice", Arrays.asList(1f));

        hellBull.addTags("type", model.getType());
        hellBull.addTags("poiId", model.getPoiIdStr());
        hellBull.addTags("needFilterPoi", model.isNeedFilterPoi() ? "1" : "0");
        hellBull.addTags("voiceId", model.getVoiceId());
        hellBull.addTags("customVoice", model.getCustomVoice());
        hellBull.addTags("timestamp", model.getTimestamp() + "");
        hellBull.addTags("channel", model.getChannel());
        hellBull.addTags("audioPlayType", model.getAudioPlayType());
        hellBull.addTags("eventType", eventType);

        // Code and message are tagged only when non-empty, so absent ones are left out of the
        // event instead of being sent empty.
        if (!TextUtils.isEmpty(code)) {
            hellBull.addTags("code", code);
        }

        if (!TextUtils.isEmpty(message)) {
            hellBull.addTags("message", message);
        }

        // The debug flag is encoded as "1" or "0", the same encoding used for needFilterPoi.
        hellBull.addTags("isDebug", AppEnvironment2.isDebugEnabled() ? "1" : "0");
        hellBull.send();
    }
}
