/*
 * Common base that lets a host forward new intents to any Wi-Fi connection fragment.
 */
package com.meituan.android.pin.bosswifi.connector.inner;

import android.content.Intent;
import android.support.v4.app.Fragment;

public abstract class BaseWifiFragment extends Fragment {
    public abstract void onNewIntent(Intent intent);
}
