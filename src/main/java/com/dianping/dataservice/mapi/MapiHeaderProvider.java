/*
 * Returns a list built from the given network Request.
 */
package com.dianping.dataservice.mapi;

import com.dianping.nvnetwork.Request;

import java.util.List;

public interface MapiHeaderProvider {
    List<com.dianping.apache.http.a> buildHeaders(Request request);
}
