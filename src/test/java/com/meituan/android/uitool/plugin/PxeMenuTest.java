package com.meituan.android.uitool.plugin;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The UI tool's floating menu: with a function open and no activity left, tapping connect on the overlay starts
 * nothing and does not crash.
 */
@RunWith(RobolectricTestRunner.class)
public class PxeMenuTest {

    @Test
    public void connectWithAFunctionOpenAndNoActivityStartsNothing() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        PxeMenu menu = new PxeMenu(RuntimeEnvironment.getApplication());
        ((ViewGroup) menu.findViewById(R.id.menuItemContainer)).getChildAt(0).performClick();
        Intent opened = StartedActivities.next();
        assertNotNull("the measure function did not open", opened);
        assertEquals("exampleapp://www.app.example/food/pxe?functionType=0", opened.getDataString());

        page.pause().stop().destroy();
        menu.findViewById(R.id.connectUIView).performClick();
        assertNull(StartedActivities.next());
    }
}
