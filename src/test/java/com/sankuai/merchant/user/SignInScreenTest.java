package com.sankuai.merchant.user;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The sign-in screen that the launcher opens, account tab: nothing is submitted before the privacy terms are agreed
 * to, and a blank password is refused on the form.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInScreenTest {

    private EPassportLoginActivityV2 openAccountTab(String account, String password) {
        ShadowLooper.idleMainLooper();
        EPassportLoginActivityV2 screen = Robolectric.buildActivity(EPassportLoginActivityV2.class).setup().get();
        screen.findViewById(R.id.tv_account_label).performClick();
        ((EditText) screen.findViewById(R.id.pfet_input_account).findViewById(R.id.input)).setText(account);
        ((EditText) screen.findViewById(R.id.pfet_input_password).findViewById(R.id.input)).setText(password);
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void signInWaitsForTheTerms() {
        EPassportLoginActivityV2 screen = openAccountTab("demo_account", "secret123");
        screen.findViewById(R.id.mb_account_login).performClick();
        ShadowLooper.idleMainLooper();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertNotNull("no terms asked for", terms);

        findByText(terms.getWindow().getDecorView(), "拒绝").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(terms.isShowing());
        // refused: the box stays clear and no sign-in (with its loading dialog) starts
        View accountTab = (View) screen.findViewById(R.id.pfet_input_password).getParent();
        CheckBox agreed = accountTab.findViewById(R.id.cb_privacy_check);
        assertFalse(agreed.isChecked());
        assertSame(terms, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aBlankPasswordIsRefusedOnTheForm() {
        EPassportLoginActivityV2 screen = openAccountTab("demo_account", "   ");
        View accountTab = (View) screen.findViewById(R.id.pfet_input_password).getParent();
        ((CheckBox) accountTab.findViewById(R.id.cb_privacy_check)).setChecked(true);
        screen.findViewById(R.id.mb_account_login).performClick();
        ShadowLooper.idleMainLooper();
        TextView error = screen.findViewById(R.id.pfet_input_password).findViewById(R.id.error_message);
        assertEquals("请输入密码", error.getText().toString());
        assertNull("a request started", ShadowDialog.getLatestDialog());
    }

    private static View findByText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findByText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
