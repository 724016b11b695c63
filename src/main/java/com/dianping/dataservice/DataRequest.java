/*
 * A data request exposes only its URL.
 */
package com.dianping.dataservice;

public interface DataRequest {
    String getUrl();
}
