package com.meituan.mmp.lib.devtools;

import android.app.Activity;
import android.view.View;

/**
 * The debug badge a mini-program page shows in a debug build: it is put over the page's activity and shows the
 * page's description and which package version runs (online, test or preview).
 */
public interface DebugInfoView {

    void attachToActivity(Activity activity);

    /** Shows the text (with the version) and hands back the badge. */
    View showText(String text);

    void setDescription(String description);

    void setVersion(String version);
}
