package com.sankuai.merchant.voucher;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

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
import static org.junit.Assert.assertTrue;

/**
 * The verify link (merchant://e.meituan.com/verify/inputVerify) opens the coupon-code pad: digits go in in groups of
 * four, at most 13 of them; delete takes the last one back; verify is pressable from two characters on.
 */
@RunWith(RobolectricTestRunner.class)
public class InputVerifyScreenTest {

    @Test
    public void theKeypadGroupsTheCodeCapsItAndDeletes() {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://e.meituan.com/verify/inputVerify"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the link", target);
        assertEquals(InputToVerifyNewActivity.class.getName(), target.activityInfo.name);

        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        InputToVerifyNewActivity screen = Robolectric.buildActivity(InputToVerifyNewActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        EditText code = screen.findViewById(R.id.coupon_code);
        assertFalse(screen.findViewById(R.id.btn_digit_verify).isClickable());

        screen.findViewById(R.id.btn_digit_1).performClick();
        assertFalse(screen.findViewById(R.id.btn_digit_verify).isClickable());
        for (int i = 0; i < 15; i++) {
            screen.findViewById(screen.getResources().getIdentifier("btn_digit_" + (i + 2) % 10, "id", screen.getPackageName())).performClick();
        }
        assertEquals("1234  5678  9012  3", code.getText().toString());
        assertTrue(screen.findViewById(R.id.btn_digit_verify).isClickable());

        screen.findViewById(R.id.btn_digit_delete).performClick();
        assertEquals("1234  5678  9012", code.getText().toString());
    }
}
