/*
 * Holds two shared string constants, HEADER_COMMAND and RETROFIT_MT_REQUEST_TIMEOUT, for use
 * elsewhere.
 */
package com.sankuai.meituan.retrofit2;

import com.meituan.robust.ChangeQuickRedirect;

public class Constant {
    public static final String HEADER_COMMAND = "catCmd";
    public static final String RETROFIT_MT_REQUEST_TIMEOUT = "retrofit-mt-request-timeout";
    public static ChangeQuickRedirect changeQuickRedirect;
}
