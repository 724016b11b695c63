package com.sankuai.meituan.location.core.receiver;

import android.app.Application;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The location status receiver: once registered, switching the device's location off (both the providers-changed
 * and the mode-changed broadcasts go out) tells the listener once that the service is off.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceStatusTest {

    @Test
    public void switchingLocationOffTellsTheListenerOnce() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        LocationManager location = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        List<Boolean> told = new ArrayList<>();
        LocationServiceStatusReceiver receiver = new LocationServiceStatusReceiver(told::add);
        receiver.registerReceiver();

        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(location).setLocationEnabled(false);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(false), told);
    }
}
