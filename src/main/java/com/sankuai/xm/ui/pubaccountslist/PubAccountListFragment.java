/*
 * Lists the UIInfo entries that MessageTransferManager returns for type code 3, sorts them by the
 * uppercased first pinyin string of each name, and opens an entry's info when its row is tapped.
 * From onCreate until onDestroy the fragment is the manager's IPubListFragmentListener, so
 * onQueryUIInfoRes can patch one entry, re-sort the list and refresh it. Every refresh posts the
 * adapter update to the UI thread.
 */
package com.sankuai.xm.ui.pubaccountslist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.xm.ui.BaseFragment;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.adapter.PubAccountListAdapter;
import com.sankuai.xm.ui.adapter.RosterViewHolder;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.service.IPubListFragmentListener;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.base.util.pinyin.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PubAccountListFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, IPubListFragmentListener {
    private static final String TAG = "PubAccountListFragment";
    private ListView mListView;
    private PubAccountListAdapter mListAdapter;

    ArrayList<UIInfo> UIInfos = new ArrayList<>();

    private View initView(View view) {
        mListView = (ListView) view.findViewById(R.id.list_grouplist);
        // The adapter is first built over the empty initial list. The fetched list reaches it
        // later through setAccountList.
        mListAdapter = new PubAccountListAdapter(UIInfos, getChildFragmentManager());
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        UIInfos = MessageTransferManager.getInstance().getUIInfos((short) 3);
        // sort orders the list in place and returns the same object, so the adapter and UIInfos
        // hold one shared list from here on.
        mListAdapter.setAccountList(sort(UIInfos));
        notifyDataSetChanged();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Reads the UIInfo that getContentView stores as the tag of the row's nickname view; a row
        // whose nickname tag is null does nothing.
        RosterViewHolder holder = (RosterViewHolder) view.getTag();
        final TextView tvNick = holder.tvNick;
        UIInfo uiInfo = (UIInfo) tvNick.getTag();
        if (uiInfo != null) {
            ActionManager.getInstance().getAvatarClickListener().avatarPubInfoClick(getActivity(),
                    uiInfo.infoId, uiInfo.name);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any view exists, so a query result can arrive while
        // mListAdapter is still null, which onQueryUIInfoRes checks for.
        MessageTransferManager.getInstance().setIPubListFragmentListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grouplist_fragment_layout, container, false);
        return initView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageTransferManager.getInstance().setIPubListFragmentListener(null);
    }

    public void notifyDataSetChanged() {
        // The refresh is skipped when the fragment has no activity. Otherwise it runs on the UI
        // thread, whichever thread made the call.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onQueryUIInfoRes(long clientSeq, UIInfo uiInfo) {
        // Copies the result onto the first entry with the same infoId and stops there. A result
        // with no match changes nothing but still leads to a re-sort and refresh.
        for (UIInfo userInfo: UIInfos) {
            if (uiInfo.infoId != userInfo.infoId) {
                continue;
            }
            userInfo.avatarUrl = uiInfo.avatarUrl;
            userInfo.infoId = uiInfo.infoId;
            userInfo.type = uiInfo.type;
            userInfo.name = uiInfo.name;
            break;
        }
        if (mListAdapter == null) {
            return;
        }
        // A changed name can change an entry's sort key, so the whole list is sorted again.
        mListAdapter.setAccountList(sort(UIInfos));
        notifyDataSetChanged();
    }

    public ArrayList<UIInfo> sort(ArrayList<UIInfo> items) {
        if (items == null) {
            items = new ArrayList<>();
            return items;
        }

        Collections.sort(items, new Comparator<UIInfo>() {
            @Override
            public int compare(UIInfo lhs, UIInfo rhs) {
                String sortKey1 = "";
                String sortKey2 = "";
                // Each name is checked on its own; an empty name keeps an empty key, which sorts
                // first.
                if (!TextUtils.isEmpty(lhs.name)) {
                    String[] arr1 = PinyinUtils.hanzi2Pinyin(lhs.name);
                    sortKey1 = arr1[0].toUpperCase();
                }
                if (!TextUtils.isEmpty(rhs.name)) {
                    String[] arr2 = PinyinUtils.hanzi2Pinyin(rhs.name);
                    sortKey2 = arr2[0].toUpperCase();
                }
                // Keys are compared as plain Strings: for the keys "LI" and "ZHANG", "LI" comes
                // first because 'L' precedes 'Z'. Collections.sort is stable, so entries with
                // equal keys keep their previous order.
                return sortKey1.compareTo(sortKey2);
            }
        });
        return items;
    }
}
