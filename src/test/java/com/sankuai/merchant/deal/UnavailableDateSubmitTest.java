package com.sankuai.merchant.deal;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * The deal's add-unavailable-date screen submits through its layout's button: the tap asks the merchant to
 * confirm adding the picked dates.
 */
@RunWith(RobolectricTestRunner.class)
public class UnavailableDateSubmitTest {

    @Test
    public void theSubmitButtonAsksToConfirmTheDates() {
        ShadowLooper.idleMainLooper();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnavailableDateAddActivity.class)
                .putExtra("dealid", "1001").putExtra("mindate", "2026-01-01").putExtra("maxdate", "2026-12-31")
                .putStringArrayListExtra("dates", new ArrayList<String>());
        UnavailableDateAddActivity screen = Robolectric.buildActivity(UnavailableDateAddActivity.class, intent).setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        Button submit = (Button) find(screen.findViewById(android.R.id.content),
                screen.getString(R.string.deal_unavailabledate_add_submit));
        assertNotNull(submit);
        submit.performClick();
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotSame(before, confirm);
        assertTrue(confirm.isShowing());
        assertNotNull(find(confirm.getWindow().getDecorView(), screen.getString(R.string.deal_projectmanager_add_unavailable_date)));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
