package com.meituan.android.base.abtestsupport;

import android.content.Context;

import com.sankuai.meituan.abtestv2.ABTestManager;

/**
 * Finds the AB test service: the strategies the AB test manager holds for this device.
 */
public final class ABTestServiceLocator {

    private ABTestServiceLocator() {
    }

    public static ABTestSupportService getService(Context context) {
        final ABTestManager manager = ABTestManager.getInstance(context);
        return new ABTestSupportService() {
            @Override
            public String getValue(String key) {
                return manager.getExpressionValue(key);
            }
        };
    }
}
