/*
 * Feeds an AdapterView with chat session entries and hands each row's view to one
 * SessionItemFragment. The constructor registers that fragment in the given FragmentManager under
 * TAG. The adapter keeps its own list, which setChatList refills. getView looks the fragment up by
 * tag on every call and passes it the recycled view and the entry at that position. ViewHolder
 * holds references to one row's widgets.
 */
package com.sankuai.xm.ui.adapter;

import android.support.v4.app.Fragment;
import com.sankuai.xm.ui.adapter.SessionListAdapter.ViewHolder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sankuai.xm.chatkit.widget.RoundImageView;
import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.session.list.SessionItemFragment;

import java.util.ArrayList;
import java.util.List;

public class SessionListAdapter extends BaseAdapter {

    public List<UIChatlistInfo> mChatListInfos;

    public static final String TAG = "SessionListAdapter";

    private FragmentManager fm;

    public SessionListAdapter(List<UIChatlistInfo> listInfos, FragmentManager fm) {
        // The list must exist before setChatList runs its clear and addAll. The entries are copied
        // in, so later changes to the caller's list only show after another setChatList call.
        mChatListInfos = new ArrayList<UIChatlistInfo>();
        setChatList(listInfos);
        this.fm = fm;
        // fm must be assigned before this call, because initFragments begins a transaction on it.
        initFragments();
    }

    @Override
    public int getCount() {
        return mChatListInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mChatListInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View returnView = null;
        // When the fragment isn't found, or the entry at this position is null, the method returns
        // null.
        Fragment fragment = fm.findFragmentByTag(TAG);
        UIChatlistInfo chatItem = mChatListInfos.get(position);
        if (fragment != null && chatItem != null) {
            returnView = ((SessionItemFragment) fragment).getContentView(view, chatItem);
        }
        return returnView;
    }


    public void setChatList(List<UIChatlistInfo> listInfos) {
        mChatListInfos.clear();
        mChatListInfos.addAll(listInfos);
    }

    public void initFragments() {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(new SessionItemFragment(), TAG);

        if (!fragmentTransaction.isEmpty()) {
            fragmentTransaction.commit();
            // Running the commit at once means findFragmentByTag in getView already sees the
            // fragment, instead of waiting for the queued commit.
            fm.executePendingTransactions();
        }
    }

    public static class ViewHolder {
        public TextView tvNick = null;
        public TextView tvMsg = null;
        public TextView tvTime = null;
        public ImageView imgMsgType = null;
        public ImageView imgSendFail = null;
        public ProgressBar progressBar = null;
        public TextView tvUnreadNum = null;
        public RoundImageView imgPortrait = null;
        public ImageView topDialog = null;
        public ImageView notify = null;
        public ImageView unreadIcon = null;
    }
}
