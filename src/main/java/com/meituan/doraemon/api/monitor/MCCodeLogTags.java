/*
 * Tag constants for MCLog.codeLog; ERROR marks an unmatched JS API call end.
 */
package com.meituan.doraemon.api.monitor;

public class MCCodeLogTags {

    /**
     * 错误日志的 Tag
     */
    public static final String ERROR = "MCCodeLogError";

    /**
     * 使用规范日志的 Tag
     */
    public static final String USAGE = "MCCodeLogUsage";

}
