package com.dianping.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;

import com.dianping.widget.NumOperateButton;
import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PrintSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The receipt print settings page that dpmer://printsettings opens: the copy-count stepper stores the count,
 * within 1 to 10, for the receipt printer.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintSettingsScreenTest {

    @Test
    public void theStepperStoresTheCopyCountWithinItsRange() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://printsettings"));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no screen answers dpmer://printsettings", target);
        Activity page = Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), intent)
                .setup().get();
        NumOperateButton stepper = (NumOperateButton) page.findViewById(R.id.printNumOperator);
        assertEquals(1, stepper.getCurrentValue());
        ViewGroup cells = stepper;
        cells.getChildAt(2).performClick();
        assertEquals(2, PrintSettings.getPrintCount(page));
        cells.getChildAt(0).performClick();
        cells.getChildAt(0).performClick();
        assertEquals("the count stays at least 1", 1, PrintSettings.getPrintCount(page));
    }
}
