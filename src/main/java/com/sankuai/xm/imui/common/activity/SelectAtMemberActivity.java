/*
 * Shows the members of a group chat in a list and returns the one the user taps, or an "all
 * members" row, to the calling activity as a one-element AtInfo list. onCreate builds the title
 * bar and list, reads the group id and the caller's own uid from the intent, then fetches the
 * member list asynchronously. The result callback creates the adapter, which puts a uid -1 row
 * first, then appends every member except the caller. Each visible row starts with a default name
 * and portrait and fills them in from a separate card lookup. onItemClick turns the tapped row
 * into the activity result.
 */
package com.sankuai.xm.imui.common.activity;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.OperationUICallback;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.vcard.entity.VCardInfo;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.SessionCenter;
import com.sankuai.xm.imui.base.BaseActivity;
import com.sankuai.xm.imui.common.entity.AtInfo;
import com.sankuai.xm.imui.common.view.titlebar.DefaultTitleBarAdapter;
import com.sankuai.xm.imui.controller.group.GroupController;
import com.sankuai.xm.imui.controller.group.bean.GroupMember;
import com.sankuai.xm.imui.theme.Theme;
import com.sankuai.xm.imui.theme.ThemeManager;
import com.sankuai.xm.integration.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SelectAtMemberActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Read by every PatchProxy check below; when isSupport is true, the call is handed to
     * accessDispatch and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DefaultTitleBarAdapter mTitleBar;
    private ListView mListView;
    /**
     * Both ids come from the "gid" and "uid" intent extras and are 0 when the extra is absent.
     */
    private long mGid;
    private long mUid;
    /**
     * Shared by the adapter and onItemClick, so a list position is always an index into this list.
     */
    private List<GroupMember> mMembers;
    private LayoutInflater mInflater;

    /**
     * uid records which member a row currently shows, so a late card result can tell whether the
     * row has since been reused for someone else.
     */
    private static final class ItemViewHolder {
        public View avatar;
        public TextView name;
        public long uid;
    }

    public SelectAtMemberActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4856ef51e5ec2ffc5870ab45a8e22036", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4856ef51e5ec2ffc5870ab45a8e22036");
        } else {
            // Created here rather than in onCreate so it exists before the adapter constructor
            // adds to it.
            mMembers = new ArrayList<>();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f858a92d18b8b02314b7b902936360c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f858a92d18b8b02314b7b902936360c3");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xm_sdk_activity_select_at_member);
        mInflater = LayoutInflater.from(this);
        mTitleBar = new DefaultTitleBarAdapter();
        mTitleBar.onAttach(this);
        // The title bar view is built inside the fragment_toolbar container of the layout just
        // set.
        mTitleBar.createView(this, (ViewGroup) findViewById(R.id.fragment_toolbar));
        mTitleBar.setTitle(R.string.xm_sdk_select_select_2_remind);
        mTitleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "468cb72b386c59f62726329ff6060ebc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "468cb72b386c59f62726329ff6060ebc");
                    return;
                }
                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.person_list);
        mListView.setDivider(null);
        // Taps are routed to onItemClick of this activity.
        mListView.setOnItemClickListener(this);
        mGid = getIntent().getLongExtra("gid", 0L);
        mUid = getIntent().getLongExtra("uid", 0L);
        // Called after mListView and mTitleBar are assigned, which onThemeChanged needs.
        initTheme();
        getGroupMember(mGid);
    }

    private void getGroupMember(long gid) {
        if (PatchProxy.isSupport(new Object[]{gid}, this, changeQuickRedirect, false, "e7be41218a18506c65d28239c96bf320", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{gid}, this, changeQuickRedirect, false, "e7be41218a18506c65d28239c96bf320");
            return;
        }
        // With gid 0 no request is made and no adapter is ever set, so the list stays empty.
        if (gid == 0) {
            return;
        }
        // The group id only gates the request; the list is fetched for the session id held by
        // SessionCenter.
        GroupController.getInstance().getGroupMemberList(SessionCenter.getInstance().getSessionId(), false, new OperationUICallback<List<GroupMember>>() {
            @Override
            public void onResultOnUIThread(List<GroupMember> param) {
                if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, false, "ece91400ea53ab12cc9b0eeab4fc51bc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, false, "ece91400ea53ab12cc9b0eeab4fc51bc");
                    return;
                }
                // The adapter is built before the loop so its uid -1 row sits at index 0 and the
                // members follow.
                GroupMemberListAdapter adapter = new GroupMemberListAdapter();
                if (param != null) {
                    for (GroupMember groupMember : param) {
                        // Drops null entries and the caller. Example: members with uids 5, 7 and 9
                        // and mUid 7 give mMembers uids -1, 5, 9 and a count of 3.
                        if (groupMember != null && groupMember.getUid() != mUid) {
                            mMembers.add(groupMember);
                        }
                    }
                }
                // If param is null the list shows only the uid -1 row.
                mListView.setAdapter(adapter);
            }
        });
    }

    /**
     * Holds no data of its own; count, items and rows all read the outer mMembers.
     */
    private class GroupMemberListAdapter extends BaseAdapter {

        public GroupMemberListAdapter() {
            if (PatchProxy.isSupport(new Object[]{SelectAtMemberActivity.this}, this, changeQuickRedirect, false, "e3beb8784032c3d2ec1e54d9a5889e95", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{SelectAtMemberActivity.this}, this, changeQuickRedirect, false, "e3beb8784032c3d2ec1e54d9a5889e95");
                return;
            }
            // Adds the uid -1 row that getView shows with the select-all text.
            GroupMember groupMember = new GroupMember(mGid, -1L, "participant");
            mMembers.add(groupMember);
        }
        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "312e0063993fba5e0ac983ac9a1b1efa", 4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "312e0063993fba5e0ac983ac9a1b1efa");
            }

            return mMembers.size();
        }

        @Override
        public Object getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "e8610388f6d01d063bd0515c0c8b5f59", 4611686018427387904L)) {
                return PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "e8610388f6d01d063bd0515c0c8b5f59");
            }

            return mMembers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id; onItemClick ignores it and indexes mMembers
            // directly.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, "444c5a0f3009bf15ef2e1414355cf99c", 4611686018427387904L)) {
                return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, "444c5a0f3009bf15ef2e1414355cf99c");
            }

            final GroupMember groupMember = mMembers.get(position);
            ItemViewHolder holder;
            // A recycled row already carries its holder as a tag; a new row gets a holder that is
            // wired to its views just below.
            if (convertView != null) {
                holder = (ItemViewHolder) convertView.getTag();
            } else {
                holder = new ItemViewHolder();
            }
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.xm_sdk_select_at_member_item, parent, false);
                holder.avatar = convertView.findViewById(R.id.avatar);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            }

            // Set before the card request so the callback can compare against whichever member the
            // row shows when it answers.
            holder.uid = groupMember.getUid();
            if (groupMember.getUid() == -1) {  //表示@所有人
                holder.name.setText(R.string.xm_sdk_select_all);
                holder.avatar.setBackgroundResource(R.drawable.xm_sdk_default_portrait);
            } else {
                // Reset first so a reused row does not keep the previous member's name and
                // portrait while the lookup is pending.
                holder.name.setText("");
                holder.avatar.setBackgroundResource(R.drawable.xm_sdk_default_portrait);
                final ItemViewHolder finalHolder = holder;
                final SessionId sessionId = SessionCenter.getInstance().getSessionId();
                IMUIManager.getInstance().getVCard(groupMember.getUid(), 1, sessionId.getChannel(), new OperationUICallback<VCardInfo>() {
                    @Override
                    public void onResultOnUIThread(VCardInfo param) {
                        if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, false, "c7aa0f1f394f56a0c94573e010522dbd", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, false, "c7aa0f1f394f56a0c94573e010522dbd");
                            return;
                        }
                        // If the row was reused for another uid before this answer came, the
                        // result is dropped; a null card leaves the default name and portrait.
                        if (param != null && finalHolder.uid == groupMember.getUid()) {
                            finalHolder.name.setText(param.name);
                            ImageLoader.load(param.avatarUrl).scale(1).errorId(R.drawable.xm_sdk_default_portrait)
                                    .placeHolderId(R.drawable.xm_sdk_default_portrait).into(finalHolder.avatar);
                        }
                    }
                });
            }

            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, position, id}, this, changeQuickRedirect, false, "64de0bee7ddf70a46ff1c40bb6c28992", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, position, id}, this, changeQuickRedirect, false, "64de0bee7ddf70a46ff1c40bb6c28992");
            return;
        }

        GroupMember groupMember = mMembers.get(position);
        // The name is taken from the row's text at tap time, so it is the select-all text for uid
        // -1 and empty if the card lookup has not answered yet.
        ItemViewHolder itemViewHolder = (ItemViewHolder) view.getTag();
        Intent intent = new Intent();
        ArrayList<AtInfo> atInfos = new ArrayList<>(1);
        atInfos.add(new AtInfo(groupMember.getUid(), itemViewHolder.name.getText() + ""));
        // The caller reads the list under "at_info_list"; it always holds exactly one entry.
        intent.putParcelableArrayListExtra("at_info_list", atInfos);
        setResult(Activity.RESULT_OK, intent);
        // The activity closes right after setting the result; the back button closes it without
        // one.
        finish();
    }

    @Override
    public void onThemeChanged(Theme theme) {
        if (PatchProxy.isSupport(new Object[]{theme}, this, changeQuickRedirect, false, "14816e6a80cd5fa031bb2f088f711ba2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{theme}, this, changeQuickRedirect, false, "14816e6a80cd5fa031bb2f088f711ba2");
            return;
        }
        // Restyles the title bar, status bar, page background and list background from the given
        // theme.
        mTitleBar.onThemeChanged(theme);
        ThemeManager.setStatusBarColor(theme.getStatusBarColor(), this);
        ThemeManager.setBackColor(theme.getPageBackgroundResource(), theme.getPageBackgroundColor(), getActivityContentView());
        ThemeManager.setBackColor(theme.getPageContentAreaBackgroundResource(), theme.getPageContentAreaBackgroundColor(), mListView);
    }
}
