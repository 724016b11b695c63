package com.sankuai.merchant.business.setting.feedback;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;

import java.math.BigInteger;
import java.security.MessageDigest;

import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Message feedback (merchant://e.merchant.example/message/feedback, from the about screen): the copy button puts the
 * app's diagnostic code (its signing certificate's digest) on the clipboard and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFeedbackScreenTest {

    @Test
    public void theCopyButtonPutsTheDiagnosticCodeOnTheClipboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        Signature certificate = new Signature(new byte[]{0x30, 0x42, 0x13, 0x37});
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{certificate};
        AppEnvironment2.appSignature = "";

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://e.merchant.example/message/feedback"))
                .setPackage(app.getPackageName());
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(MessageFeedBackActivity.class.getName(), target.activityInfo.name);
        Activity screen = Robolectric.buildActivity(MessageFeedBackActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();

        screen.findViewById(R.id.message_feedback_pushtoken_clip).performClick();
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String code = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(certificate.toByteArray())));
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("诊断码已复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }
}
