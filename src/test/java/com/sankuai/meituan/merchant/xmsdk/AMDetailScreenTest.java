package com.sankuai.meituan.merchant.xmsdk;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AppGlobals;
import com.sankuai.merchant.home.message.data.EmployeeInfo;
import com.sankuai.merchant.home.message.xmsdk.XmSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The account manager's detail screen (opened from the chat's avatar with the manager's extras): it shows the
 * manager's name and phone, its push toggle turns that manager's pushes off (push_am_<uid>), and its send button
 * opens the chat with him.
 */
@RunWith(RobolectricTestRunner.class)
public class AMDetailScreenTest {

    @Test
    public void showsTheManagerAndTheToggleStopsHisPushes() {
        Application app = RuntimeEnvironment.getApplication();
        AppGlobals.prefs = null; // as in a fresh process: the first screen hands in the app's settings
        Intent open = new Intent(app, AMDetailActivity.class).putExtra("amName", "Li Lei").putExtra("amTel", "010-5555")
                .putExtra("amIntro", "your manager").putExtra("amUid", 42L).putExtra("amPubid", 7L);
        AMDetailActivity screen = Robolectric.buildActivity(AMDetailActivity.class, open).setup().get();
        assertEquals("Li Lei", ((TextView) screen.findViewById(R.id.am_detail_name)).getText().toString());
        assertEquals("010-5555", ((TextView) screen.findViewById(R.id.telnum)).getText().toString());

        screen.findViewById(R.id.needPush).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("push_am_42", true));

        screen.findViewById(R.id.sendMsg).performClick();
        Intent chat = StartedActivities.next();
        assertEquals(XmSdkManager.CHAT_PAGE, chat.getComponent().getClassName());
        assertEquals(42, ((EmployeeInfo) chat.getParcelableExtra("employeeInfo")).dxId);
    }
}
