package com.sankuai.merchant.platform.base.passport;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.meituan.merchant.data.BizAccData;
import com.sankuai.meituan.merchant.data.BizAccStore;
import com.sankuai.merchant.platform.base.setting.AccountActivity;
import com.sankuai.merchant.start.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Signing out from the older platform account screen: confirming posts Account.LogoutEvent, which signs the
 * stored account out (the token goes, the login name stays) and opens the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLogoutTest {

    @Test
    public void confirmingTheLogoutClearsTheTokenAndOpensSignIn() throws Exception {
        BizAccStore.saveAccount(RuntimeEnvironment.getApplication(),
                new BizAccData("42", "token-42", "shop_admin", true, "7", "Shop"));
        ShadowLooper.idleMainLooper();
        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        View logout = find(screen.getWindow().getDecorView(), "退出登录");
        assertNotNull("no logout button", logout);
        logout.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no confirmation asked", confirm);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("", BizAccStore.getAccount().getToken());
        assertEquals("", BizAccStore.readFromPrefs(screen).getToken());
        assertEquals("shop_admin", BizAccStore.getAccount().getLogin());
        assertTrue(screen.isFinishing());
        Intent next = StartTest.nextStartedActivity(screen);
        assertNotNull("sign-in did not open", next);
        assertEquals("com.sankuai.meituan.merchant.main.LoginActivity", next.getComponent().getClassName());
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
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
