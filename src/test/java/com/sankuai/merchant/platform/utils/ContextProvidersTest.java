package com.sankuai.merchant.platform.utils;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.sankuai.merchant.platform.utils.sharepref.SharedPrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The manifest's context providers start with the process and hand the application to static helpers. */
@RunWith(RobolectricTestRunner.class)
public class ContextProvidersTest {

    @Test
    public void preferencesWorkFromTheProvidedContext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the host's part: Android creates every provider that the manifest declares as the process starts
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
        assertSame(app, UtilContextProvider.appContext.getApplicationContext());
        SharedPrefHelper.getMerchantEditor().putString("k", "v").commit();
        assertEquals("v", app.getSharedPreferences("merchant_default_share_pref", 0).getString("k", null));
    }
}
