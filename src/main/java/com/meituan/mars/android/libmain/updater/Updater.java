/*
 * setRequester returns the Updater for chaining, then startUpdate runs the update with a Context.
 */
package com.meituan.mars.android.libmain.updater;

import android.content.Context;

import com.meituan.mars.android.libmain.provider.NetworkRequester;

public interface Updater {
    Updater setRequester(NetworkRequester requester);

    void startUpdate(Context context);
}
