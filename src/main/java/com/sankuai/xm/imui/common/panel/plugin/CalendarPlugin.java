/*
 * Adds a calendar entry to the send panel. Opening it starts CalendarActivity for a result, and
 * the returned event details become a calendar message sent through the IM UI manager. The result
 * handler reacts only to request code 0 with RESULT_OK, which matches the code used in onOpen. A
 * message is sent only if both title and location are non-empty; otherwise a toast names the first
 * missing field. Most methods first consult the patch proxy and skip their own body if a patch
 * applies.
 */
package com.sankuai.xm.imui.common.panel.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.message.bean.CalendarMessage;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.calendar.CalendarActivity;
import com.sankuai.xm.imui.common.util.IMKitMessageUtils;

public class CalendarPlugin extends Plugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CalendarPlugin(Context context) {
        // Delegates down the chain first, so the two- and three-argument constructors run their
        // own patch checks before this one.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "cc1a7e660a84e440dbd45f37b7200ce9", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "cc1a7e660a84e440dbd45f37b7200ce9", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public CalendarPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d05fa7ff25e1fd019513806b4e4eb507", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d05fa7ff25e1fd019513806b4e4eb507", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public CalendarPlugin(Context context, AttributeSet attrs, int defStyle) {
        // This is the only constructor that reaches Plugin; the shorter ones arrive here with null
        // attrs and style 0.
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "e8913d3216b7917d681e947da156b77e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "e8913d3216b7917d681e947da156b77e", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void onOpen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "439ada536e997cf0ada9414ad816c6ef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "439ada536e997cf0ada9414ad816c6ef", new Class[0], Void.TYPE);
            return;
        }
        // Request code 0 must match the check in onActivityResult, or the result is dropped.
        Intent intent = new Intent(getContext(), CalendarActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public String getPluginName() {
        // Without a patch, the name is the localized calendar plugin string.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf7ea36326d6ac30b3a464c39a1d4b6b", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf7ea36326d6ac30b3a464c39a1d4b6b", new Class[0], String.class) : getResources().getString(R.string.xm_sdk_app_plugin_calendar);
    }

    @Override
    public int getPluginIcon() {
        return R.drawable.xm_sdk_plugin_calendar_selector;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "a1b648c57fb97702d58aa65397098d62", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "a1b648c57fb97702d58aa65397098d62", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // A result with any other request code, or one that is not RESULT_OK, is ignored without
        // feedback.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Bundle b = data.getExtras();
            // getLong returns 0 for a missing dtstart or dtend, so an absent time is passed on as
            // 0.
            long start = b.getLong("dtstart");
            long end = b.getLong("dtend");
            // The two-argument getString returns the default for a missing key or a null value. So
            // summary, location and description are never null, and length() below cannot hit
            // null.
            String summary = b.getString("title", "");
            String location = b.getString("location", "");
            // The description comes from the remind extra and may be empty.
            String description = b.getString("remind", "");
            // Title and location are both required, but the description is not. For example, title
            // Standup with location Room 3 sends a message.
            if (summary.length() > 0 && location.length() > 0) {
                final CalendarMessage message = IMKitMessageUtils.createCalendarMessage(start, end, summary, location, description);
                IMUIManager.getInstance().sendSimpleMessage(message, false);
            } else {
                // The title is checked first, so if both are empty only the title toast appears.
                // Title Standup with an empty location shows the location toast.
                if (TextUtils.isEmpty(summary)) {
                    ToastUtils.showToast(getActivity(), R.string.xm_sdk_msg_calendar_title_must_exist);
                } else if (TextUtils.isEmpty(location)) {
                    ToastUtils.showToast(getActivity(), R.string.xm_sdk_msg_calendar_location_must_exist);
                }
            }
        }
    }
}
