package unnamed;

import android.content.Context;

import com.dianping.base.push.pushservice.StatisticsProtocol;

import org.json.JSONObject;

/**
 * Builds the statistics line of a push channel's result for a message (a StatisticsProtocol state
 * with the message's labels).
 */
public class StatisticsBuilder {

    private StatisticsBuilder() {
    }

    public static String build(Context context, int state, JSONObject labels) {
        return StatisticsProtocol.buildStatsLog(context, state, labels);
    }
}
