/*
 * Carries the data, event name and id of one SSE message.
 */
package com.sankuai.meituan.kernel.net.msi.sse;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class SseMessageEvent {
    
    public String data;
    
    public String event;
    
    public String id;

}
