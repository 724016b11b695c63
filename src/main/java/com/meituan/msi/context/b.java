package com.meituan.msi.context;

import android.content.Intent;

/**
 * The outcome of an activity an API started for a result: the activity's result, or why it could not start.
 */
public interface b {
    void a(int resultCode, Intent data);

    void a(int errorCode, String message);
}
