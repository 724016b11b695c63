package com.dianping.common;

import android.content.Context;
import android.content.Intent;

/**
 * A service of the app that an intent is handed to (when it is enabled), and that takes the
 * result of the work it started, e.g. the download link of an upgrade.
 */
public interface IntentReceiver {

    void onReceive(Context context, Intent intent);

    boolean isEnabled();

    void onResult(String data);
}
