package com.meituan.android.common.locate;

import android.content.Context;

/**
 * Makes MasterLocators: a context, the network client the location server would use, an unused
 * slot, the auth key, the business type and a mode flag (0 = main process).
 */
public interface MasterLocatorFactory {
    MasterLocator createMasterLocator(Context context, Object networkClient, Object extra, String authKey, int type, int mode);
}
