/*
 * Stand-in for the OPPO (HeyTap) push SDK (com.heytap.msp.push), a phone maker's push service
 * that is not served: the Service the OPPO push service binds to deliver data messages. With no
 * OPPO push service on the device nothing binds, so no message arrives.
 */
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.DataMessage;

public class CompatibleDataMessageCallbackService extends Service implements IDataMessageCallBackService {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void processMessage(Context context, DataMessage message) {
    }
}
