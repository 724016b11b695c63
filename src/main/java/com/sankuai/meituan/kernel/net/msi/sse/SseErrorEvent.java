/*
 * Carries the message and numeric code of an SSE error event.
 */
package com.sankuai.meituan.kernel.net.msi.sse;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class SseErrorEvent {
    
    public String msg;
    
    public int errCode;

}
