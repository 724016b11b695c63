package com.sankuai.merchant.home;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.start.StartTest;
import com.sankuai.merchant.user.EPassportLoginActivityV2;
import com.sankuai.merchant.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppEnvironment2;
import unnamed.SharedPrefsProvider;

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

    /** A signed-in start (bgSource 1) whose cached splash ad can't be read still goes on to the main screen. */
    @Test
    public void aSignedInStartWithAnUnreadableAdGoesHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        boolean debug = AppEnvironment2.debugEnabled;
        AppEnvironment2.debugEnabled = true;
        try {
            app.getSharedPreferences("merchant_default_share_pref", Context.MODE_PRIVATE).edit().putString("isAgreeSecret", "true").apply();
            UserManager.getInstance().updateModelAndInfo(app, new Gson().fromJson(
                    "{\"accessToken\":{\"accessToken\":\"token-42\",\"refreshToken\":\"refresh-42\",\"expireIn\":7200,\"refreshIn\":3600},"
                            + "\"bizAcct\":{\"id\":42,\"login\":\"demo_account\",\"name\":\"Demo Shop\",\"bgSources\":[1]}}",
                    TokenBaseModel.class), null);
            SharedPrefsProvider.getMerchantPrefs().edit().putString("splashAdCache", "not an ad list").apply();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            Intent next = StartTest.nextStartedActivity(splash);
            assertNotNull("the splash went nowhere", next);
            assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        } finally {
            AppEnvironment2.debugEnabled = debug;
            UserManager.getInstance().resetAccount(app);
        }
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
