/*
 * Lists the members of the current group session for an @-mention, led by an "all" row, and
 * returns the tapped entry as an AtInfo result. onCreate reads gid and uid from the launching
 * intent and sets up the title bar and list view. It then calls getGroupMember, whose UI-thread
 * callback builds the adapter, which inserts the uid -1 row, and appends every member except the
 * caller. Each row loads its name and avatar lazily from a vCard, and onItemClick reads the name
 * back from the row's TextView.
 */
package com.sankuai.xm.integration.nativepage.atpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.group.GroupService;
import com.sankuai.xm.im.OperationUICallback;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.vcard.entity.VCardInfo;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.SessionCenter;
import com.sankuai.xm.imui.base.BaseActivity;
import com.sankuai.xm.imui.common.entity.AtInfo;
import com.sankuai.xm.imui.common.view.titlebar.DefaultTitleBarAdapter;
import com.sankuai.xm.imui.controller.group.bean.GroupMember;
import com.sankuai.xm.imui.theme.Theme;
import com.sankuai.xm.imui.theme.ThemeManager;
import com.sankuai.xm.integration.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SelectAtMemberActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public LayoutInflater mInflater;
    /**
     * This list is shared by the adapter and onItemClick, and a row at position i shows
     * mMembers.get(i). Once the adapter exists, index 0 is the uid -1 "all" entry.
     */
    public List<GroupMember> mMembers;
    public ListView mListView;
    /**
     * The caller's own uid, which is excluded from the list. It is 0 when the extra is missing.
     */
    public long mUid;
    public long mGid;
    public DefaultTitleBarAdapter mTitleBar;

    /**
     * Caches a row's views in the row's tag. uid records which member the row currently shows, so
     * that a late vCard reply can tell whether the row has been reused.
     */
    private static final class ItemViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public View avatar;
        public TextView name;
        public long uid;
    }

    private class GroupMemberListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public GroupMemberListAdapter() {
            Object[] args = {SelectAtMemberActivity.this};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 16290131)) {
                PatchProxy.accessDispatch(args, this, redirect, 16290131);
                return;
            }
            // getGroupMember builds the adapter before it adds any real members, so this "all"
            // placeholder lands at index 0. Each new adapter adds one more placeholder.
            GroupMember groupMember = new GroupMember(SelectAtMemberActivity.this.mGid, -1L, "participant");
            SelectAtMemberActivity.this.mMembers.add(groupMember);
        }

        @Override // android.widget.Adapter
        public View getView(int position, View view, ViewGroup viewGroup) {
            ItemViewHolder itemViewHolder;
            Object[] args = {new Integer(position), view, viewGroup};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 959579)) {
                return (View) PatchProxy.accessDispatch(args, this, redirect, 959579);
            }
            GroupMember groupMember = SelectAtMemberActivity.this.mMembers.get(position);
            // A recycled row keeps its holder in its tag. Only a freshly inflated row has its
            // child views looked up and its holder attached.
            if (view != null) {
                itemViewHolder = (ItemViewHolder) view.getTag();
            } else {
                itemViewHolder = new ItemViewHolder();
            }
            View itemView = view == null ? SelectAtMemberActivity.this.mInflater.inflate(a.d(R.layout.xm_sdk_select_at_member_item), viewGroup, false) : view;
            if (view == null) {
                itemViewHolder.avatar = itemView.findViewById(R.id.avatar);
                itemViewHolder.name = (TextView) itemView.findViewById(R.id.name);
                itemView.setTag(itemViewHolder);
            }
            // Set before the asynchronous vCard request so that the callback can compare against
            // it.
            itemViewHolder.uid = groupMember.getUid();
            // uid -1 is the "all" placeholder. It shows the select-all string and the default
            // portrait, and no vCard is fetched for it.
            if (groupMember.getUid() == -1) {
                itemViewHolder.name.setText(R.string.xm_sdk_select_all);
                itemViewHolder.avatar.setBackgroundResource(a.d(R.drawable.xm_sdk_default_portrait));
            } else {
                // Clears the old text and avatar so that a recycled row does not show the previous
                // member while this member's vCard loads.
                itemViewHolder.name.setText("");
                itemViewHolder.avatar.setBackgroundResource(a.d(R.drawable.xm_sdk_default_portrait));
                SessionId sessionId = SessionCenter.getInstance().getSessionId();
                final ItemViewHolder holder = itemViewHolder;
                IMUIManager.getInstance().getVCard(groupMember.getUid(), 1, sessionId.getChannel(), new OperationUICallback<VCardInfo>() {
                    @Override // com.sankuai.xm.im.OperationUICallback
                    public void onResultOnUIThread(VCardInfo vCardInfo) {
                        // By the time the reply arrives, the row may have been rebound to another
                        // member. For example, a row bound to uid 5 and then reused for uid 9 has
                        // holder.uid 9, so the late vCard for uid 5 is dropped.
                        if (vCardInfo != null && holder.uid == groupMember.getUid()) {
                            holder.name.setText(vCardInfo.name);
                            ImageLoader.load(vCardInfo.avatarUrl).scale(1).errorId(a.d(R.drawable.xm_sdk_default_portrait)).placeHolderId(a.d(R.drawable.xm_sdk_default_portrait)).into(holder.avatar);
                        }
                    }
                });
            }
            return itemView;
        }

        @Override // android.widget.Adapter
        public int getCount() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            return PatchProxy.isSupport(args, this, redirect, 769636) ? (Integer) PatchProxy.accessDispatch(args, this, redirect, 769636) : SelectAtMemberActivity.this.mMembers.size();
        }

        @Override // android.widget.Adapter
        public Object getItem(int position) {
            Object[] args = {new Integer(position)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            return PatchProxy.isSupport(args, this, redirect, 666974) ? PatchProxy.accessDispatch(args, this, redirect, 666974) : SelectAtMemberActivity.this.mMembers.get(position);
        }

        @Override // android.widget.Adapter
        public long getItemId(int position) {
            // The row id is simply the position, so it matches the index into mMembers.
            return position;
        }
    }

    static {
        a.c(8559970512832332596L);
    }

    public SelectAtMemberActivity() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4491311)) {
            PatchProxy.accessDispatch(args, this, redirect, 4491311);
        } else {
            // Created in the constructor because the adapter constructor appends to this list.
            this.mMembers = new ArrayList<>();
        }
    }

    private void getGroupMember(long gid) {
        Object[] args = {new Long(gid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4042759)) {
            PatchProxy.accessDispatch(args, this, redirect, 4042759);
        } else if (gid == 0) {
        } else {
            // The request is keyed by the current session from SessionCenter, not by gid. gid only
            // gates whether the request is made.
            ServiceManager.getService(GroupService.class).getGroupMemberList(SessionCenter.getInstance().getSessionId(), false, new OperationUICallback<List<GroupMember>>() {
                @Override // com.sankuai.xm.im.OperationUICallback
                public void onResultOnUIThread(List<GroupMember> list) {
                    GroupMemberListAdapter groupMemberListAdapter = new GroupMemberListAdapter();
                    // A null result still installs the adapter, leaving only the "all" row.
                    if (list != null) {
                        for (GroupMember groupMember : list) {
                            // Skips null entries and the caller. For example, members with uids 5,
                            // 7 and 9 and mUid 7 give mMembers = [-1, 5, 9], so getCount returns
                            // 3.
                            if (groupMember != null && groupMember.getUid() != SelectAtMemberActivity.this.mUid) {
                                SelectAtMemberActivity.this.mMembers.add(groupMember);
                            }
                        }
                    }
                    // The adapter is attached only after mMembers is complete, so the first layout
                    // sees every row.
                    SelectAtMemberActivity.this.mListView.setAdapter(groupMemberListAdapter);
                }
            });
        }
    }

    @Override // com.sankuai.xm.imui.base.BaseActivity
    public void onCreate(Bundle bundle) {
        Object[] args = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10864621)) {
            PatchProxy.accessDispatch(args, this, redirect, 10864621);
            return;
        }
        super.onCreate(bundle);
        setContentView(a.d(R.layout.xm_sdk_activity_select_at_member));
        // getView inflates rows through this inflater, so it must exist before getGroupMember's
        // callback can install the adapter.
        this.mInflater = LayoutInflater.from(this);
        this.mTitleBar = new DefaultTitleBarAdapter();
        this.mTitleBar.onAttach(this);
        this.mTitleBar.createView(this, (ViewGroup) findViewById(R.id.fragment_toolbar));
        this.mTitleBar.setTitle(R.string.xm_sdk_select_select_2_remind);
        this.mTitleBar.setOnBackListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                SelectAtMemberActivity.this.finish();
            }
        });
        this.mListView = (ListView) findViewById(R.id.person_list);
        this.mListView.setDivider(null);
        this.mListView.setOnItemClickListener(this);
        // Both extras default to 0 when absent, which disables loading (gid) and filters nothing
        // real (uid).
        this.mGid = getIntent().getLongExtra("gid", 0L);
        this.mUid = getIntent().getLongExtra("uid", 0L);
        initTheme();
        // Runs last because its callback uses mListView and mUid, which are both assigned above.
        getGroupMember(this.mGid);
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object[] args = {adapterView, view, new Integer(position), new Long(id)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13681217)) {
            PatchProxy.accessDispatch(args, this, redirect, 13681217);
            return;
        }
        // The position maps directly into mMembers because the list view has no header rows.
        GroupMember groupMember = this.mMembers.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) view.getTag();
        Intent intent = new Intent();
        ArrayList arrayList = new ArrayList(1);
        // The name comes from the row's TextView, not from the member. It is "" if the vCard has
        // not loaded yet, and it is the select-all text for the uid -1 row. The "" + converts the
        // CharSequence to a String.
        arrayList.add(new AtInfo(groupMember.getUid(), "" + itemViewHolder.name.getText()));
        intent.putParcelableArrayListExtra("at_info_list", arrayList);
        // The result always holds exactly one AtInfo, and the picker closes right after the tap.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override // com.sankuai.xm.imui.base.BaseActivity
    public void onThemeChanged(Theme theme) {
        Object[] args = {theme};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15987298)) {
            PatchProxy.accessDispatch(args, this, redirect, 15987298);
            return;
        }
        // The theme is applied to the title bar, the status bar, the whole content view and the
        // list area. This uses both mTitleBar and mListView, which onCreate assigns.
        this.mTitleBar.onThemeChanged(theme);
        ThemeManager.setStatusBarColor(theme.getStatusBarColor(), this);
        ThemeManager.setBackColor(theme.getPageBackgroundResource(), theme.getPageBackgroundColor(), getActivityContentView());
        ThemeManager.setBackColor(theme.getPageContentAreaBackgroundResource(), theme.getPageContentAreaBackgroundColor(), this.mListView);
    }
}
