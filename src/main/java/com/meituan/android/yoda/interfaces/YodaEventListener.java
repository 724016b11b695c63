/*
 * Listener whose callbacks are all tagged by a requestCode string. Events carry an int and an
 * optional Bundle, and failures carry a retrofit Error.
 */
package com.meituan.android.yoda.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

public interface YodaEventListener {

    void onEvent(String requestCode, int event, @Nullable Bundle extraBundle);

    void onFailure(String requestCode, com.meituan.android.yoda.retrofit.Error error);

    void onMessage(String requestCode, String message);

    void onEventCompleted(String requestCode, int event, @Nullable Bundle extraBundle);
}
