/*
 * Shows the current group announcement as a dismissible banner in a chat session. newNoticeView
 * inflates the banner hidden and wires one tap handler on the banner and one on its close icon.
 * bindNoticeView then shows the banner only when it receives a GroupAnnouncement with non-empty
 * content. Both taps mark the current session's announcement as read through GroupController,
 * using the session id from SessionCenter, but only the close path also hides the banner.
 */
package com.sankuai.xm.ui.session.notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.controller.group.GroupController;
import com.sankuai.xm.imui.controller.group.bean.GroupAnnouncement;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.session.SessionCenter;

public class DefaultNoticeViewAdapter extends BaseNoticeViewAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both fields stay null until newNoticeView runs; bindNoticeView treats a null mContentView as
     * the sign that nothing has been inflated yet.
     */
    private View mRootView;
    private TextView mContentView;

    public DefaultNoticeViewAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e3682c5013ff72d78d0c5d531aa84e5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e3682c5013ff72d78d0c5d531aa84e5", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View newNoticeView(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f2f94cb073bf5ba5630c0a218e8d8046", 4611686018427387904L, new Class[]{Context.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f2f94cb073bf5ba5630c0a218e8d8046", new Class[]{Context.class}, View.class);
        } else {
            // Inflated without a parent, so it is not attached to any container here. It starts
            // GONE so that nothing shows before the first bind decides visibility.
            mRootView = LayoutInflater.from(context).inflate(R.layout.layout_peer_description_window, null);
            mContentView = mRootView.findViewById(R.id.text);
            ImageView closeView = mRootView.findViewById(R.id.close);
            mRootView.setVisibility(View.GONE);
            // The context is captured so that the click callbacks pass the same one to the
            // handlers below, which are public and can be overridden.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNoticeViewClick(context);
                }
            });
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNoticeViewClose(context);
                }
            });

            return mRootView;
        }
    }

    @Override
    public void bindNoticeView(Context context, Object value) {
        if (PatchProxy.isSupport(new Object[]{context, value}, this, changeQuickRedirect, false, "874eaa437eb47e3f108cfd614069120c", 4611686018427387904L, new Class[]{Context.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, value}, this, changeQuickRedirect, false, "874eaa437eb47e3f108cfd614069120c", new Class[]{Context.class, Object.class}, Void.TYPE);
        } else {
            // Example: an announcement whose content is "Meeting at noon" sets that text and shows
            // the banner. An announcement with null or empty content hides the banner, and so does
            // any value that is not a GroupAnnouncement, including null. Before newNoticeView
            // runs, neither branch matches and the call does nothing.
            if (mContentView != null && value instanceof GroupAnnouncement) {
                GroupAnnouncement announcement = (GroupAnnouncement) value;
                if (TextUtils.isEmpty(announcement.getContent())) {
                    mRootView.setVisibility(View.GONE);
                } else {
                    mContentView.setText(announcement.getContent());
                    mRootView.setVisibility(View.VISIBLE);
                }
            } else if (mContentView != null) {
                mRootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marks the announcement read but leaves the banner visible; the view changes only through a
     * later bind or a close.
     */
    public void onNoticeViewClick(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2c7df4f1a30c320fbf463ab44782a78b", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2c7df4f1a30c320fbf463ab44782a78b", new Class[]{Context.class}, Void.TYPE);
        } else {
            GroupController.getInstance().updateGroupAnnouncementRead(SessionCenter.getInstance().getSessionId());
        }
    }

    /**
     * Relies on newNoticeView having run, since it hides mRootView directly; the close icon's
     * listener is set only there.
     */
    public void onNoticeViewClose(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b062375cfc3f99748bc5d59a696a817d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b062375cfc3f99748bc5d59a696a817d", new Class[]{Context.class}, Void.TYPE);
        } else {
            GroupController.getInstance().updateGroupAnnouncementRead(SessionCenter.getInstance().getSessionId());
            mRootView.setVisibility(View.GONE);
        }
    }
}
