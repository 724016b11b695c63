/*
 * A header as a name and a value, both strings.
 */
package com.dianping.imagemanager.utils.downloadphoto.httpservice;

public interface HttpHeader {
    String getName();

    String getValue();
}
