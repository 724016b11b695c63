package com.sankuai.merchant.platform.base.passport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The verify-mobile screens (the older platform one and the user one share the layout biz_more_verifymobile):
 * the contact line names the number the SMS goes to, and tapping the tip under it ("联系人信息有误？") shows the
 * dialog that says whom to ask when the contact is wrong.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyMobileTipTest {

    @Test
    public void theTipOpensTheContactDialogOnBothScreens() {
        for (Class<? extends Activity> screen : Arrays.asList(VerifyMobileActivity.class,
                com.sankuai.merchant.user.VerifyMobileActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("contact_mobile", "13800000000").putExtra("contact_name", "王五");
            ShadowLooper.idleMainLooper();
            Activity page = Robolectric.buildActivity(screen, intent).setup().get();
            View root = page.getWindow().getDecorView();
            assertNotNull(screen.getName() + ": no contact line", find(root, "13800000000"));

            View tip = find(root, "联系人信息有误？");
            assertNotNull(screen.getName() + ": no tip", tip);
            tip.performClick();
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(screen.getName() + ": the tip showed nothing", dialog);
            assertTrue(dialog.isShowing());
            assertNotNull(screen.getName() + ": the dialog has no message",
                    find(dialog.getWindow().getDecorView(), "如果显示的姓名不是贵方工作人员"));
            dialog.dismiss();
        }
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
