package com.sankuai.merchant.platform.base.intent;

import android.content.Context;
import android.net.Uri;

/**
 * Opens an in-app page by uri: {@link IntentLauncher} under the name some screens call.
 */
public final class BaseIntentBuilder {
    private BaseIntentBuilder() {
    }

    public static boolean openUri(Context context, Uri uri) {
        return IntentLauncher.open(context, uri);
    }
}
