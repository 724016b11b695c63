package com.sankuai.meituan.merchant;

import android.content.Intent;
import android.os.Looper;

import com.sankuai.merchant.start.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older start chain with nobody signed in (no session token stored): after its three seconds the splash
 * opens the older sign-in screen and closes, and the main screen, opened straight (as a push does), hands over to
 * that sign-in screen and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderStartChainTest {

    @Test
    public void withoutATokenTheSplashAndTheMainScreenOpenSignIn() throws Exception {
        ShadowLooper.idleMainLooper();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = StartTest.nextStartedActivity(splash);
        assertNotNull("the splash opened nothing", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        next = StartTest.nextStartedActivity(main);
        assertNotNull("the main screen opened nothing", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
