/*
 * Feeds a grid of group-member cells in rows of four: one cell per member, then action cells (one
 * add cell for a plain participant, add and delete for anyone else), blank padding to finish the
 * last row, and one footer at the end. A headless GroupMemberItemFragment, added in the
 * constructor under TAG, builds every cell view; the adapter only decides which kind of cell goes
 * at each position. getCount rewrites the shared emptySize field, which getItem, getView and
 * isEnabled read right after calling it. The footer toggles collapsed and expanded, and offers
 * quitting or destroying the group.
 */
package com.sankuai.xm.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.entity.UIGMemberInfo;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.groupsetting.GroupMemberItemFragment;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.view.RoundImageView;

import java.util.ArrayList;

public class GroupMembersAdapter extends BaseAdapter {

    public static final String TAG = "GroupMembersAdapter";

    /**
     * Cap on member plus action cells while collapsed; padding and the footer are counted on top
     * of it.
     */
    public static final int MAX_COUNT_WHEN_NO_EXPAND = 16;
    private boolean expandList; // 群成员列表是否展开
    ArrayList<UIGMemberInfo> mUIMembers = new ArrayList<>();
    private boolean isDeleteMode; // 是否显示Delete操作
    private Context mContext;

    private UIInfo mGinfo;
    private FragmentManager fm;

    public final static int ITEM_ADD = 1;
    public final static int ITEM_DELETE = 2;
    public final static int ITEM_FOOT_VIEW = 3;
    public final static int ITEM_MEMBER = 4;
    public final static int ITEM_ACTION = 5;
    public final static int ITEM_EMPTY = 6;


    /**
     * Action cells appear in this array order, so a manager sees add, then delete.
     */
    public int[] itemTypeManager = {ITEM_ADD, ITEM_DELETE};
    public int[] itemTypeBuddy = {ITEM_ADD};

    /**
     * Number of blank cells padding the last row; each getCount call rewrites it, so it is only
     * current right after one.
     */
    public int emptySize = 0;


    @Override
    public int getCount() {
        // Example: 5 members seen by a manager give 5 + 2 = 7 cells, emptySize 1 and 9 in all,
        // with position 7 blank and 8 the footer. 20 members collapsed give 22, capped to 16,
        // emptySize 0 and 17 in all.
        int msgCount = 0;
        if (isNormalMember()) {msgCount = mUIMembers.size() + itemTypeBuddy.length;} else {msgCount = mUIMembers.size() + itemTypeManager.length;}
        if (msgCount > MAX_COUNT_WHEN_NO_EXPAND && !expandList) {msgCount = MAX_COUNT_WHEN_NO_EXPAND;}
        emptySize = (msgCount % 4 != 0) ? (4 - msgCount % 4) : 0;
        return msgCount + emptySize + 1;
    }

    @Override
    public Object getItem(int position) {
        // Footer and padding return their type code boxed, member positions return the member, and
        // the rest return an action type. Members are indexed directly, so while the list is
        // collapsed and capped, every position below the member count yields a member.
        return position == getCount() - 1 ? ITEM_FOOT_VIEW : position >= getCount() - 1 - emptySize ? ITEM_EMPTY : position < mUIMembers.size() ? mUIMembers.get(position) :
                isNormalMember() ? itemTypeBuddy[position - mUIMembers.size()] : itemTypeManager[position - mUIMembers.size()];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fragment added by initFragments; footer and action cells cast it without a null check.
        Fragment fragment = fm.findFragmentByTag(TAG);
        View convertView1;

        if (position == getCount() - 1) {
            // The flag says whether the uncapped count of members plus actions exceeds the cap.
            // The returned view's tag must be a FootViewHolder, as the cast below expects.
            convertView1 = ((GroupMemberItemFragment) fragment).getFootView(mContext, convertView, mUIMembers.size() + (isNormalMember() ? itemTypeBuddy.length : itemTypeManager.length) > MAX_COUNT_WHEN_NO_EXPAND, mGinfo);
            FootViewHolder fh = (FootViewHolder) convertView1.getTag();
            if (expandList)
            {
                fh.mTvExpandList.setText(R.string.group_members_foot_view_pack_up);
                fh.mImgExpandList.setImageResource(R.drawable.ic_up);
            }
            else
            {
                fh.mTvExpandList.setText(R.string.group_members_foot_view_expand_all);
                fh.mImgExpandList.setImageResource(R.drawable.ic_down);
            }
            fh.mLlDropDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping the state and notifying makes the grid call getCount again, which
                    // applies or lifts the cap.
                    expandList = !expandList;
                    notifyDataSetChanged();
                }
            });

            // Participants get quit and managers get destroy; both read mGinfo, so setGInfo must
            // be called before either is clicked.
            if (isNormalMember())
            {
                fh.mQuit.setVisibility(View.VISIBLE);
                fh.mDestory.setVisibility(View.GONE);
            }
            else
            {
                fh.mQuit.setVisibility(View.GONE);
                fh.mDestory.setVisibility(View.VISIBLE);
            }

            fh.mQuit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageTransferManager.getInstance().exitGroup(mGinfo.infoId);
                }
            });
            fh.mDestory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageTransferManager.getInstance().destoryGroup(mGinfo.infoId);
                }
            });

        }
        else {
            if (emptySize != 0 && position >= getCount() - 1 - emptySize) {
                convertView1 = ((GroupMemberItemFragment) fragment).getActionView(convertView, ITEM_EMPTY);
            } else {
                // While collapsed, the action cells take the last slots before the padding instead
                // of following every member. With 20 members and a manager, getCount is 17, so
                // positions 14 and 15 map to itemTypeManager[0] and [1], and only members 0 to 13
                // show.
                if (!expandList) {
                    if (isNormalMember()) {
                        if (position >= getCount() - itemTypeBuddy.length - 1 - emptySize) {
                            return ((GroupMemberItemFragment) fragment).getActionView(convertView, itemTypeBuddy[position - (getCount() - 1 - emptySize - itemTypeBuddy.length)]);
                        }

                        UIGMemberInfo info = mUIMembers.get(position);
                        // A member cell becomes null when the fragment or the member entry is
                        // missing.
                        convertView1 = (fragment != null && info != null) ? ((GroupMemberItemFragment) fragment).getMemberView(convertView, info, isDeleteMode) : null;
                    } else {
                        if (position >= getCount() - itemTypeManager.length - 1 - emptySize) {
                            return ((GroupMemberItemFragment) fragment).getActionView(convertView, itemTypeManager[position - (getCount() - itemTypeManager.length - 1 - emptySize)]);
                        }

                        UIGMemberInfo info = mUIMembers.get(position);
                        convertView1 = (fragment != null && info != null) ? ((GroupMemberItemFragment) fragment).getMemberView(convertView, info, isDeleteMode) : null;
                    }
                } else {
                    // Expanded, no cap applies, so the actions start right after the last member.
                    if (position >= mUIMembers.size()) {
                        convertView1 = isNormalMember() ?
                                ((GroupMemberItemFragment) fragment).getActionView(convertView, itemTypeBuddy[position - mUIMembers.size()]) :
                                ((GroupMemberItemFragment) fragment).getActionView(convertView, itemTypeManager[position - mUIMembers.size()]);
                    } else {
                        UIGMemberInfo info = mUIMembers.get(position);
                        convertView1 = (fragment != null && info != null) ? ((GroupMemberItemFragment) fragment).getMemberView(convertView, info, isDeleteMode) : null;
                    }
                }
            }
        }
        return convertView1;
    }

    /**
     * Refills the same list in place; list must not be null, and the caller must notify the
     * adapter for the grid to redraw.
     */
    public void setGMemberList(ArrayList<UIGMemberInfo> list) {
        if (mUIMembers != null) {
            mUIMembers.clear();
            mUIMembers.addAll(list);
        }
    }

    public GroupMembersAdapter(ArrayList<UIGMemberInfo> list, FragmentManager fragmentManager, Context context) {
        setGMemberList(list);
        fm = fragmentManager;
        mContext = context;
        initFragments();
    }

    public void initFragments() {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(new GroupMemberItemFragment(), TAG);
        if (!ft.isEmpty()) {
            ft.commit();
            // Running the pending transaction at once makes the fragment findable by tag in the
            // first getView.
            fm.executePendingTransactions();
        }
    }

    public void setExpandList(boolean b) {
        expandList = b;
    }

    public void setDeleteMode(boolean b) {
        isDeleteMode = b;
    }

    public void setGInfo(UIInfo gInfo) {
        mGinfo = gInfo;
    }

    /**
     * True only when the current user is in the list with role participant; a user who is not
     * found, or who has any other role, is treated as a manager. It scans the whole list on each
     * call.
     */
    public boolean isNormalMember() {
        for (UIGMemberInfo info : mUIMembers) {
            if (info.uid == MessageTransferManager.getInstance().getMyUId() && info.role.equals("participant")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Blank padding cells cannot be clicked; members, actions and the footer can.
        return emptySize == 0 || (position < getCount() - 1 - emptySize);
    }

    public static class BaseViewHolder {
        public int type;
    }

    public static class MemberViewHolder extends BaseViewHolder {
        public RoundImageView mImgPortrait = null;
        public ImageView mImgDelete = null;
        public TextView mTvNick = null;
        public ImageView mImgOwner = null;
    }

    public static class ActionViewHolder extends BaseViewHolder {
        public RoundImageView mImgAction = null;
    }

    /**
     * Stored as the footer view's tag; getView uses only the expand, drop-down, quit and destroy
     * fields.
     */
    public static class FootViewHolder extends BaseViewHolder {
        public TextView mTvExpandList = null;
        public ImageView mImgExpandList = null;
        public LinearLayout mLlDropDown = null;
        public TextView  mQuit = null;
        public TextView mDestory = null;

        public TextView mName = null;

        public ImageView mTopSwitcher = null;
        public ImageView mMsgNotify = null;
        public TextView mDescription = null;
        public ImageView mSaveToContact = null;
    }
}
