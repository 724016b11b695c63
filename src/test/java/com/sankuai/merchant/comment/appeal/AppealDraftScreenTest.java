package com.sankuai.merchant.comment.appeal;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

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
 * A comment's "appeal" link (merchant://app.example/appeal/edit?feedbackID=...) opens the appeal form, with its photo
 * block; the reason's length tip counts what is typed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppealDraftScreenTest {

    @Test
    public void theAppealLinkOpensTheFormAndTheReasonTipCountsTheText() {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("merchant://app.example/appeal/edit?feedbackID=12&source=1&pageFrom=2"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the link", target);
        assertEquals(AppealDraftActivity.class.getName(), target.activityInfo.name);

        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        AppealDraftActivity screen = Robolectric.buildActivity(AppealDraftActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        assertNotNull(screen.imageUploadBlock);

        EditText reason = screen.findViewById(R.id.reason_edit_text);
        TextView tip = screen.findViewById(R.id.reason_tips);
        reason.setText("twelve chars");
        assertEquals("12/240", tip.getText().toString());
        reason.setText(new String(new char[241]).replace('\0', 'x'));
        assertEquals("241/240", tip.getText().toString());
    }
}
