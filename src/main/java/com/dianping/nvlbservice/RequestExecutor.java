/*
 * Single-method contract that takes a Request and returns its Response directly.
 */
package com.dianping.nvlbservice;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;

public interface RequestExecutor {
    Response execute(Request request);
}
