/*
 * Declares navigation from an Activity either to a URL or to a target object, each call carrying
 * tag, user key, code and a state map, plus an adapt conversion to AppConfig8.
 */
package unnamed;

import android.app.Activity;

import java.util.Map;

public interface ActivityNavigator {

    void navigate(
            Activity activity,
            String url,
            String user_key,
            String tag,
            String code,
            Map<String, Object> state
    );

    void navigateWithObject(
            Activity activity,
            Object target,
            String tag,
            String user_key,
            String config,
            String code,
            Map<String, Object> state
    );

    AppConfig8 adapt(Object roomSid);
}
