/*
 * Gathers in one interface the getters for config, logging, reporting, platform helper, HTTP
 * scheduler and thread-pool implementations.
 */
package com.sankuai.xm.extend;

import com.sankuai.xm.network.Scheduler;
import com.sankuai.xm.threadpool.BaseScheduler;

public interface IExtendProvider {

    ILocalConfig getLocalConfig();

    ILogger getLogger();

    IOnlineConfig getOnlineConfig();

    IDataReporter getDataReporter();

    IPlatformHelper getPlatformHelper();

    Scheduler getHttpScheduler();

    BaseScheduler getThreadPool();
}
