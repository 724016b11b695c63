package com.sankuai.meituan.merchant.feedback;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.Feedback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The older feedback detail screen opens on its unread tab; with an unread count of "0" in the Feedback extra
 * nothing is fetched and the tab shows the empty view in place of its list.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackDetailScreenTest {

    @Test
    public void noUnreadFeedbackShowsTheEmptyView() {
        Feedback feedback = new Gson().fromJson("{\"id\":7,\"averageScore\":\"4.5\",\"num\":\"10\",\"badnum\":\"1\","
                + "\"unread\":\"0\",\"scores\":{\"5\":6,\"4\":3,\"1\":1}}", Feedback.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackDetailActivity.class)
                .putExtra("feedback", feedback);
        ShadowLooper.idleMainLooper();
        FeedbackDetailActivity screen = Robolectric.buildActivity(FeedbackDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("未读 (0)", screen.tabUnread.getText().toString());
        assertTrue(screen.tabUnread.isSelected());
        View unreadTab = screen.tabViews.get(2);
        ViewGroup load = unreadTab.findViewById(R.id.load);
        assertEquals(View.VISIBLE, load.getVisibility());
        assertEquals(View.GONE, unreadTab.findViewById(R.id.list).getVisibility());
        String empty = screen.getString(R.string.biz_empty_view_no_data);
        boolean shown = false;
        for (int i = 0; i < load.getChildCount(); i++) {
            View child = load.getChildAt(i);
            shown |= child instanceof TextView && child.getVisibility() == View.VISIBLE
                    && empty.contentEquals(((TextView) child).getText());
        }
        assertTrue("the unread tab shows no empty view", shown);
    }
}
