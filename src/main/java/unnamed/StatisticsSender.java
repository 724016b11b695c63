package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.networklog.Logan;

/**
 * Sends push statistics lines: they go to Logan under the push statistics type, as
 * {@link PushUtils} records them.
 */
public class StatisticsSender {

    /** Logan type of the push statistics records. */
    private static final int LOG_TYPE_PUSH = 6;

    private static volatile StatisticsSender instance;

    private StatisticsSender() {
    }

    public static StatisticsSender getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsSender.class) {
                if (instance == null) {
                    instance = new StatisticsSender();
                }
            }
        }
        return instance;
    }

    public void send(String line) {
        if (!TextUtils.isEmpty(line)) {
            Logan.w(line, LOG_TYPE_PUSH);
        }
    }
}
