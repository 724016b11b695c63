package com.dianping.live.giftLottie;

import android.app.Application;
import android.os.Looper;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live gift animation view: a gift's imageUrl plays its cached animation in the view it was set on.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveLottieViewTest {

    private static final String GIFT_JSON = "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":100,\"h\":100,\"layers\":[]}";

    @Test
    public void aGiftPlaysInTheViewItsUrlWasSetOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemedReactContext context = new ThemedReactContext(new ReactApplicationContext(app), app);
        String url = "https://gift.test/rocket.json";
        LottieCacheUtil.saveCache(app, LottieCacheUtil.getKey(url), GIFT_JSON);
        LiveLottieView manager = new LiveLottieView();
        LinearLayout first = manager.createViewInstance(context);
        LinearLayout second = manager.createViewInstance(context);

        manager.setImageUrl(first, url);

        LottieAnimationView shown = (LottieAnimationView) first.getChildAt(0);
        for (int i = 0; i < 250 && shown.getComposition() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the gift did not play in its own view", shown.getComposition());
        assertNull("the gift played in another view", ((LottieAnimationView) second.getChildAt(0)).getComposition());
    }
}
