package com.sankuai.merchant.home.message.im;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.MainActivity;
import com.sankuai.merchant.home.message.data.EmployeeInfo;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.start.StartTest;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.LinkMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.ui.IMKit;
import com.sankuai.xm.imui.session.SessionActivity;
import com.sankuai.xm.imui.session.SessionFragment;
import com.sankuai.xm.imui.session.SessionProvider;
import com.sankuai.xm.imui.session.entity.SessionParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The merchant's chat with its staff: the kit's chat screen shows the merchant's single chat, and the page that
 * routes to it asks to log in again while the IM connection is down.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

    @Test
    public void theSingleChatOpensInTheChatScreen() throws Exception {
        ShadowLooper.idleMainLooper();
        FragmentActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        IMKit.getInstance().startSession(home, SessionId.obtain(42L, 0L, 1, (short) 34, (short) 1015), new SessionProvider() {
            @Override
            public SessionFragment createSessionFragment() {
                return new SingleChatFragment();
            }
        }, new SessionParams());
        Intent started = StartTest.nextStartedActivity(home);
        SessionActivity chat = Robolectric.buildActivity(SessionActivity.class, started).setup().get();
        Fragment shown = chat.getSupportFragmentManager().findFragmentById(R.id.xm_sdk_session_container);
        assertTrue(shown instanceof SingleChatFragment);
        assertNotNull(shown.getView());
    }

    @Test
    public void aLinkWithNeitherTextNorAddressShowsItsTitleInTheChat() throws Exception {
        ShadowLooper.idleMainLooper();
        FragmentActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        SessionId session = SessionId.obtain(42L, 0L, 1, (short) 34, (short) 1015);
        LinkMessage link = new LinkMessage();
        link.setTitle("Spring menu");
        link.setChatId(42L);
        link.setCategory(1);
        link.setPeerAppId((short) 34);
        link.setChannel((short) 1015);
        link.setFromUid(42L);
        IMClient.getInstance().insertLocalMessages(Collections.<IMMessage>singletonList(link), true, null);
        IMKit.getInstance().startSession(home, session, new SessionProvider() {
            @Override
            public SessionFragment createSessionFragment() {
                return new SingleChatFragment();
            }
        }, new SessionParams());
        SessionActivity chat = Robolectric.buildActivity(SessionActivity.class, StartTest.nextStartedActivity(home)).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = chat.findViewById(R.id.xm_sdk_msg_list);
        ListAdapter rows = list.getAdapter();
        TextView title = null;
        for (int i = 0; i < rows.getCount() && title == null; i++) {
            title = rows.getView(i, null, list).findViewById(R.id.xm_sdk_tv_chat_single_link_title);
        }
        assertNotNull(title);
        assertEquals("Spring menu", title.getText().toString());
    }

    @Test
    public void theRoutingPageAsksToLogInAgainWhileDisconnected() {
        ShadowLooper.idleMainLooper();
        EmployeeInfo employee = new EmployeeInfo();
        employee.consultType = 1;
        Intent intent = new Intent().putExtra("employeeInfo", employee);
        CheckKickedOffActivity page = Robolectric.buildActivity(CheckKickedOffActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        MTAlertDialog dialog = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MTAlertDialog) {
                dialog = (MTAlertDialog) f;
            }
        }
        assertNotNull(dialog);
        TextView title = dialog.getDialog().findViewById(R.id.title);
        assertEquals(page.getString(R.string.biz_message_dialog_title), title.getText().toString());
    }
}
