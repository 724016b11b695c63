package com.sankuai.xm.network.httpurlconnection;

/**
 * The IM SDK's one HTTP scheduler: queues, merges, retries and rate-limits requests as
 * AbstractHttpScheduler does.
 */
public class HttpScheduler extends AbstractHttpScheduler {

    private static final HttpScheduler INSTANCE = new HttpScheduler();

    public static HttpScheduler getInstance() {
        return INSTANCE;
    }

    private HttpScheduler() {
    }
}
