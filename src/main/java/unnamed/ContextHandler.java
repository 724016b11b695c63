package unnamed;

import android.content.Context;

/**
 * What the voice-call banner reports: an answer or card tap (with the action status to pass on to
 * the call page: "accept", "reject", "unanswered"), the reject button, or closing the banner.
 */
public interface ContextHandler {
    void onAction(Context context, String actionStatus);

    void onReject(Context context);

    void onClose(Context context);
}
