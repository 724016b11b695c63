package com.sankuai.merchant.platform.base.setting;

import com.sankuai.merchant.protocol.setting.IMerchantSettingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ServiceLocator2;
import unnamed.SharedPrefsProvider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The printer and push code read the "print orders" switch through the merchant setting service looked up by name:
 * a switch the merchant turned off under its old preference key stays off after it moves to the MSI store.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantSettingServiceTest {

    @Test
    public void aPrintSwitchTurnedOffUnderItsOldKeyStaysOff() {
        ShadowLooper.idleMainLooper();
        SharedPrefsProvider.getDefaultPrefs().edit().putBoolean("pref_print", false).commit();

        IMerchantSettingService service = ServiceLocator2.getSettingService();
        assertNotNull(service);
        assertFalse(service.getBoolean("merchant_print", true));
        assertFalse(SharedPrefsProvider.getDefaultPrefs().contains("pref_print"));
        assertFalse(service.getBoolean("merchant_print", true));
    }
}
