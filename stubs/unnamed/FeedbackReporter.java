/*
 * Stand-in for the Midas ad SDK's feedback reporter (the ad server is outside this project): a
 * user's feedback on an ad is logged here and sent nowhere.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

public class FeedbackReporter {

    private static final String TAG = "FeedbackReporter";

    private final Context context;

    public FeedbackReporter(Context context) {
        this.context = context;
    }

    /** feedback: the ad's feedback string; act: the user's action; thirdUrls: third-party report links. */
    public void sendFeedback(String feedback, int act, List<String> thirdUrls, Map<String, String> extra) {
        Log.d(TAG, "ad feedback act=" + act + " feedback=" + feedback + " thirdUrls="
                + (thirdUrls == null ? 0 : thirdUrls.size()) + " extra=" + extra);
    }
}
