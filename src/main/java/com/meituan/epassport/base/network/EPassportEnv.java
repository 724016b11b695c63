package com.meituan.epassport.base.network;

import unnamed.PassportHosts;

/**
 * The passport server the SDK talks to: scheme, host and the environment index (0-3 test
 * environments, 4 production; see PassportHosts). Until the host app picks one it is production.
 */
public enum EPassportEnv {
    INSTANCE;

    private volatile String scheme = "https";
    private volatile String host = PassportHosts.hosts[4];
    private volatile int envType = 4;

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getEnvType() {
        return envType;
    }

    public void setEnvType(int envType) {
        this.envType = envType;
    }

    /** scheme://host/ of the chosen server. */
    public String getBaseUrl() {
        return scheme + "://" + host + "/";
    }
}
