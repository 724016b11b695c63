/*
 * Backs a group list: keeps its own copy of the group entries and hands the building of each row
 * to a single GroupItemFragment, which the constructor registers under TAG. getView looks that
 * fragment up by tag on each call and returns null if the fragment or the entry is missing.
 */
package com.sankuai.xm.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.grouplistfragment.GroupItemFragment;

import java.util.ArrayList;

/**
 *  群组列表适配器
 *
 */
public class GroupListAdapter extends BaseAdapter {
    public static final String TAG = "GroupListAdapter";

    /**
     * 群组数据
     */
    ArrayList<UIInfo> mUIGInfos = new ArrayList<>();

    private FragmentManager fm;

    public GroupListAdapter(ArrayList<UIInfo> groupList, FragmentManager fm) {
        super();

        // Safe to call before fm is set, because it only touches the list.
        setGroupList(groupList);

        this.fm = fm;

        initFragments();
    }

    /**
     * item的总数
     *
     * @return item 总数
     */
    @Override
    public int getCount() {
        return mUIGInfos.size();
    }

    /**
     * 获取当前位置的item对象
     *
     * @param position 当前位置
     * @return group对象
     */
    @Override
    public Object getItem(int position) {
        return mUIGInfos.get(position);
    }

    /**
     * 获取当前位置的item对应的ID
     *
     * @param position 当前位置
     * @return ID
     */
    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not stable when the list changes.
        return position;
    }

    /**
     * 获取显示的视图和数据
     *
     * @param convertView 提供的视图
     * @param position    当前位置
     * @param parent      提供的ViewGroup
     * @return 需要显示的视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Fragment fragment = fm.findFragmentByTag(TAG);

        UIInfo entity = mUIGInfos.get(position);

        return fragment == null || entity == null ? null : ((GroupItemFragment) fragment).getContentView(convertView, entity);
    }

    /**
     * 更新群组数据
     *
     * @param groupList 列表数据
     */
    public void setGroupList(ArrayList<UIInfo> groupList) {
        // Clears the list and then copies into it, so later changes to the caller's list don't
        // reach the adapter. A null groupList makes addAll throw.
        if (mUIGInfos != null) {
            mUIGInfos.clear();
            mUIGInfos.addAll(groupList);
        }
    }

    /**
     * Committing and executing pending transactions right away makes the fragment findable by TAG
     * before the first getView.
     */
    public void initFragments() {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        GroupItemFragment fragment = new GroupItemFragment();

        fragmentTransaction.add(fragment, TAG);

        if (!fragmentTransaction.isEmpty()) {
            fragmentTransaction.commit();
            fm.executePendingTransactions();
        }
    }
}
