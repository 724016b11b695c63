/*
 * Shows a contact list kept sorted and in sync with roster data pushed through
 * MessageTransferManager. When the view is created it inflates the layout, wires the index list
 * view's click, long-click and side-letter listeners, loads an initial list, and registers itself
 * as a listener under TAG; onDestroy removes it under the same key. Both update callbacks merge
 * incoming entries into mUIInfos by infoId, re-sort it in place, hand it to the adapter and
 * refresh it on the UI thread. Header-row clicks and contact-row clicks go to listeners fetched
 * from ActionManager, and either call is skipped when that listener is null.
 */
package com.sankuai.xm.ui.rosterlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.sankuai.xm.ui.BaseFragment;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.AvatarClickListener;
import com.sankuai.xm.ui.action.actionInterface.OnHeadItemClickListener;
import com.sankuai.xm.ui.adapter.RosterListAdapter;
import com.sankuai.xm.ui.adapter.RosterViewHolder;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.service.IRosterListFragmentListener;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.base.util.pinyin.PinyinUtils;
import com.sankuai.xm.ui.view.indexlistview.IndexListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RosterListFragment extends BaseFragment implements IRosterListFragmentListener, IndexListView.OnIndexListItemClickListener, IndexListView.OnIndexListItemLongClickListener {
    private static final String TAG = "RosterListFragment";

    private IndexListView mListView;//联系人列表
    private RosterListAdapter mListAdapter;//适配器
    /**
     * Sorted in place by sort() and passed to the adapter after every change; it stays null if the
     * initial load returns null, until onGetBuddyList creates it.
     */
    ArrayList<UIInfo> mUIInfos;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rosterlist_fragment_layout, container, false);
        initView(view);
        // Registered only after initView, so callbacks find the adapter and list already set up.
        MessageTransferManager.getInstance().registerIRosterListFragmentListener(TAG, this);
        return view;
    }

    private void initView(View view) {
        mListView = (IndexListView) view.findViewById(R.id.list_rosterlist);
        mListAdapter = new RosterListAdapter(getActivity(), getChildFragmentManager());
        mListView.setAdapter(mListAdapter);
        mListView.setOnListItemClickListener(this);
        mListView.setOnListItemLongClickListener(this);
        mListView.setOnSideIndexLetterTouchListener(new IndexListView.OnSideIndexLetterTouchListener() {
            @Override
            public void OnSideIndexLetterTouched(String letter) {
                // Only the first character of the touched letter is used; -1 means the adapter has
                // no such section, so the current scroll position is kept.
                int position = mListAdapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
        // If this returns null, sort() hands the adapter a new empty list but mUIInfos stays null.
        mUIInfos = MessageTransferManager.getInstance().getUIInfos((short) 1);
        mListAdapter.setRosterList(sort(mUIInfos));
        notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onQueryUInfoRes(long infoId, UIInfo uiInfo) {
        if (mUIInfos != null) {
            for (UIInfo info : mUIInfos) {
                if (uiInfo.infoId == info.infoId) {
                    info.name = uiInfo.name;
                    info.avatarUrl = uiInfo.avatarUrl;
                    info.type = uiInfo.type;
                    break;
                }
            }
            mListAdapter.setRosterList(sort(mUIInfos));
            notifyDataSetChanged();
        }
    }

    @Override
    public void onGetBuddyList(final ArrayList<UIInfo> uiInfos) {
        // The merge runs on the UI thread, so the list the adapter reads is not changed while
        // the list view lays out.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mUIInfos == null) {
                    mUIInfos = new ArrayList<>();
                }
                // Linear merge: a match copies name, avatarUrl and type into the existing entry,
                // otherwise the entry is appended. If an id appears twice in uiInfos, the second
                // copy matches the first one just added and overwrites its fields.
                for (UIInfo info : uiInfos) {
                    boolean isHave = false;
                    for (UIInfo uiInfo : mUIInfos) {
                        if (info.infoId == uiInfo.infoId) {
                            uiInfo.name = info.name;
                            uiInfo.avatarUrl = info.avatarUrl;
                            uiInfo.type = info.type;
                            isHave = true;
                            break;
                        }
                    }
                    if (!isHave) {
                        mUIInfos.add(info);
                    }
                }
                mListAdapter.setRosterList(sort(mUIInfos));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageTransferManager.getInstance().removeIRosterListFragmentListener(TAG);
    }

    /**
     * Posts the refresh to the UI thread, so it needs the fragment to be attached to an activity
     * when called.
     */
    public void notifyDataSetChanged() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sorts the given list in place and returns that same list; a null list gives a new empty one.
     * Each entry's key is its passport up to the first "@", upper-cased, else the first pinyin
     * element of its name, else "". For example, passport "abc@def" gives "ABC", and an entry with
     * neither field gets "" and sorts before all others.
     */
    public ArrayList<UIInfo> sort(ArrayList<UIInfo> uiInfos) {
        if (uiInfos == null) {
            return new ArrayList<>();
        }
        Collections.sort(uiInfos, new Comparator<UIInfo>() {
            @Override
            public int compare(UIInfo lhs, UIInfo rhs) {
                String str1 = "";
                String str2 = "";
                if (!TextUtils.isEmpty(lhs.passport)) {
                    str1 = lhs.passport.contains("@") ? lhs.passport.split("@")[0].toUpperCase() : lhs.passport.toUpperCase();
                } else if (!TextUtils.isEmpty(lhs.name)) {
                    str1 = pinyinKey(lhs.name);
                }

                if (!TextUtils.isEmpty(rhs.passport)) {
                    str2 = rhs.passport.contains("@") ? rhs.passport.split("@")[0].toUpperCase() : rhs.passport.toUpperCase();
                } else if (!TextUtils.isEmpty(rhs.name)) {
                    str2 = pinyinKey(rhs.name);
                }
                return str1.compareTo(str2);
            }
        });
        return uiInfos;
    }

    /**
     * Returns "" when the converter gives null, an empty array or a null first element, so the
     * comparator never meets a null key.
     */
    private static String pinyinKey(String name) {
        String[] pinyin = PinyinUtils.hanzi2Pinyin(name);
        return (pinyin != null && pinyin.length > 0 && pinyin[0] != null) ? pinyin[0].toUpperCase() : "";
    }

    @Override
    public void OnIndexListItemClicked(AdapterView<?> parent, View view, int position, long id) {
        // Positions below getAboveItemCount are header rows, and the raw position is passed to the
        // head listener; later rows carry their UIInfo as the tag of the holder's nickname view.
        if (position < mListAdapter.getAboveItemCount()) {
            OnHeadItemClickListener clickListener = ActionManager.getInstance().getOnHeadItemClickListener();
            if (clickListener != null)
                clickListener.onItemClick(getActivity(), position);
        } else {
            RosterViewHolder holder = (RosterViewHolder) view.getTag();
            UIInfo uiInfo = (UIInfo) (holder.tvNick.getTag());
            if (uiInfo != null) {
                AvatarClickListener avatarClickListener = ActionManager.getInstance().getAvatarClickListener();
                if (avatarClickListener != null) {
                    avatarClickListener.avatarInfoClick(getActivity(), uiInfo.infoId, uiInfo.name);
                }
            }
        }
    }

    /**
     * Registered in initView but has no action.
     */
    @Override
    public void onIndexListItemLongClicked(AdapterView<?> parent, View view, int position, long id) {

    }

}
