/*
 * Contract for a named business channel that turns channel data into a string.
 */
package com.dianping.prenetwork.interceptors;

public interface ChannelHandler {
    String getBusinessChannel();

    String handle(String channelData);
}
