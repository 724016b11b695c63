package unnamed;

import android.content.Context;

import com.dianping.base.push.pushservice.StatisticsProtocol;
import com.dianping.networklog.Logan;

import org.json.JSONObject;

/**
 * Push helpers of the app's own push channel: the channel's token, and the record of each message
 * that was shown as a notification.
 */
public class PushUtils {

    /** Logan type of the push statistics records. */
    private static final int LOG_TYPE_PUSH = 6;

    public static String getPushToken(Context context) {
        return AppConfig12.getPushToken(context);
    }

    /**
     * Records that a message was received and shown as a notification.
     */
    public static void recordReceivedMessage(Context context, String content) {
        recordMessageState(context, StatisticsProtocol.STATE_MSG_SHOWED, content);
    }

    /**
     * Records a state of a message (one of StatisticsProtocol's STATE_MSG_* values): a statistics
     * record with its group id, message id and channel (1, the app's own channel, when it names
     * none). A payload that cannot be parsed is recorded with no labels.
     */
    public static void recordMessageState(Context context, int state, String content) {
        JSONObject labels = new JSONObject();
        try {
            JSONObject data = new JSONObject(content);
            labels.put("groupid", data.optString("groupid", ""));
            labels.put("pushmsgid", data.optString("pushmsgid", ""));
            labels.put("type", data.optInt("pushchannel", StatisticsProtocol.PUSH_CHANNEL_DP));
        } catch (Exception e) {
            // malformed or null payload: labels stay as they are
        }
        String log = StatisticsProtocol.buildStatsLog(context, state, labels);
        Logan.w(log, LOG_TYPE_PUSH);
    }
}
