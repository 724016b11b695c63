package com.meituan.epassport.base;

import unnamed.AppInfo8;

/**
 * Holds the host's RequiredParams for the whole SDK. Before the host sets any, every getter of
 * the held params answers its "not set" value.
 */
public enum ParamsManager {
    INSTANCE;

    private static final RequiredParams NONE = new RequiredParams() {
    };

    private volatile RequiredParams requiredParams;

    public void setParams(RequiredParams params) {
        this.requiredParams = params;
    }

    /** The app information given at install, read through the RequiredParams getters. */
    public void setParams(final AppInfo8 appInfo) {
        if (appInfo == null) {
            this.requiredParams = null;
            return;
        }
        this.requiredParams = new RequiredParams() {
            @Override
            public String getAppKey() {
                return appInfo.getAppKey();
            }

            @Override
            public String getSessionId() {
                return appInfo.getSessionId();
            }

            @Override
            public String getFingerPrint() {
                return appInfo.getSessionId();
            }

            @Override
            public String getChannel() {
                return appInfo.getChannel();
            }

            @Override
            public boolean isDebug() {
                return appInfo.isDebug();
            }
        };
    }

    public RequiredParams getRequiredParams() {
        RequiredParams params = requiredParams;
        return params != null ? params : NONE;
    }
}
