package com.sankuai.xm.network.setting;

/**
 * Server environment the IM SDK talks to.
 */
public enum EnvType {
    ENV_RELEASE,
    ENV_STAGING,
    ENV_TEST,
    ENV_DEVELOP
}
