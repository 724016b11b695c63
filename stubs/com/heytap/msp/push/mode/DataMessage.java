/*
 * Stand-in for the OPPO (HeyTap) push SDK (com.heytap.msp.push), a phone maker's push service
 * that is not served: a pass-through data message and its content.
 */
package com.heytap.msp.push.mode;

public class DataMessage extends BaseMode {
    private String content;

    public String getContent() {
        return content;
    }
}
