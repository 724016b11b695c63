/*
 * Declares operations an implementer supplies: downloading a URL, reporting login state, launching
 * an intent and recording an event.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public interface DownloadBridge {
    void download(String url);
    boolean isLogin();
    void launchIntent(Context context, Intent intent);
    void recordEvent(String eventId, String page, String desc, String clickLabel, long timestamp);
}
