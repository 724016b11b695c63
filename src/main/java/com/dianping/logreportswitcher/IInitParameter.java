package com.dianping.logreportswitcher;

/**
 * What the log report switcher is started with: the app id and union id its config request names,
 * and whether it runs against the debug environment.
 */
public interface IInitParameter {
    String getAppId();

    String getUnionId();

    boolean isDebug();
}
