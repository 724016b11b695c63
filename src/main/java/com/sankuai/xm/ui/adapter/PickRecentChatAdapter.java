/*
 * Lists recent chats for picking, with at most one chat marked as chosen. The adapter keeps its
 * own list, refilled by setRecentChatList, and hands row building to a PickRecentChatItemFragment
 * that the constructor adds to the given FragmentManager under TAG. getView looks that fragment up
 * on each call and passes it the recycled view, the chat, and whether the chat's chatId equals
 * that of the info set through setChooseInfo. The constructor must assign fm before initFragments
 * runs, because the transaction is started from it.
 */
package com.sankuai.xm.ui.adapter;

import android.support.v4.app.Fragment;
import com.sankuai.xm.ui.adapter.PickRecentChatAdapter.ViewHolder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.rosterlist.PickRecentChatItemFragment;

import java.util.ArrayList;
import java.util.List;

public class PickRecentChatAdapter extends BaseAdapter {
    /**
     * Used both when adding the row fragment and when looking it up, so the two must stay the same
     * value.
     */
    public static final String TAG = "PickRostersAdapter";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Compared by chatId only, so any info with the same chatId counts as chosen; null means no
     * row is chosen.
     */
    private UIChatlistInfo chooseInfo;
    /**
     * Public, so outside code can change this list directly without going through
     * setRecentChatList.
     */
    public List<UIChatlistInfo> mUIChatLists;
    private FragmentManager fm;

    public PickRecentChatAdapter(List<UIChatlistInfo> uiChatLists, FragmentManager fm) {
        if (PatchProxy.isSupport(new Object[]{uiChatLists, fm}, this, changeQuickRedirect, false, "95bb211d4e4df14bca7e015a233447e7", 4611686018427387904L, new Class[]{List.class, FragmentManager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uiChatLists, fm}, this, changeQuickRedirect, false, "95bb211d4e4df14bca7e015a233447e7", new Class[]{List.class, FragmentManager.class}, Void.TYPE);
            return;
        }
        // Created before setRecentChatList runs, since that method clears and refills this list
        // instead of replacing it.
        this.mUIChatLists = new ArrayList();
        setRecentChatList(uiChatLists);
        this.fm = fm;
        initFragments();
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "055847c2089e01598995a58059aba7e3", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "055847c2089e01598995a58059aba7e3", new Class[0], Integer.TYPE)).intValue();
        }
        return this.mUIChatLists.size();
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "39e511beb8b1bf30727e9f61d3a7830c", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "39e511beb8b1bf30727e9f61d3a7830c", new Class[]{Integer.TYPE}, Object.class);
        }
        return this.mUIChatLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "d0c7c906526486bc9ba3b31ebc8b882a", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "d0c7c906526486bc9ba3b31ebc8b882a", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // Looked up on every call instead of being cached, so the fragment currently held by fm
        // under TAG is always the one used.
        Fragment fragment = this.fm.findFragmentByTag(TAG);
        UIChatlistInfo info = this.mUIChatLists.get(position);
        // A missing fragment or a null entry in the list yields null for this row.
        if (fragment == null || info == null) {
            return null;
        }
        // Example: with a chosen chatId of 42, the row for chatId 42 is passed true and the row
        // for chatId 7 is passed false.
        return ((PickRecentChatItemFragment) fragment).getContentView(convertView, info, this.chooseInfo != null && this.chooseInfo.chatId == info.chatId);
    }

    public void setRecentChatList(List<UIChatlistInfo> uiChatLists) {
        if (PatchProxy.isSupport(new Object[]{uiChatLists}, this, changeQuickRedirect, false, "88c3e60633fa8f065a78905713405e12", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uiChatLists}, this, changeQuickRedirect, false, "88c3e60633fa8f065a78905713405e12", new Class[]{List.class}, Void.TYPE);
            return;
        }
        List<UIChatlistInfo> arrayList;
        // A null argument empties the list instead of throwing.
        if (uiChatLists == null) {
            arrayList = new ArrayList();
        } else {
            arrayList = uiChatLists;
        }
        this.mUIChatLists.clear();
        // Entries are copied into the adapter's own list, so later changes to the caller's list
        // are not seen; nothing here notifies the list view.
        this.mUIChatLists.addAll(arrayList);
    }

    public void initFragments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6f43e8ccaf63e9186ace372760ed521", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6f43e8ccaf63e9186ace372760ed521", new Class[0], Void.TYPE);
            return;
        }
        FragmentTransaction transaction = this.fm.beginTransaction();
        transaction.add(new PickRecentChatItemFragment(), TAG);
        // Right after an add the transaction is not empty, so commit always runs here.
        if (!transaction.isEmpty()) {
            transaction.commit();
            // Runs the commit at once, so getView's lookup by TAG finds the fragment as soon as
            // the constructor returns.
            this.fm.executePendingTransactions();
        }
    }

    public void setChooseInfo(UIChatlistInfo info) {
        // The new choice shows only when rows are next drawn, since this does not notify the list
        // view.
        this.chooseInfo = info;
    }

    @Override
    public boolean isEnabled(int position) {
        // Without a redirect this falls back to BaseAdapter, which enables every row.
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "c4656d80a5cfb5fb5302bdac381e9121", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "c4656d80a5cfb5fb5302bdac381e9121", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue() : super.isEnabled(position);
    }

    public static class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public CheckBox radioButton;
        public int type;
        public TextView tvNick = null;
        public View imgPortrait = null;
        public RelativeLayout rlNavigation = null;
        public TextView tvNavigation = null;
        public View imgSeparate = null;
    }
}
