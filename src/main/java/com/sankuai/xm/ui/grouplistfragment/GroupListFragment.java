/*
 * Shows the user's groups in a ListView and keeps that list current from MessageTransferManager
 * callbacks. onCreate registers the fragment as the manager's group-list listener and onDestroy
 * clears it, so results are delivered only while the fragment is registered. initView seeds
 * mUIInfos from the manager, and onQueryGInfoRes and onGrpListGetRes merge later results into that
 * same list by infoId. Every path then re-sorts the list by pinyin key, hands it to the adapter
 * and posts a refresh to the UI thread. Every method except onItemLongClick first asks
 * PatchProxy.isSupport and, when that returns true, passes its arguments to
 * PatchProxy.accessDispatch and skips its own body.
 */
package com.sankuai.xm.ui.grouplistfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.BaseFragment;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.adapter.GroupListAdapter;
import com.sankuai.xm.ui.adapter.RosterViewHolder;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.service.IGroupListFragmentListener;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.base.util.pinyin.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GroupListFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, IGroupListFragmentListener {
    private static final String TAG = "GroupListFragment";

    private ListView mListView;
    private GroupListAdapter mListAdapter;

    /**
     * Working copy of the group entries that both callbacks merge into; initView replaces it with
     * the manager's list, so the empty list created here is the one the adapter constructor
     * receives.
     */
    ArrayList<UIInfo> mUIInfos = new ArrayList<>();

    /**
     * Static object handed to every PatchProxy call in this class; the anonymous Runnable and
     * Comparator below declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13388, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13388, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // Registering here lets onQueryGInfoRes and onGrpListGetRes reach this fragment;
            // onDestroy undoes it.
            MessageTransferManager.getInstance().setIGroupListFragmentListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13389, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13389, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            // attachToRoot is false because the fragment returns the root and the host attaches
            // it.
            View root = inflater.inflate(R.layout.grouplist_fragment_layout, container, false);
            initView(root);
            return root;
        }
    }

    private void initView(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, false, 13390, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, false, 13390, new Class[]{View.class}, Void.TYPE);
        } else {
            mListView = (ListView) root.findViewById(R.id.list_grouplist);
            // The adapter is built over the current mUIInfos, but the field is reassigned just
            // below, so the rows actually shown come from setGroupList.
            mListAdapter = new GroupListAdapter(mUIInfos, getChildFragmentManager());
            mListView.setAdapter(mListAdapter);
            // The fragment itself handles both tap and long press on a row.
            mListView.setOnItemClickListener(this);
            mListView.setOnItemLongClickListener(this);
            // type 2: group entries
            mUIInfos = MessageTransferManager.getInstance().getUIInfos((short) 2);
            // sort reorders the list in place and returns it, so mUIInfos itself ends up sorted;
            // if the manager returned null, sort gives the adapter a new empty list instead.
            mListAdapter.setGroupList(sort(mUIInfos));
            // The adapter refresh is posted to the UI thread, and is skipped while no activity is
            // attached.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13391, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13391, new Class[0], Void.TYPE);
        } else {
            // No extra work on resume; the list is refreshed only by initView and the callbacks.
            super.onResume();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 13392, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 13392, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            // The adapter is expected to store a RosterViewHolder as the row's tag and the row's
            // UIInfo as the tag of holder.tvNick.
            RosterViewHolder holder = (RosterViewHolder) view.getTag();
            UIInfo uiInfo = (UIInfo) holder.tvNick.getTag();
            // A row without a UIInfo tag ignores the tap.
            if (uiInfo != null) {
                // The group id comes from the tagged UIInfo, but the name passed is the text
                // currently displayed in the row.
                ActionManager.getInstance().getAvatarClickListener().avatarGroupInfoClick(getActivity(),
                        uiInfo.infoId, holder.tvNick.getText().toString());
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false reports the long press as not consumed.
        return false;
    }

    @Override
    public void onQueryGInfoRes(long retCode, UIInfo info) {
        // Inverted test with the same effect as the other methods: the body runs only when
        // PatchProxy.isSupport returns false.
        if (!PatchProxy.isSupport(new Object[]{new Long(retCode), info}, this, changeQuickRedirect, false, 13393, new Class[]{Long.TYPE, UIInfo.class}, Void.TYPE)) {
            // Only the first entry with the same infoId is updated, copying avatarUrl, name and
            // type; if no entry matches, info is not added, unlike onGrpListGetRes.
            for (UIInfo uiInfo : mUIInfos) {
                if (info.infoId == uiInfo.infoId) {
                    uiInfo.avatarUrl = info.avatarUrl;
                    uiInfo.name = info.name;
                    uiInfo.type = info.type;
                    break;
                }
            }
            // Re-sorting after the update puts a renamed group in its new pinyin position.
            mListAdapter.setGroupList(sort(mUIInfos));
            notifyDataSetChanged();
        } else {
            PatchProxy.accessDispatch(new Object[]{new Long(retCode), info}, this, changeQuickRedirect, false, 13393, new Class[]{Long.TYPE, UIInfo.class}, Void.TYPE);
        }
    }

    @Override
    public void onGrpListGetRes(ArrayList<UIInfo> uiInfos) {
        if (PatchProxy.isSupport(new Object[]{uiInfos}, this, changeQuickRedirect, false, 13394, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uiInfos}, this, changeQuickRedirect, false, 13394, new Class[]{ArrayList.class}, Void.TYPE);
        } else {
            // Merge by infoId: with mUIInfos ids [5, 7] and incoming [7, 9], entry 7 is updated in
            // place and 9 is appended, giving [5, 7, 9] before sorting. A duplicate id inside
            // uiInfos is appended once, and the later copy then overwrites it.
            for (UIInfo info : uiInfos) {
                boolean flag = false;
                for (UIInfo uiInfo : mUIInfos) {
                    if (info.infoId == uiInfo.infoId) {
                        uiInfo.avatarUrl = info.avatarUrl;
                        uiInfo.name = info.name;
                        uiInfo.type = info.type;
                        flag = true;
                        break;
                    }
                }
                // No existing entry had this infoId, so the incoming object itself joins the list.
                if (!flag) {
                    mUIInfos.add(info);
                }
            }
            mListAdapter.setGroupList(sort(mUIInfos));
            notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13395, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13395, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            // Clearing the listener stops further callbacks from reaching this destroyed fragment.
            MessageTransferManager.getInstance().setIGroupListFragmentListener(null);
        }

    }

    public void notifyDataSetChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13396, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13396, new Class[0], Void.TYPE);
        } else if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13386, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13386, new Class[0], Void.TYPE);
                    } else {
                        // The adapter is checked again on the UI thread because it exists only
                        // after initView has run.
                        if (mListAdapter != null) {
                            mListAdapter.notifyDataSetChanged();

                        }
                    }
                }
            });
        }

    }

    public ArrayList<UIInfo> sort(ArrayList<UIInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 13397, new Class[]{ArrayList.class}, ArrayList.class)) {
            return (ArrayList<UIInfo>) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 13397, new Class[]{ArrayList.class}, ArrayList.class);
        } else {
            // A null list yields a fresh empty list rather than an exception.
            if (list == null) {
                return new ArrayList<>();
            }
            // Collections.sort is stable, so entries with equal keys keep their current relative
            // order.
            Collections.sort(list, new Comparator<UIInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(UIInfo lhs, UIInfo rhs) {
                    if (PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 13387, new Class[]{UIInfo.class, UIInfo.class}, Integer.TYPE)) {
                        return (Integer) PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 13387, new Class[]{UIInfo.class, UIInfo.class}, Integer.TYPE);
                    } else {
                        String pyLhs = "";
                        String pyRhs = "";
                        // The sort key is the first element of hanzi2Pinyin, upper-cased. An
                        // empty name keeps an empty key.
                        if (!TextUtils.isEmpty(lhs.name)) {
                            pyLhs = PinyinUtils.hanzi2Pinyin(lhs.name)[0].toUpperCase();
                        }
                        if (!TextUtils.isEmpty(rhs.name)) {
                            pyRhs = PinyinUtils.hanzi2Pinyin(rhs.name)[0].toUpperCase();
                        }
                        // Plain String.compareTo on the upper-cased keys: with keys "LI" and
                        // "WANG" the result is negative and LI sorts first. An empty key compares
                        // below any non-empty key, so unnamed groups come first.
                        return pyLhs.compareTo(pyRhs);
                    }
                }
            });
            return list;
        }

    }
}
