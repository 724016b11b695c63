/*
 * Accepts Request objects to post or execute, and one post overload also takes a retry count.
 */
package com.sankuai.xm.network;

public interface Scheduler {

    void postRequest(Request request);

    void executeRequest(Request request);

    void postRequest(Request request, int retryCount);
}
