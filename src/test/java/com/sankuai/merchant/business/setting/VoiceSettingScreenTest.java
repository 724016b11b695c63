package com.sankuai.merchant.business.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The voice helper's settings link (merchant://e.meituan.com/voicesetting) opens the voice settings, which, with the
 * order voice stored as switched off, show the master switch off and hide the per-item settings.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceSettingScreenTest {

    @Test
    public void theVoiceSettingsLinkShowsAStoredOffVoiceSwitchedOff() {
        ShadowLooper.idleMainLooper();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("key_kp_voice_status", false).commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://e.meituan.com/voicesetting"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the link", target);
        assertEquals(VoiceSettingActivity.class.getName(), target.activityInfo.name);

        VoiceSettingActivity screen = Robolectric.buildActivity(VoiceSettingActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.viewSettingAll.isChecked());
        assertEquals(View.GONE, screen.viewSubSettings.getVisibility());
        assertEquals(View.GONE, screen.tvTip.getVisibility());
    }
}
