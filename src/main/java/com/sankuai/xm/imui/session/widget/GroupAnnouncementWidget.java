/*
 * Shows a group announcement banner inside a chat list and hides it when there is nothing unread
 * to show. onCreateView inflates the banner hidden and stores the current session id once. It then
 * registers for announcement changes on that session's channel, wires the two click handlers and
 * starts the first fetch. Each fetch ends in a visibleWidget call that shows or hides the banner.
 * onChanged fetches again for matching chats, and onDestroy removes the listener using the same
 * stored session and channel.
 */
package com.sankuai.xm.imui.session.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.UICallback;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.SessionCenter;
import com.sankuai.xm.imui.common.widget.ListViewWidget;
import com.sankuai.xm.imui.controller.group.GroupController;
import com.sankuai.xm.imui.controller.group.OnGroupAnnouncementChangeListener;
import com.sankuai.xm.imui.controller.group.bean.GroupAnnouncement;
import com.sankuai.xm.imui.session.entity.UIMessage;

public class GroupAnnouncementWidget extends ListViewWidget<UIMessage> implements OnGroupAnnouncementChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRootView;
    private TextView mContentView;
    private SessionId mSessionId;

    public GroupAnnouncementWidget() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1afc8f56e218dffcc6e19b586436d79", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1afc8f56e218dffcc6e19b586436d79", new Class[0], Void.TYPE);
        }
    }

    /**
     * Asks GroupController for the announcement of the stored session and lets the callback decide
     * visibility. It is called at creation and again from onChanged.
     */
    private void getAnnouncementNotice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa9a0e01494a23d704594ff91ada1942", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa9a0e01494a23d704594ff91ada1942", new Class[0], Void.TYPE);
        } else if (this.mSessionId == null || this.mSessionId.getCategory() == 2) {
            GroupController.getInstance().getGroupAnnouncement(this.mSessionId, false, new UICallback<GroupAnnouncement>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.xm.im.UICallback
                public void onSuccessOnUIThread(GroupAnnouncement groupAnnouncement) {
                    if (PatchProxy.isSupport(new Object[]{groupAnnouncement}, this, changeQuickRedirect, false, "f5a29c0c54d85e5edf27234e75c33640", 4611686018427387904L, new Class[]{GroupAnnouncement.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{groupAnnouncement}, this, changeQuickRedirect, false, "f5a29c0c54d85e5edf27234e75c33640", new Class[]{GroupAnnouncement.class}, Void.TYPE);
                    } else if (groupAnnouncement == null || groupAnnouncement.isRead() || TextUtils.isEmpty(groupAnnouncement.getContent())) {
                        GroupAnnouncementWidget.this.visibleWidget(false);
                    } else {
                        // The text is set before the banner is shown, so it never appears with
                        // stale content.
                        GroupAnnouncementWidget.this.mContentView.setText(groupAnnouncement.getContent());
                        GroupAnnouncementWidget.this.visibleWidget(true);
                    }
                }

                @Override // com.sankuai.xm.im.UICallback
                public void onFailureOnUIThread(int i, String str) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, "875347a37c21931cee7697e6e2984ec7", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, "875347a37c21931cee7697e6e2984ec7", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    } else {
                        // Any failure hides the banner, whatever the error code and message.
                        GroupAnnouncementWidget.this.visibleWidget(false);
                    }
                }
            });
        }
    }

    @Override // com.sankuai.xm.imui.controller.group.OnGroupAnnouncementChangeListener
    public void onChanged(long j) {
        if (PatchProxy.isSupport(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "40fed66daf0a937348afd7c97eb82d9e", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "40fed66daf0a937348afd7c97eb82d9e", new Class[]{Long.TYPE}, Void.TYPE);
        } else if (this.mSessionId != null && j == this.mSessionId.getChatId()) {
            getAnnouncementNotice();
        }
    }

    @Override // com.sankuai.xm.imui.common.widget.ListViewWidget
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup}, this, changeQuickRedirect, false, "876f514f64aad31d984bfde44cdea5f5", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup}, this, changeQuickRedirect, false, "876f514f64aad31d984bfde44cdea5f5", new Class[]{LayoutInflater.class, ViewGroup.class}, View.class);
        }
        // Inflated with attachToRoot false, so the returned view is added to the parent by the
        // caller.
        this.mRootView = layoutInflater.inflate(R.layout.xm_sdk_widget_group_announcement, viewGroup, false);
        this.mContentView = (TextView) this.mRootView.findViewById(R.id.text);
        // Starts GONE until the fetch result decides visibility.
        this.mRootView.setVisibility(View.GONE);
        ImageView imageView = (ImageView) this.mRootView.findViewById(R.id.close);
        // Read once here; the fetch, onChanged, the banner click and onDestroy all use this stored
        // value.
        this.mSessionId = SessionCenter.getInstance().getSessionId();
        if (this.mSessionId != null) {
            // Registration is skipped for a null session, and onDestroy uses the same null check
            // and channel to unregister.
            GroupController.getInstance().registerGAChangeListener(this.mSessionId.getChannel(), this);
        }
        this.mRootView.setOnClickListener(new View.OnClickListener() { // from class: com.sankuai.xm.imui.session.widget.GroupAnnouncementWidget.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "eacf0f3777da512fa44e6c03349bbdf6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "eacf0f3777da512fa44e6c03349bbdf6", new Class[]{View.class}, Void.TYPE);
                } else {
                    // Only marks the announcement read; this handler does not change the banner's
                    // visibility itself.
                    GroupController.getInstance().updateGroupAnnouncementRead(GroupAnnouncementWidget.this.mSessionId);
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() { // from class: com.sankuai.xm.imui.session.widget.GroupAnnouncementWidget.2
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "edd584b68d69e8eeb99e69a22ab4aafb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "edd584b68d69e8eeb99e69a22ab4aafb", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Reads the session id fresh from SessionCenter instead of using mSessionId, then
                // hides the banner at once without waiting for any result.
                GroupController.getInstance().updateGroupAnnouncementRead(SessionCenter.getInstance().getSessionId());
                GroupAnnouncementWidget.this.visibleWidget(false);
            }
        });
        // Runs last, after mContentView is assigned, because the success callback writes the
        // announcement text into it.
        getAnnouncementNotice();
        return this.mRootView;
    }

    @Override // com.sankuai.xm.imui.common.widget.ListViewWidget
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "869df3894c6b24f6fa70fc503aeef68f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "869df3894c6b24f6fa70fc503aeef68f", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (this.mSessionId != null) {
            // Unregistering with the same channel used at registration stops onChanged from
            // triggering fetches after the widget is destroyed.
            GroupController.getInstance().unregisterGAChangeListener(this.mSessionId.getChannel(), this);
        }
    }
}
