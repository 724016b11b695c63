/*
 * A response carries content and an error, both as untyped objects.
 */
package com.dianping.dataservice;

public interface DataResponse {
    Object getContent();

    Object getError();
}
