/*
 * Verification settings: timeout, retry count, enabled flag, reset, and a config-typed listener.
 */
package com.meituan.android.yoda.config.verify;

public interface YodaVerifyConfig {

    void reset();

    void setListener(YodaVerifyConfig config);

    /* 超时时间，重试次数 */

    int getTimeout();

    int getRetryCount();

    boolean isEnabled();

}
