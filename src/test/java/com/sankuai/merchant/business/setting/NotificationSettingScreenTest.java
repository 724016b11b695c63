package com.sankuai.merchant.business.setting;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.merchant.start.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The notification settings screen: it starts with its rows, the sound and vibration reminders on when nothing
 * is stored and the dialect row naming the default voice; tapping that row opens the dialect settings.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingScreenTest {

    @Test
    public void theRowsShowAndTheDialectRowOpensItsSettings() throws Exception {
        ShadowLooper.idleMainLooper();
        NotificationSettingActivity screen = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse("the screen closed at once", screen.isFinishing());
        assertTrue(screen.soundView.isShown() && screen.soundView.isChecked());
        assertTrue(screen.shakeView.isShown() && screen.shakeView.isChecked());
        assertTrue(screen.disturbView.isShown());
        assertNotNull("the dialect row names no voice", find(screen.dialectView, "默认语音"));

        screen.dialectView.performClick();
        Intent next = StartTest.nextStartedActivity(screen);
        assertNotNull(next);
        assertEquals(DialectSettingActivity.class.getName(), next.getComponent().getClassName());
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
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
