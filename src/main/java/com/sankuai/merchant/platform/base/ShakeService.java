/*
 * Background service that, when debug mode is enabled, listens for device shakes and opens the
 * app's debug page when one is heard. onStartCommand puts the service in the foreground on Android
 * O and later, starts the Seismic shake detector and registers the service for activity visibility
 * events. Those events stop the detector when an activity is shown and restart it when one is
 * hidden. The detector is only touched when AppEnvironment2.isDebugEnabled() returns true.
 */
package com.sankuai.merchant.platform.base;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.sankuai.merchant.platform.utils.ServiceForegroundHelper;
import com.squareup.seismic.ShakeDetector;

import unnamed.ActivityVisibilityListener;
import unnamed.AppEnvironment2;
import unnamed.UriRouter;

public class ShakeService extends Service implements ShakeDetector.Listener,
        ActivityVisibilityListener {
    /**
     * Created lazily on the first start and then reused, so every stop and restart cycle shares
     * one detector; it stays null if the service never started it.
     */
    public ShakeDetector shakeDetector;

    static {
        com.meituan.android.paladin.a.c(4112033666946316930L);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(AppEnvironment2.isDebugEnabled()) {
            stopShakeDetector();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServiceForegroundHelper.startForegroundKeepAlive(this);
        }
        if(AppEnvironment2.isDebugEnabled()) {
            startShakeDetector();
            AppEnvironment2.registerActivityVisibilityListener(this);
        }
        // START_STICKY asks the system to recreate the service after it is killed, and
        // onStartCommand may then run again with a null intent, which this method never reads.
        return START_STICKY;
    }

    private void startShakeDetector() {
        if (shakeDetector == null) {
            shakeDetector = new ShakeDetector(this);
        }
        SensorManager systemService = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        shakeDetector.start(systemService);
    }

    private void stopShakeDetector() {
        if (shakeDetector != null) {
            shakeDetector.stop();
        }
    }

    public static void startShakeService(Context context) {
        ServiceForegroundHelper.startForegroundServiceCompat(context, new Intent(context, ShakeService.class));
    }

    @Override
    public void hearShake() {
        if(AppEnvironment2.isDebugEnabled()) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service
            // context rather than from an Activity.
            UriRouter.openUriWithFlags(this, Uri.parse("merchant://app.example/debug/main"),null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    @Override
    public void onActivityShow(Activity activity) {
        if(AppEnvironment2.isDebugEnabled()) {
            stopShakeDetector();
        }
    }

    @Override
    public void onActivityHide(Activity activity) {
        if(AppEnvironment2.isDebugEnabled()) {
            startShakeDetector();
        }
    }
}
