package com.sankuai.xm.network;

/**
 * Base of the schedulers that carry the IM SDK's HTTP requests (see AbstractHttpScheduler).
 */
public abstract class AbstractScheduler implements Scheduler {
}
