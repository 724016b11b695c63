package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a link of another app (e.g. mtdp://...) from an activity, for a result when a request code
 * is set; when no installed app takes the link and fallback is on, opens the fallback address (the
 * app's download page) in the browser instead. Built by BrowserOpenerBuilder, run by TaskRunner.
 */
public class BrowserOpener implements Runnable {

    private final Activity activity;
    private final Uri uri;
    private final String fallbackUrl;
    private final int requestCode;
    private final boolean fallback;

    BrowserOpener(Activity activity, Uri uri, String fallbackUrl, int requestCode, boolean fallback) {
        this.activity = activity;
        this.uri = uri;
        this.fallbackUrl = fallbackUrl;
        this.requestCode = requestCode;
        this.fallback = fallback;
    }

    @Override
    public void run() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    if (requestCode > 0) {
                        activity.startActivityForResult(intent, requestCode);
                    } else {
                        activity.startActivity(intent);
                    }
                    return;
                } catch (ActivityNotFoundException ignored) {
                    // falls back below
                }
            }
        }
        if (fallback && !TextUtils.isEmpty(fallbackUrl)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
            } catch (ActivityNotFoundException ignored) {
                // no browser either: nothing to open
            }
        }
    }
}
