package com.sankuai.merchant.food.deal;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.platform.fast.widget.MTCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

    @Test
    public void aPickedDayStaysSelectedWhenTheCalendarRebinds() {
        ShadowLooper.idleMainLooper();
        // A phone's window is in touch mode when the user taps; out of it the list marks its own selected row
        // (the week above the shown one) selected and clears it again, over the day cells in that row.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -10);
        String min = format.format(day.getTime());
        day.add(Calendar.DATE, 40);
        Intent add = new Intent(RuntimeEnvironment.getApplication(), UnavailableDateAddActivity.class)
                .putExtra("dealid", "1001").putExtra("mindate", min).putExtra("maxdate", format.format(day.getTime()));
        UnavailableDateAddActivity addScreen = Robolectric.buildActivity(UnavailableDateAddActivity.class, add)
                .setup().get();
        ShadowLooper.idleMainLooper();
        MTCalendarView calendar = addScreen.findViewById(ResIds.IdRes.mtCalender);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        assertTrue(dayCell(calendar, today).isSelected());

        // The user taps yesterday; a rebind of the rows (here from a new enabled range) keeps that pick.
        TextView picked = dayCell(calendar, yesterday);
        picked.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        picked.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(dayCell(calendar, yesterday).isSelected());
        calendar.setEnableRange(calendar.minDate.getTime(), calendar.maxDate.getTime());
        ShadowLooper.idleMainLooper();
        assertTrue(dayCell(calendar, yesterday).isSelected());
        assertFalse(dayCell(calendar, today).isSelected());
    }

    @Test
    public void theCalendarScrollsBackPastAMonthChangeRow() {
        ShadowLooper.idleMainLooper();
        Intent add = new Intent(RuntimeEnvironment.getApplication(), UnavailableDateAddActivity.class)
                .putExtra("dealid", "1001").putExtra("mindate", "2026-01-01").putExtra("maxdate", "2027-12-31");
        MTCalendarView calendar = Robolectric.buildActivity(UnavailableDateAddActivity.class, add).setup().get()
                .findViewById(ResIds.IdRes.mtCalender);
        ShadowLooper.idleMainLooper();
        int first = calendar.listView.getFirstVisiblePosition();
        // The row scrolled in reuses a row that scrolled out, a month-change row among them.
        calendar.listView.setSelection(first - 1);
        ShadowLooper.idleMainLooper();
        assertEquals(first - 1, calendar.listView.getFirstVisiblePosition());
    }

    private static TextView dayCell(MTCalendarView calendar, Calendar day) {
        TextView cell = findDayCell(calendar, day);
        assertNotNull("no shown cell for " + day.getTime(), cell);
        return cell;
    }

    private static TextView findDayCell(View view, Calendar day) {
        if (view instanceof TextView && view.getTag() instanceof Long && view.isShown()) {
            Calendar cell = Calendar.getInstance();
            cell.setTimeInMillis((Long) view.getTag());
            if (cell.get(Calendar.YEAR) == day.get(Calendar.YEAR) && cell.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                return (TextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findDayCell(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
