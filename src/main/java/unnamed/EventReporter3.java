/*
 * Declares an on/off event reporter that builds parameter maps and receives start, error, success
 * and finish callbacks, each with an MscReporter, timestamp and message.
 */
package unnamed;

import java.util.Map;

public interface EventReporter3 {
    boolean isEnabled();

    Map<String, Object> buildParams(int type, String key, String value);

    void onStart(MscReporter reporter, long timestamp, String message);

    void onError(MscReporter reporter, long timestamp, String message, Exception throwable);

    void onSuccess(MscReporter reporter, long timestamp, String message);

    void onFinish(MscReporter reporter, long timestamp, String message);
}
