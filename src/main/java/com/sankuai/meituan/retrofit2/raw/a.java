package com.sankuai.meituan.retrofit2.raw;

import unnamed.HttpClient;

/**
 * The raw call under the short name part of the callers use: an {@link HttpClient}; its factory is
 * {@link a_2}.
 */
public interface a extends HttpClient {

    /** The call factory handed to retrofit and the containers: an {@link HttpClient.Builder}. */
    interface a_2 extends HttpClient.Builder {
    }
}
