package com.sankuai.meituan.android.knb;

import java.util.Map;

/**
 * The web container's load of a url with extra HTTP request headers, under its short
 * (obfuscated) name.
 */
public interface t {

    void a(String url, Map<String, String> additionalHttpHeaders);
}
