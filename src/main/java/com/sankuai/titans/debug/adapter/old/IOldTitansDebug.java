package com.sankuai.titans.debug.adapter.old;

/**
 * The debug tools the old web container asks for (found through the service loader).
 */
public interface IOldTitansDebug {

    IOldAppMockIntercept getAppMock();

    IOldEnvConfig getEnvConfig();

    IOldWebProxyIntercept getWebProxy();

    IOldJsInject getJsInject();
}
