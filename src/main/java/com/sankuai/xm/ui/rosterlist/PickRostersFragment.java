/*
 * Shows a sorted, letter-indexed roster from which the user picks up to limit people, then returns
 * the chosen ids to the hosting activity. The fragment registers with MessageTransferManager in
 * onCreate and unregisters in onDestroy. Between those calls, onQueryUInfoRes and onGetBuddyList
 * merge incoming UIInfo records into mUIInfos, re-sort the list and push it to PickRostersAdapter.
 * Taps toggle ids in chooseRosters, and the set size drives the confirm button. Confirming puts
 * the ids into the activity's intent as the uids extra with RESULT_OK. Most methods first offer
 * the call to PatchProxy and skip their own body when it dispatches the call.
 */
package com.sankuai.xm.ui.rosterlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.BaseFragment;
import com.sankuai.xm.ui.PickRostersActivity;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.PickRostersAdapter;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.service.IRosterListFragmentListener;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.base.util.pinyin.PinyinUtils;
import com.sankuai.xm.ui.view.indexlistview.IndexListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Acts as its own click, long-click, roster-listener and index-item listener, so every callback
 * works on the same list, adapter and chosen-id set.
 */
public class PickRostersFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemLongClickListener, IRosterListFragmentListener, IndexListView.OnIndexListItemClickListener {
    private static final String TAG = "PickRostersFragment";
    /**
     * Intent extra key under which onClick stores the chosen ids as an ArrayList<Long>.
     */
    public static final String PICK_ROSTER_CHOOSED_ROSTERS = "uids";
    /**
     * Static hook handed to every PatchProxy guard below, together with a per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private IndexListView mListView;
    private PickRostersAdapter mListAdapter;
    /**
     * Backing roster. initView replaces it with the list from MessageTransferManager, the listener
     * callbacks merge into it, and sort reorders it in place.
     */
    private ArrayList<UIInfo> mUIInfos = new ArrayList<UIInfo>();
    private Button mBtnConfirm;
    /**
     * OnIndexListItemClicked refuses a new pick once chooseRosters reaches this size, so with the
     * default of 1 only one person can be chosen.
     */
    public int limit = 1; // 可选择名片数量限制
    /**
     * Ids picked by the user. A set keeps each id once, and getChooseRoster reads it on confirm.
     */
    private HashSet<Long> chooseRosters = new HashSet<Long>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13735, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13735, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Registered under this exact key; onDestroy removes the same string, so the two must stay
        // identical.
        MessageTransferManager.getInstance().registerIRosterListFragmentListener("PickRostersFragment", this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13736, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13736, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.pick_rosters_fragment_layout, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13737, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13737, new Class[]{View.class}, Void.TYPE);
            return;
        }
        mBtnConfirm = (Button) v.findViewById(R.id.btn_pick_roster_confirm);
        // Starts disabled with no count; OnIndexListItemClicked enables it and appends the count
        // once something is picked.
        mBtnConfirm.setText("确定");
        mBtnConfirm.setEnabled(false);
        mBtnConfirm.setOnClickListener(this);

        mListView = (IndexListView) v.findViewById(R.id.list_pick_rosters);
        // The adapter's rows come from setRosterList further down; the child fragment manager is
        // handed in for the adapter's own use.
        mListAdapter = new PickRostersAdapter(mUIInfos, getChildFragmentManager());
        mListView.setAdapter(mListAdapter);
        mListView.setOnListItemClickListener(this);
        mListView.setOnSideIndexLetterTouchListener(new IndexListView.OnSideIndexLetterTouchListener() {
            @Override
            public void OnSideIndexLetterTouched(String letter) {
                if (PatchProxy.isSupport(new Object[]{letter}, this, changeQuickRedirect, false, 13732, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{letter}, this, changeQuickRedirect, false, 13732, new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // Looks up the first row of the section for the touched letter's first char; -1
                // means no row starts with that letter, and the list stays where it is.
                int position = mListAdapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
        // Fetches the current roster and sorts it in place before any listener callback has merged
        // updates into it.
        mUIInfos = MessageTransferManager.getInstance().getUIInfos((short) 1);
        mListAdapter.setRosterList(sort(mUIInfos));

        // Preselected ids come from the hosting activity, so this fragment must be attached to
        // PickRostersActivity or the cast throws ClassCastException.
        setUids(((PickRostersActivity) getActivity()).getUids());
        notifyDataSetChanged();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13738, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13738, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13739, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13739, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed, so no long-click action is taken here.
        return false;
    }

    @Override
    public void onQueryUInfoRes(long sid, UIInfo uiInfo) {
        if (PatchProxy.isSupport(new Object[]{new Long(sid), uiInfo}, this, changeQuickRedirect, false, 13740, new Class[]{Long.TYPE, UIInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(sid), uiInfo}, this, changeQuickRedirect, false, 13740, new Class[]{Long.TYPE, UIInfo.class}, Void.TYPE);
            return;
        }
        // Copies the new name, type and avatar onto the first entry with the same infoId; an
        // unknown infoId changes nothing, because this path never adds entries.
        for (UIInfo uiTemp : mUIInfos) {
            if (uiInfo.infoId == uiTemp.infoId) {
                uiTemp.name = uiInfo.name;
                uiTemp.type = uiInfo.type;
                uiTemp.avatarUrl = uiInfo.avatarUrl;
                break;
            }
        }

        // Re-sorts because an entry without a passport is keyed by its name, so a renamed entry
        // can move.
        mListAdapter.setRosterList(sort(mUIInfos));
        notifyDataSetChanged();
    }

    @Override
    public void onGetBuddyList(ArrayList<UIInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 13741, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 13741, new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        final ArrayList<UIInfo> buddies = list;
        // Runs the merge and the adapter update on the UI thread rather than on the caller's
        // thread.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Merges by infoId: a known id has its name, type and avatar refreshed, and an
                // unknown id is appended. For example, existing {1,2} plus incoming {2,3} gives
                // {1,2,3}, with entry 2 refreshed.
                for (UIInfo info : buddies) {
                    boolean bFlag = false;
                    for (UIInfo uiTemp : mUIInfos) {
                        if (info.infoId == uiTemp.infoId) {
                            uiTemp.name = info.name;
                            uiTemp.type = info.type;
                            uiTemp.avatarUrl = info.avatarUrl;
                            bFlag = true;
                            break;
                        }
                    }

                    if (!bFlag) {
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
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13742, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13742, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Uses the same key as onCreate, so roster callbacks stop reaching this fragment once it
        // is destroyed.
        MessageTransferManager.getInstance().removeIRosterListFragmentListener("PickRostersFragment");
    }

    public void notifyDataSetChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13743, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13743, new Class[0], Void.TYPE);
            return;
        }

        // Posts the refresh so this can be called from any thread; getActivity() is dereferenced,
        // so the fragment must still be attached.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13733, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13733, new Class[0], Void.TYPE);
                    return;
                }
                mListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13744, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13744, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (v.getId() == R.id.btn_pick_roster_confirm) {
            // Reuses the activity's launch intent as the result, adding the chosen ids before
            // returning RESULT_OK and finishing.
            Intent intent = getActivity().getIntent();
            intent.putExtra(PICK_ROSTER_CHOOSED_ROSTERS, getChooseRoster());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    public ArrayList<Long> getChooseRoster() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13745, new Class[0], ArrayList.class)) {
            return (ArrayList<Long>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13745, new Class[0], ArrayList.class);
        }
        // Copies the set into a new list; the order follows HashSet iteration, not the order in
        // which the user picked.
        ArrayList<Long> uids = new ArrayList<>();
        Iterator<Long> iterator = chooseRosters.iterator();
        while (iterator.hasNext()) {
            uids.add(iterator.next());
        }
        return uids;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setUids(ArrayList<Long> chooseUids) {
        if (PatchProxy.isSupport(new Object[]{chooseUids}, this, changeQuickRedirect, false, 13746, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{chooseUids}, this, changeQuickRedirect, false, 13746, new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        // Before onCreateView the adapter does not exist and the ids are ignored; initView calls
        // this again once the adapter is built.
        if (mListAdapter != null) {
            mListAdapter.setUids(chooseUids);
            mListAdapter.notifyDataSetChanged();
        }
    }

    public ArrayList<UIInfo> sort(ArrayList<UIInfo> uiInfos) {
        if (PatchProxy.isSupport(new Object[]{uiInfos}, this, changeQuickRedirect, false, 13747, new Class[]{ArrayList.class}, ArrayList.class)) {
            return (ArrayList<UIInfo>) PatchProxy.accessDispatch(new Object[]{uiInfos}, this, changeQuickRedirect, false, 13747, new Class[]{ArrayList.class}, ArrayList.class);
        }
        // A null input yields a new empty list instead of null, so callers never pass null on to
        // setRosterList from here.
        if (uiInfos == null) {
            return new ArrayList<UIInfo>();
        } else {
            // Sorts in place, so the returned list is the same object as the argument.
            Collections.sort(uiInfos, new Comparator<UIInfo>() {
                @Override
                public int compare(UIInfo lhs, UIInfo rhs) {
                    if (PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 13734, new Class[]{UIInfo.class, UIInfo.class}, Integer.TYPE)) {
                        return (Integer) PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 13734, new Class[]{UIInfo.class, UIInfo.class}, Integer.TYPE);
                    }
                    // The key is the upper-cased passport part before the first '@', else the
                    // upper-cased first pinyin of the name, else empty. For example, passport
                    // "abc@x" gives "ABC", and an entry with neither field keeps "" and sorts
                    // first.
                    String lhsKey = "";
                    String rhsKey = "";
                    if (!TextUtils.isEmpty(lhs.passport)) {
                        lhsKey = lhs.passport.contains("@") ? lhs.passport.split("@")[0].toUpperCase() : lhs.passport.toUpperCase();
                    } else if (!TextUtils.isEmpty(lhs.name)) {
                        lhsKey = PinyinUtils.hanzi2Pinyin(lhs.name)[0].toUpperCase();
                    }

                    if (!TextUtils.isEmpty(rhs.passport)) {
                        rhsKey = rhs.passport.contains("@") ? rhs.passport.split("@")[0].toUpperCase() : rhs.passport.toUpperCase();
                    } else if (!TextUtils.isEmpty(rhs.name)) {
                        rhsKey = PinyinUtils.hanzi2Pinyin(rhs.name)[0].toUpperCase();
                    }

                    // String.compareTo orders by UTF-16 code units, so keys starting with digits
                    // come before keys starting with letters.
                    return lhsKey.compareTo(rhsKey);
                }
            });
        }
        return uiInfos;
    }

    @Override
    public void OnIndexListItemClicked(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 13748, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 13748, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // The row's tag holds the adapter's ViewHolder, and the nick view's tag is read as the
        // row's id; an id of 0 makes the tap do nothing.
        PickRostersAdapter.ViewHolder holder = (PickRostersAdapter.ViewHolder) view.getTag();
        long sid = (Long) holder.tvNick.getTag();
        if (sid != 0) {
            // Tapping a chosen id unchecks it; tapping a new one checks it unless the limit has
            // been reached.
            if (chooseRosters.contains(sid)) {
                chooseRosters.remove(sid);
                mListAdapter.setChooseRosters(chooseRosters);
                holder.radioButton.setChecked(false);
            } else {
                // With limit 3 and three ids chosen, a fourth tap only shows the toast and returns
                // before the checkbox, the set or the button change.
                if (chooseRosters.size() == limit) {
                    Toast.makeText(getActivity(), getString(R.string.pick_most_choose) + limit + getString(R.string.pick_people), Toast.LENGTH_SHORT).show();
                    return;
                }
                holder.radioButton.setChecked(true);
                chooseRosters.add(sid);
                mListAdapter.setChooseRosters(chooseRosters);
            }

            // The button follows the count: 0 disables it and shows the plain OK text, and 2
            // enables it and shows the OK text followed by "(2)".
            int nSize = chooseRosters.size();

            if (nSize == 0) {
                mBtnConfirm.setText(R.string.chat_btn_ok);
                mBtnConfirm.setEnabled(false);
            } else {
                mBtnConfirm.setEnabled(true);
                mBtnConfirm.setText(getString(R.string.chat_btn_ok) + "(" + nSize + ")");
            }
        }
    }
}
