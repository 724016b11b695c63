package com.dianping.znct.holy.printer.common.utils;

/**
 * Intervals are in milliseconds; each PrintData instance owns its own config.
 */
public class PrintConfig {
    public static int      DEFAULT_RECONNECT_TIME = 0;   //默认为0

    public int   keepAliveInterval   = 5 * 1000;         //ping包检测时间间隔，默认5秒
    public int   reconnectInterval   = 1 * 1000;         //连接尝试时间间隔，默认1秒
    public int   reconnectLongInterval = 1 * 60 * 1000;  //连接中断后长时间尝试时间间隔，默认1分钟
    public int   reconnectTime       = 3;                //每次断线后重连尝试次数，默认3次
    public int   printInterval       = 500;               //两次打印时间间隔，默认500毫秒
    /** Kind of printing device: 0 a narrow phone printer (fewer characters a line), else wider. */
    public int   printDeviceType     = 0;
}
