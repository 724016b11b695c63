package com.dianping.nvlbservice;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RequestResult;

public interface RequestExecutor {
    /**
     * Runs one request and returns its result.
     */
    RequestResult execute(Request request);
}
