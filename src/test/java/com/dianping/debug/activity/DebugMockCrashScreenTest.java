package com.dianping.debug.activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The debug centre's mock crash (dpmer://mockcrash): the screen lists the crash types, and a tapped one is thrown.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugMockCrashScreenTest {

    @Test
    public void aTappedCrashTypeIsThrown() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://mockcrash")).setPackage(app.getPackageName());
        assertEquals(DebugMockCrashActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        DebugMockCrashActivity screen = Robolectric.buildActivity(DebugMockCrashActivity.class, link).setup().get();
        ListView types = listIn(screen.getWindow().getDecorView());
        assertEquals(7, types.getAdapter().getCount());
        assertEquals("ClassCastException", types.getAdapter().getItem(2));
        try {
            types.performItemClick(null, 2, 2);
            fail("nothing was thrown");
        } catch (ClassCastException e) {
            assertEquals("模拟类型转换异常", e.getMessage());
        }
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
