package com.meituan.android.pin.bosswifi.connector.inner;

import android.app.Application;
import android.content.Intent;

import com.meituan.android.pin.bosswifi.model.WifiError;
import com.meituan.android.pin.bosswifi.spi.model.WifiModel;
import com.meituan.android.pin.bosswifi.spi.model.WifiSecurity;
import com.meituan.android.pin.bosswifi.utils.CallbackRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Wi-Fi connect screen in the quick-app scene: with no quick app configured, an open network's connect ends at
 * once, telling the caller's callback that the quick app is not supported, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickAppConnectTest {

    @Test
    public void withoutAQuickAppTheCallerIsToldItIsNotSupported() {
        Application app = RuntimeEnvironment.getApplication();
        final List<WifiError> failures = new ArrayList<>();
        long callbackId = CallbackRegistry.register(new ConnectCallback() {
            @Override
            public void onSuccess(String ssid, String bssid) {
                throw new AssertionError("connected without a quick app");
            }

            @Override
            public void onFail(WifiError error) {
                failures.add(error);
            }
        });
        WifiModel open = new WifiModel();
        open.setSsid("shop-guest");
        open.setSecurity(WifiSecurity.OPEN);
        Intent connect = new Intent(app, TransferActivity.class).putExtra("_scene", "scene_quick_app")
                .putExtra("_model", open).putExtra("_callback", callbackId);

        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class, connect).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, failures.size());
        assertEquals(WifiError.CONNECT_NOT_SUPPORT_QUICK_APP, failures.get(0));
        assertTrue(screen.isFinishing());
    }
}
