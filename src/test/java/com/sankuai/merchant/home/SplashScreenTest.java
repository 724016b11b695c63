package com.sankuai.merchant.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.start.StartTest;
import com.sankuai.merchant.user.EPassportLoginActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The launcher screen on a first start, through the Application that the manifest names: the privacy terms come
 * first; agreeing stores the choice and, with nobody signed in, offers sign-in, which opens the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class SplashScreenTest {

    @Test
    public void firstStartAsksForTheTermsThenOffersSignIn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertNotNull("no privacy terms on a first start", terms);
        assertTrue(terms.isShowing());

        View agree = findByText(terms.getWindow().getDecorView(), "同意");
        assertNotNull(agree);
        // the whole button shows within the dialog's window, on a phone-sized screen
        Rect shown = new Rect();
        assertTrue("the agree button is off the dialog", agree.getGlobalVisibleRect(shown));
        assertEquals(agree.getWidth() + "x" + agree.getHeight(), shown.width() + "x" + shown.height());
        agree.performClick();
        for (int i = 0; i < 50 && splash.findViewById(R.id.tv_splash_login) == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("true", splash.getSharedPreferences("merchant_default_share_pref", Context.MODE_PRIVATE)
                .getString("isAgreeSecret", null));
        View login = splash.findViewById(R.id.tv_splash_login);
        assertNotNull("no sign-in offered", login);

        login.performClick();
        ShadowLooper.idleMainLooper();
        Intent next = StartTest.nextStartedActivity(splash);
        assertNotNull("sign-in opened nothing", next);
        assertEquals(EPassportLoginActivityV2.class.getName(), next.getComponent().getClassName());
    }

    private static View findByText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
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
