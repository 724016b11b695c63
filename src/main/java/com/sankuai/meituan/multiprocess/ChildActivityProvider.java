/*
 * Gives the main-process Activity class and an array of child-process Activity classes, both
 * declared non-null.
 */
package com.sankuai.meituan.multiprocess;

import android.app.Activity;
import android.support.annotation.NonNull;

public interface ChildActivityProvider {
    @NonNull
    Class<? extends Activity> getMainProcessActivity();

    @NonNull
    Class<? extends Activity>[] getChildProcessActivity();
}
