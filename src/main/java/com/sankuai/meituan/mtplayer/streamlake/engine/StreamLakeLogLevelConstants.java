/*
 * Integer log levels from verbose (-1) to error (3); a higher number marks a more severe message.
 */
package com.sankuai.meituan.mtplayer.streamlake.engine;

import android.support.annotation.Keep;

/**
 * 日志等级常量
 * 
 */
@Keep
public class StreamLakeLogLevelConstants {

    public static final int VERBOSE = -1;
    public static final int DEBUG = 0;
    public static final int INFO = 1;
    public static final int WARN = 2;
    public static final int ERROR = 3;

}
