package com.sankuai.xm.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sankuai.xm.ui.chatlistfragment.UInfoChatFragment;
import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.view.RoundImageView;

import java.util.ArrayList;

/**
 *
 * 会话列表适配器
 *
 */
public class ChatListAdapter extends BaseAdapter {

    /**
     * Tag under which the row fragment is added and later found again in getView, so both uses
     * must stay in step.
     */
    public static final String TAG = "ChatListAdapter";

    /**
     * 会话列表消息
     */
    ArrayList<UIChatlistInfo> mChatListInfos = new ArrayList<>();

    private FragmentManager fm;

    /**
     * The entries are copied into this adapter's own list, so later changes to infolist show only
     * after setChatList. infolist must not be null.
     */
    public ChatListAdapter(ArrayList<UIChatlistInfo> infolist, FragmentManager fm) {
        super();

        setChatList(infolist);

        this.fm = fm;

        // Must run after fm is set, because initFragments opens a transaction on it.
        initFragments();
    }

    /**
     * 返回 item 总数
     *
     * @return item 总数
     */
    @Override
    public int getCount() {
        return mChatListInfos.size();
    }

    /**
     * 返回 item 对象
     *
     * @param position 当前 item
     * @return 指定 position 位置的 item 对象
     */
    @Override
    public Object getItem(int position) {
        return mChatListInfos.get(position);
    }

    /**
     * 返回 item 的 ID
     *
     * @param position item 对应的位置
     * @return 指定 position 位置的 item ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取 item 的内容
     *
     * @param position 当前 item 的位置
     * @param convertView 适配器提供的当前 item 视图
     * @param parent item 附属的 ViewGroup
     * @return Item 显示的视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // If no fragment is registered under TAG, or the entry is null, this returns a null view.
        Fragment fragment = fm.findFragmentByTag(TAG);

        UIChatlistInfo entity = mChatListInfos.get(position);

        return fragment == null || entity == null ? null : ((UInfoChatFragment) fragment).getContentView(convertView, entity);
    }

    /**
     * 更新会话列表数据
     *
     * @param infolist 新的会话列表数组
     */
    public void setChatList(ArrayList<UIChatlistInfo> infolist) {
        // A null infolist throws only after the old entries are already cleared, leaving the list
        // empty.
        mChatListInfos.clear();
        mChatListInfos.addAll(infolist);
    }

    /**
     * Adds a fragment with no container, used only to build row views. executePendingTransactions
     * makes it findable by tag right away, before the first getView.
     */
    public void initFragments() {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        UInfoChatFragment msgFragment = new UInfoChatFragment();

        fragmentTransaction.add(msgFragment, TAG);

        if (!fragmentTransaction.isEmpty()) {
            fragmentTransaction.commit();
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
        public ImageView unreadIcon = null;//未读消息标记
    }
}
