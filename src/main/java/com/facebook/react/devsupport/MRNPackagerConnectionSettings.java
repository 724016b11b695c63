/*
 * Packager connection settings that keep the debug host in memory. A host set through
 * setDebugServerHost takes precedence. Otherwise the platform's default server host is returned,
 * with a logged hint about adb reverse port forwarding when that default is the device localhost.
 */
package com.facebook.react.devsupport;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.modules.systeminfo.AndroidInfoHelpers;
import com.facebook.react.packagerconnection.PackagerConnectionSettings;
import com.meituan.android.paladin.b;

public class MRNPackagerConnectionSettings extends PackagerConnectionSettings {

    static {
        b.a(-4583516919003782864L);
    }

    private static final String TAG = "MRNPackagerConnectionSettings";
    private final Context mAppContext;
    /**
     * Null until setDebugServerHost runs. A null or empty value makes getDebugServerHost fall back
     * to the default host.
     */
    private String mServerHost;

    public MRNPackagerConnectionSettings(Context appContext) {
        super(appContext);
        mAppContext = appContext;
    }

    @Override
    public String getDebugServerHost() {
        if (!TextUtils.isEmpty(mServerHost)) {
            return mServerHost;
        }
        String serverHost = AndroidInfoHelpers.getServerHost(mAppContext);
        if (serverHost.equals(AndroidInfoHelpers.DEVICE_LOCALHOST)) {
            FLog.w(
                    TAG,
                    "You seem to be running on device. Run '" +
                            AndroidInfoHelpers.getAdbReverseTcpCommand(mAppContext) +
                            "' " + "to forward the debug server's port to the device.");
        }
        return serverHost;
    }

    @Override
    public void setDebugServerHost(String host) {
        mServerHost = host;
    }

    @Override
    public String getInspectorServerHost() {
        // Returns the stored host with no fallback, so it is null until a host is set.
        return mServerHost;
    }
}
