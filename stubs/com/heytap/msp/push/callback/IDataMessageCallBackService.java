/*
 * Stand-in for the OPPO (HeyTap) push SDK (com.heytap.msp.push), a phone maker's push service
 * that is not served: what the push service calls with each data message.
 */
package com.heytap.msp.push.callback;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;

public interface IDataMessageCallBackService {
    void processMessage(Context context, DataMessage message);
}
