package com.meituan.android.common.locate;

import android.content.Context;

/**
 * Makes MasterLocators. The network client and the process flag are what the location server
 * would use; the platform's own providers need neither.
 */
public class MasterLocatorFactoryImpl implements MasterLocatorFactory {

    public MasterLocator createMasterLocator(Context context, Object networkClient, String authKey, int type,
                                             boolean subProcess) {
        return new MasterLocator(context, authKey, type);
    }

    @Override
    public MasterLocator createMasterLocator(Context context, Object networkClient, Object extra, String authKey, int type, int mode) {
        return createMasterLocator(context, networkClient, authKey, type, mode != 0);
    }
}
