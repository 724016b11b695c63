package com.dianping.picassocontroller.debug;

/**
 * Picasso's debugging settings: the address of the debug server that the script loaders connect
 * to when they reconnect (set by the bind-debugger page from its "ip" parameter).
 */
public class PicassoDebugHelper {
    public static volatile String serverIp;

    private PicassoDebugHelper() {
    }
}
