package com.meituan.android.upgrade;

import android.app.Activity;

import com.meituan.android.upgrade.activity.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertSame;

/** The upgrade module's init with the Application: afterwards its tracker knows the activity on top. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeInitTest {

    @Test
    public void theInitTracksTheActivityOnTop() {
        UpgradeManager.J().W(RuntimeEnvironment.getApplication(), null);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(screen, ActivityTracker.getInstance().getCurrentActivity());
    }
}
