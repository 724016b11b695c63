/*
 * Holds the arguments of one share request so they can be run later as a Runnable. The bridge,
 * activity, title, text, link, JsCallback3 options and dialog flag are kept in final fields, and
 * run passes them all, in that order, to RecceKnbBridge.callKnbBridgeOnUi.
 */
package unnamed;

import android.app.Activity;

final class ShareActionRunnable implements Runnable {

    private final RecceKnbBridge host;

    private final Activity activity;

    private final String shareTitle;

    private final String shareText;

    private final String shareLink;

    private final JsCallback3 shareOptions;

    private final boolean showDialog;

    private ShareActionRunnable(RecceKnbBridge host, Activity activity, String shareTitle, String shareText, String shareLink, JsCallback3 shareOptions, boolean showDialog) {
        this.host = host;
        this.activity = activity;
        this.shareTitle = shareTitle;
        this.shareText = shareText;
        this.shareLink = shareLink;
        this.shareOptions = shareOptions;
        this.showDialog = showDialog;
    }

    /**
     * Factory returning the plain Runnable type, so callers can post it without knowing this
     * class.
     */
    public static Runnable create(RecceKnbBridge host, Activity activity, String shareTitle, String shareText, String shareLink, JsCallback3 shareOptions, boolean showDialog) {
        return new ShareActionRunnable(host, activity, shareTitle, shareText, shareLink, shareOptions, showDialog);
    }

    /**
     * Each run makes the same call with the same captured values, so posting the instance twice
     * shares once per run.
     */
    @Override
    public void run() {
        RecceKnbBridge.callKnbBridgeOnUi(host, activity, shareTitle, shareText, shareLink, shareOptions, showDialog);
    }
}
