package com.sankuai.merchant.food.deal;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.platform.fast.widget.MTCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The older food deal screens, started by class as the deal pages start them: the confirm-online screen shows
 * its contract line with the contract as a link, and the add-unavailable-date screen shows its calendar for the
 * deal's date range with the dates already taken.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodDealScreensStartTest {

    @Test
    public void theConfirmAndUnavailableDateScreensStart() {
        ShadowLooper.idleMainLooper();
        Intent confirm = new Intent(RuntimeEnvironment.getApplication(), ApplyConfirmActivity.class)
                .putExtra("dealid", "1001");
        ApplyConfirmActivity confirmScreen = Robolectric.buildActivity(ApplyConfirmActivity.class, confirm).setup().get();
        assertFalse(confirmScreen.isFinishing());
        TextView contract = confirmScreen.findViewById(ResIds.IdRes.contract);
        CharSequence text = contract.getText();
        assertTrue(text instanceof Spanned);
        ClickableSpan[] links = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("《团购合作协议》", text.subSequence(((Spanned) text).getSpanStart(links[0]),
                ((Spanned) text).getSpanEnd(links[0])).toString());

        Intent add = new Intent(RuntimeEnvironment.getApplication(), UnavailableDateAddActivity.class)
                .putExtra("dealid", "1001").putExtra("mindate", "2026-01-01").putExtra("maxdate", "2026-12-31")
                .putStringArrayListExtra("dates", new ArrayList<>(Arrays.asList("2026-03-01/2026-03-03")));
        UnavailableDateAddActivity addScreen = Robolectric.buildActivity(UnavailableDateAddActivity.class, add)
                .setup().get();
        assertFalse(addScreen.isFinishing());
        MTCalendarView calendar = addScreen.findViewById(ResIds.IdRes.mtCalender);
        assertEquals(View.VISIBLE, calendar.getVisibility());
    }
}
