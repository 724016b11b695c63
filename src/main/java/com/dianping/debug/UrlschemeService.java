package com.dianping.debug;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The auto-test service of the debug domain screen: started with the test "domain" and the
 * "device" it runs on (dpid, model, version), and stopped by a start with the "Command" "Exit".
 */
public class UrlschemeService extends Service {
    private String domain;
    private String device;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || "Exit".equals(intent.getStringExtra("Command"))) {
            stopSelf();
            return START_NOT_STICKY;
        }
        domain = intent.getStringExtra("domain");
        device = intent.getStringExtra("device");
        return START_REDELIVER_INTENT;
    }

    /** Started only; nothing binds to it. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
