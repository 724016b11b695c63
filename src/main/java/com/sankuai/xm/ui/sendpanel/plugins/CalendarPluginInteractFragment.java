/*
 * Adds a calendar entry to the send panel. A click opens CalendarActivity for a result, and the
 * returned extras become a calendar message sent through the shared MessageTransferManager
 * instance. The request code is the panel index given through setFragmentIndex, so it must be set
 * before a click for the result to be matched. Each method first asks PatchProxy whether a
 * replacement is registered and, if so, forwards the call there instead of running its own body.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.message.bean.CalendarMessage;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.activity.CalendarActivity;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.util.IMKitMessageUtils;

import java.util.HashMap;

public class CalendarPluginInteractFragment extends AbstractPluginFragment {

    /**
     * Dispatch target passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code for the calendar picker, supplied by the panel through setFragmentIndex; it
     * stays 0 until that is called.
     */
    private int index;

    public CalendarPluginInteractFragment() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c31188d6db66d95da4122717c6d52695", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c31188d6db66d95da4122717c6d52695", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {

        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "0518db1626d1b15d16b8e73fed7ea625", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "0518db1626d1b15d16b8e73fed7ea625", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(bundle);
        }
    }

    @Override
    public String getPluginName() {

        // Panel label comes from the chat_app_plugin_calendar string resource unless a patch
        // supplies it.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06ea0a36f5387dcd68f1b2194e027be8", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06ea0a36f5387dcd68f1b2194e027be8", new Class[0], String.class) : getResources().getString(R.string.chat_app_plugin_calendar);
    }

    @Override
    public Drawable getPluginIcon() {

        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ddd69b0a5c78d285b5fe996190b71cb", 4611686018427387904L, new Class[0], Drawable.class) ? (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ddd69b0a5c78d285b5fe996190b71cb", new Class[0], Drawable.class) : getResources().getDrawable(R.drawable.ic_app_panel_calendar_normal);
    }

    @Override
    public void onPluginClick() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1397b486423dcf04a0c32ba2b2214f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1397b486423dcf04a0c32ba2b2214f2", new Class[0], Void.TYPE);
        } else {
            // The index doubles as the request code. After setFragmentIndex(2), the picker starts
            // with code 2, and only a result carrying code 2 is handled below.
            startActivityForResult(new Intent(getActivity(), CalendarActivity.class), index);
        }
    }

    @Override
    public void setFragmentIndex(int index) {
        // Called by the owning panel; this one value is both the launch request code and the match
        // key in onActivityResult.
        this.index = index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "1f3b597ef9b02df70b33c108a7633532", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "1f3b597ef9b02df70b33c108a7633532", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // Cancelled pickers and results for other request codes are dropped without any feedback.
        if (requestCode == index && resultCode == Activity.RESULT_OK) {
            new HashMap<>();
            // The keys dtstart, dtend, title, location and remind must match what CalendarActivity
            // puts into its result; a missing long key reads as 0.
            Bundle data = intent.getExtras();
            long dtstart = data.getLong("dtstart");
            long dtend = data.getLong("dtend");
            String title = data.getString("title");
            String location = data.getString("location");
            String remind = data.getString("remind");
            // A message is built only when both title and location are non-empty; otherwise a
            // toast reports the first empty field. Title "" with location "Room" reports the
            // title, and title "Sync" with location "" reports the location. remind is passed on
            // unchecked.
            if (title.length() > 0 && location.length() > 0) {
                CalendarMessage message = IMKitMessageUtils.createCalendarMessage(dtstart, dtend, title, location, remind);
                // Sent immediately; no local copy of the message is kept here.
                MessageTransferManager.getInstance().sendSimpleMessage(message, false);
            } else if (TextUtils.isEmpty(title)) {
                ToastUtils.showToast(getActivity(), "标题不能为空");
            } else if (TextUtils.isEmpty(location)) {
                ToastUtils.showToast(getActivity(), "地点不能为空");
            }
        }
    }
}
