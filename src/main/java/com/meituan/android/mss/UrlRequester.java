/*
 * Takes a URL string and returns a string response.
 */
package com.meituan.android.mss;

public interface UrlRequester {
    String request(String url);
}
