/*
 * State changes and failures carry a requestCode and Bundle, while a received token arrives alone.
 */
package com.meituan.android.yoda.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

public interface YodaStateListener {

    void onStateChanged(String requestCode, int state, @Nullable Bundle extraBundle);

    void onTokenReceived(String token);

    void onStateFailed(String requestCode, int errorCode, Bundle extraBundle);
}
