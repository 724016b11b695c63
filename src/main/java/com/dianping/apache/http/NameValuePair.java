package com.dianping.apache.http;

/**
 * A name and its value, as in an HTTP header or a form field.
 */
public interface NameValuePair extends a {
}
