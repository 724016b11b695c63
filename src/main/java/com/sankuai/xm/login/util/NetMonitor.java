package com.sankuai.xm.login.util;

/**
 * The connection layer's name for the SDK's network monitor; see the base class.
 */
public class NetMonitor extends com.sankuai.xm.base.util.net.NetMonitor {
}
