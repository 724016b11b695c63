/*
 * Marker interface with no methods, so implementers provide nothing.
 */
package com.dianping.locationservice;

public interface LocationReportListener {
}
