package com.sankuai.merchant.home.message.xmsdk;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.message.data.EmployeeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The account manager's detail, opened as the chat screen's title and avatar open it (MerchantChatWithUriActivity:
 * amPubid, amUid, amTel, amIntro, amName): it shows the manager, his area of charge and his phone, and its send
 * button opens the chat with him (the chat page that first checks the IM connection).
 */
@RunWith(RobolectricTestRunner.class)
public class AMDetailScreenTest {

    @Test
    public void showsTheManagerItsCallerPasses() {
        ShadowLooper.idleMainLooper();
        Bundle bundle = new Bundle();
        bundle.putLong("amPubid", 276988);
        bundle.putLong("amUid", 42);
        bundle.putString("amTel", "13800000000");
        bundle.putString("amIntro", "望京区域");
        bundle.putString("amName", "李经理");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AMDetailWithUriActivity.class).putExtras(bundle);
        AMDetailWithUriActivity screen = Robolectric.buildActivity(AMDetailWithUriActivity.class, intent).setup().get();
        assertEquals("李经理", ((TextView) screen.findViewById(R.id.am_detail_name)).getText().toString());
        assertEquals("负责: 望京区域", ((TextView) screen.findViewById(R.id.am_introduction)).getText().toString());
        assertEquals("13800000000", ((TextView) screen.findViewById(R.id.telnum)).getText().toString());

        screen.findViewById(R.id.sendMsg).performClick();
        Intent chat = StartedActivities.next();
        assertEquals(XmSdkManager.CHAT_PAGE, chat.getComponent().getClassName());
        EmployeeInfo manager = chat.getParcelableExtra("employeeInfo");
        assertEquals(42, manager.dxId);
        assertEquals("李经理", manager.name);
    }

    @Test
    public void opensWithoutExtrasAndStoresNoPushChoice() {
        ShadowLooper.idleMainLooper();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AMDetailWithUriActivity.class);
        AMDetailWithUriActivity screen = Robolectric.buildActivity(AMDetailWithUriActivity.class, intent).setup().get();

        screen.findViewById(R.id.needPush).performClick();
        assertFalse(screen.mPreferences.contains("push_am_0"));
    }
}
