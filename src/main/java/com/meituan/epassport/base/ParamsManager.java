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

    /** The part type set through the updater; 0 until the host sets one. */
    private volatile int partType;

    private final ParamsUpdater paramsUpdater = new ParamsUpdater() {
        @Override
        public void e(int type) {
            partType = type;
        }

        @Override
        public void m(String type) {
            try {
                partType = Integer.parseInt(type.trim());
            } catch (RuntimeException e) {
                // not a number: the part type stays as it was
            }
        }
    };

    public ParamsUpdater getParamsUpdater() {
        return paramsUpdater;
    }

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

            /** The host hands its numeric app id (the SSO client's host app id) as getLocationType. */
            @Override
            public String getAppId() {
                return String.valueOf(appInfo.getLocationType());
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

            /**
             * The part type the updater set; before any, the host's own (its getNetworkType answers
             * the same 1 or 2 from the account's bgSource that UserManager hands the updater).
             */
            @Override
            public int getPartType() {
                return partType != 0 ? partType : appInfo.getNetworkType();
            }

            /** The host hands its customer service number as getLanguage (none on POS terminals). */
            @Override
            public String getServicePhone() {
                return appInfo.getLanguage();
            }

            @Override
            public String getUUID() {
                return appInfo.getUUID();
            }

            @Override
            public String getOsVersion() {
                return appInfo.getOsVersion();
            }

            @Override
            public String getCountry() {
                return appInfo.getCountry();
            }

            @Override
            public int getNetworkType() {
                return appInfo.getNetworkType();
            }

            @Override
            public String getAppVersion() {
                return appInfo.getAppVersion();
            }

            @Override
            public String getBuildType() {
                return appInfo.getBuildType();
            }

            @Override
            public String getDeviceModel() {
                return appInfo.getDeviceModel();
            }
        };
    }

    public RequiredParams getRequiredParams() {
        RequiredParams params = requiredParams;
        return params != null ? params : NONE;
    }
}
