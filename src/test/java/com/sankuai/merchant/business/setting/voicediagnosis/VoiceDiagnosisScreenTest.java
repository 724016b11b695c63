package com.sankuai.merchant.business.setting.voicediagnosis;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The voice helper dialog's link (merchant://e.meituan.com/voicediagnosis) opens the voice broadcast diagnosis, which,
 * before any diagnosis has run, warns that broadcasts are at risk.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceDiagnosisScreenTest {

    @Test
    public void theVoiceHelperLinkOpensTheDiagnosisWithItsWarning() {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://e.meituan.com/voicediagnosis"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the link", target);
        assertEquals(VoiceDiagnosisActivity.class.getName(), target.activityInfo.name);

        VoiceDiagnosisActivity screen = Robolectric.buildActivity(VoiceDiagnosisActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        TextView label = screen.findViewById(R.id.voice_diagnosis_tv_label);
        assertEquals(screen.getString(R.string.voice_diagnosis_risk), label.getText().toString());
    }
}
