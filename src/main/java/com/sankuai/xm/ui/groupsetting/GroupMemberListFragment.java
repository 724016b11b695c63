/*
 * Shows a group's members in a grid and turns taps on that grid into group actions. Member data
 * comes from MessageTransferManager, both when setGid reads it directly and when the manager later
 * calls back through IGMemberFragmentListener. The fragment registers as that listener in onCreate
 * and unregisters in onDestroy. Each result is applied to the shared uiGMembers list, which is
 * handed to GroupMembersAdapter before the grid is refreshed on the UI thread. Taps on member
 * cells either open the avatar action or remove the member in delete mode. Taps on action cells
 * open the member picker or toggle delete mode.
 */
package com.sankuai.xm.ui.groupsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.sankuai.xm.ui.BaseFragment;
import com.sankuai.xm.ui.GroupSettingActivity;
import com.sankuai.xm.ui.PickRostersActivity;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.AvatarClickListener;
import com.sankuai.xm.ui.adapter.GroupMembersAdapter;
import com.sankuai.xm.ui.entity.UIGMemberInfo;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.service.IGMemberFragmentListener;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.view.RoundCornerTransform;
import com.sankuai.xm.ui.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GroupMemberListFragment  extends BaseFragment implements IGMemberFragmentListener {
    private static final String TAG = "GroupMemberListFragment";
    /**
     * Request code for the member picker, matched again in onActivityResult.
     */
    public static final int INTENT_REQUEST_CODE_PICK     = 101;

    private GroupMembersAdapter mListAdapter;
    private GridView            mGridView = null;
    private long                mGid;

    /**
     * Its contents are replaced by setGid and onQueryGrpMembersRes and changed in place by the add
     * and remove results. Each change is passed to the adapter through setGMemberList before the
     * grid is refreshed.
     */
    ArrayList<UIGMemberInfo> uiGMembers = new ArrayList<>();
    private UIInfo gInfo;
    private boolean mExpandList = false;
    /**
     * Toggled by the action cell tagged 2. While true, tapping a member asks the manager to remove
     * that member instead of opening it.
     */
    private boolean isDeleteMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and cleared in onDestroy, so group callbacks only reach this fragment
        // during that span.
        MessageTransferManager.getInstance().setIGMemberFragmentListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_group_members, container, false);
        initView(view);
        return view;
    }

    private void initView(View rootView) {
        mGridView = (GridView)rootView.findViewById(R.id.gv_portrait);
        // The adapter has to exist before setGid runs below, because setGid pushes the loaded list
        // and group info into it.
        mListAdapter = new GroupMembersAdapter(uiGMembers, getChildFragmentManager(), getActivity());
        mGridView.setAdapter(mListAdapter);
        mListAdapter.setGMemberList(uiGMembers);
        notifyDataSetChanged();

        // Assumes the host activity is a GroupSettingActivity; any other host fails this cast.
        setGid(((GroupSettingActivity)getActivity()).getGid());

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When expanded, the index alone decides: positions below the member count are
                // members and everything after them is an action.
                if (mExpandList) {
                    if (position < uiGMembers.size()) {
                        onMemberClick(view);
                    } else {
                        onActionClick(view);
                    }
                } else {
                    // The trailing cells (action buttons and padding) are not members
                    if (mListAdapter.isNormalMember()) {
                        // The member range is the count minus the action cells, the padding cells
                        // and one more cell. For example, count 12, one buddy action and two empty
                        // cells give members at positions 0 to 7.
                        if (position < mListAdapter.getCount() - mListAdapter.itemTypeBuddy.length - mListAdapter.emptySize - 1) {
                            onMemberClick(view);
                        } else {
                            onActionClick(view);
                        }
                    } else {
                        // Same rule, but with the manager action set, which can differ in length
                        // from the buddy one.
                        if (position < mListAdapter.getCount() - mListAdapter.itemTypeManager.length - mListAdapter.emptySize - 1) {
                             onMemberClick(view);
                        } else {
                            onActionClick(view);
                        }
                    }
                }
            }
        });
    }

    private void onActionClick(View view) {
        GroupMembersAdapter.BaseViewHolder holder = (GroupMembersAdapter.BaseViewHolder) view.getTag();
        // Only cells whose holder type is 5 are action cells. Any other tap that lands here is
        // ignored.
        if (holder == null || holder.type != 5) {
            return;
        }

        Object object = ((GroupMembersAdapter.ActionViewHolder) holder).mImgAction.getTag();
        // The action image's tag selects the action: 1 opens the picker and 2 toggles delete mode.
        // Any other value does nothing.
        switch ((Integer)object) {
            case 1:
                Intent intent = new Intent(getActivity(), PickRostersActivity.class);
                intent.putExtra("limit", 5);
                // The current members' uids go to the picker along with a limit of 5. Null entries
                // in the list are skipped.
                ArrayList<Long> uids = new ArrayList<>();
                for (UIGMemberInfo info : uiGMembers) {
                    if (info != null) {
                        uids.add(info.uid);
                    }
                }
                intent.putExtra("uids", uids);
                startActivityForResult(intent, INTENT_REQUEST_CODE_PICK);
                break;
            case 2:
                isDeleteMode = !isDeleteMode;
                mListAdapter.setDeleteMode(isDeleteMode);
                // Every cell is redrawn so the adapter's delete-mode state shows at once.
                mListAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data is ignored.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case INTENT_REQUEST_CODE_PICK:
                    ArrayList<Long> uids = (ArrayList<Long>) data.getSerializableExtra("uids");
                    // Nothing is added locally here. The list only changes when
                    // onGroupMembersAddRes reports success.
                    if (uids != null && !uids.isEmpty()) {
                        MessageTransferManager.getInstance().addGroupMembers(mGid, uids);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void onMemberClick(View view) {
        GroupMembersAdapter.BaseViewHolder holder = (GroupMembersAdapter.BaseViewHolder) view.getTag();
        // Only cells whose holder type is 4 hold members. Their UIGMemberInfo is stored as the tag
        // on the nickname view.
        if (holder == null || holder.type != 4) {
            return;
        }
        GroupMembersAdapter.MemberViewHolder memberViewHolder = (GroupMembersAdapter.MemberViewHolder) holder;
        UIGMemberInfo info = (UIGMemberInfo) memberViewHolder.mTvNick.getTag();
        if (info != null) {
            ArrayList<Long> uids = new ArrayList<>();
            uids.add(info.uid);

            if (isDeleteMode) {
                // Uses the member's own gid rather than mGid. The row leaves the list only when
                // onGroupMembersRemoveRes succeeds.
                MessageTransferManager.getInstance().removeGroupMembers(info.gid, uids);
            } else {
                AvatarClickListener clickListener = ActionManager.getInstance().getAvatarClickListener();
                // With no avatar listener registered, a normal tap does nothing.
                if (clickListener != null) {
                    clickListener.avatarInfoClick(getActivity(), info.uid, memberViewHolder.mTvNick.getText().toString());
                }
            }
        }
    }

    public void setGid(long gid) {
        mGid = gid;
        // Loads the cached members and group info (type 2) for the new group. A null member list
        // becomes an empty list so the adapter never gets null.
        uiGMembers = MessageTransferManager.getInstance().getGMembers(mGid);
        gInfo = MessageTransferManager.getInstance().getUIInfo(mGid, (short) 2);
        if (uiGMembers == null) {
            uiGMembers = new ArrayList<>();
        }
        mListAdapter.setGMemberList(uiGMembers);
        mListAdapter.setGInfo(gInfo);
        notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageTransferManager.getInstance().setIGMemberFragmentListener(null);
    }

    /**
     * Posts the refresh to the UI thread so callbacks from other threads can use it. It needs the
     * fragment to be attached to an activity.
     */
    public void notifyDataSetChanged() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onQueryGrpMembersRes(final long gid, final ArrayList<UIGMemberInfo> members) {
        // Results for other groups are dropped. A null list clears the grid.
        if (mGid == gid) {
            if (members == null) {
                uiGMembers = new ArrayList<>();
            } else {
                uiGMembers = members;
            }

            mListAdapter.setGMemberList(uiGMembers);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onQueryUInfoRes(long tid, UIInfo info) {
        final UIInfo item = info;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the child views now on screen are patched in place, and the adapter is not
                // rebound.
                final int lastVisibleIndex = mGridView.getChildCount();
                for (int i = 0; i < lastVisibleIndex; i++) {
                    View convertView = mGridView.getChildAt(i);
                    if (convertView == null) {
                        continue;
                    }
                    TextView nickView = (TextView) convertView.findViewById(R.id.tv_nick);
                    if (nickView == null || nickView.getTag() == null) {
                        continue;
                    }

                    UIGMemberInfo info = (UIGMemberInfo) nickView.getTag();
                    // A cell is updated only when its member uid equals the reported infoId. Its
                    // nickname is set, and its avatar is either loaded from the URL or reset to
                    // default_portrait.
                    if (item != null && info.uid == item.infoId) {
                        nickView.setText(item.name);

                        RoundImageView avatarView = (RoundImageView) convertView.findViewById(R.id.img_portrait);
                        if (!TextUtils.isEmpty(item.avatarUrl) && avatarView != null) {
                            // Loads avatarUrl through Picasso with a RoundCornerTransform into the
                            // avatar view.
                            Picasso.a(getActivity()).a(item.avatarUrl).a(new RoundCornerTransform()).a(R.drawable
                                    .default_portrait).b(R.drawable.default_portrait).a(avatarView);
                        } else if (avatarView != null) {
                            avatarView.setImageResource(R.drawable.default_portrait);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onQueryGInfoRes(long gid, UIInfo info) {
        final UIInfo item = info;
        // A gid of 0 means no group is set yet, so the info is accepted for any group.
        if (mGid != 0 && gid != mGid) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final int lastVisibleIndex = mGridView.getChildCount();
                for (int i = 0; i < lastVisibleIndex; i++) {
                    View convertView = mGridView.getChildAt(i);
                    if (convertView == null) {
                        continue;
                    }

                    GroupMembersAdapter.BaseViewHolder holder = (GroupMembersAdapter.BaseViewHolder) convertView.getTag();
                    // Only cells whose holder type is 3 (footer cells) show the group name.
                    if (holder == null || holder.type != 3) {
                        continue;
                    }

                    GroupMembersAdapter.FootViewHolder footViewHolder = (GroupMembersAdapter.FootViewHolder) holder;
                    footViewHolder.mName.setText(item.name);
                }
            }
        });
    }

    @Override
    public void onGroupMembersAddRes(final int reason, final long gid, final ArrayList<Long> members) {
        // Only results for the current group are handled, on the UI thread. A failure shows a
        // toast; on success the returned uids are appended locally as participants, with the
        // current time as join time and no re-query.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gid != mGid) {
                    return;
                }
                if (reason != 0) {
                    Toast.makeText(getActivity(), R.string.group_setting_add_gmember_failed, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each returned uid is added once, with no duplicate check.
                for (Long uid : members) {
                    UIGMemberInfo info = new UIGMemberInfo();
                    info.uid = uid;
                    info.gid = gid;
                    info.role = "participant";
                    info.jts = System.currentTimeMillis();
                    uiGMembers.add(info);
                }

                mListAdapter.setGMemberList(uiGMembers);
                mListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onGroupMembersRemoveRes(final int reason, final long gid, final ArrayList<Long> members) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the UI thread, where mGid is read after any pending setGid has run.
                if (gid != mGid) {
                    return;
                }
                if (reason != 0) {
                    Toast.makeText(getActivity(), R.string.group_setting_delete_gmember_failed, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each uid removes at most one matching entry. Uids that are not in the list are
                // ignored.
                for (Long uid : members) {
                    delMember(uid);
                }

                mListAdapter.setGMemberList(uiGMembers);
                mListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Removes only the first entry with this uid and stops. If nothing matches, the list is left
     * unchanged.
     */
    void delMember(long uid) {
        for (int i = 0; i < uiGMembers.size(); i++) {
            if (uiGMembers.get(i).uid == uid) {
                uiGMembers.remove(i);
                break;
            }
        }
    }
}
