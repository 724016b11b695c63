package com.dianping.apache.http;

/**
 * A header or form field under its short name; {@link NameValuePair} is the same thing under its
 * full name.
 */
public interface a extends KeyValuePair, unnamed.HeaderPair {
}
