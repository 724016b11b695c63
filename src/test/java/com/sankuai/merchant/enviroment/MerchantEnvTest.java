package com.sankuai.merchant.enviroment;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MerchantEnvTest {

    private Application app;
    /** MerchantEnv holds its listeners weakly: the test keeps this one. */
    private ActivityVisibilityListener listener;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MerchantEnv.initialized = false;
        MerchantEnv.pushToken = "";
        MerchantEnv.init(app, false);
    }

    @Test
    public void foregroundOnFirstStartBackgroundOnLastStop() {
        final List<String> events = new ArrayList<>();
        listener = new ActivityVisibilityListener() {
            @Override
            public void onActivityShown(Activity activity) {
            }

            @Override
            public void onActivityHidden(Activity activity) {
            }

            @Override
            public void onForeground(Activity activity) {
                events.add("foreground");
            }

            @Override
            public void onBackground(Activity activity) {
                events.add("background");
            }
        };
        MerchantEnv.addActivityListener(listener);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        assertEquals("a second started activity keeps the app in front", "[foreground]", events.toString());
        second.pause().stop();
        assertEquals("[foreground, background]", events.toString());
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals("[foreground, background, foreground]", events.toString());
    }

    @Test
    public void pushTokenIsKeptAndAnEmptyOneIgnored() {
        MerchantEnv.setPushToken("token-1");
        MerchantEnv.setPushToken("");
        MerchantEnv.pushToken = "";
        assertEquals("token-1", MerchantEnv.getPushToken());
        assertEquals("token-1", PreferenceManager.getDefaultSharedPreferences(app).getString("merchant_push_token", null));
    }

    @Test
    public void initRegistersTheLocationService() {
        assertNotNull(MerchantEnv.getLocationService());
    }
}
