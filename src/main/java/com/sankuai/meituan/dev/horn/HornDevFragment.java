/*
 * Lists every locally stored Horn config type, marks those also in the debug set, and sorts them
 * by first letter, with a side bar for jumping to a letter. onCreateView builds the adapter and
 * fills it once. Each onStart rebuilds the list from InnerHorn.sStorage, so changes made elsewhere
 * show up when the page returns. updateListData is the only place the list is built, and it leaves
 * the adapter alone if the adapter does not exist yet.
 */
package com.sankuai.meituan.dev.horn;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meituan.android.common.horn2.InnerHorn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.dev.horn.view.CircleTextView;
import com.sankuai.meituan.dev.horn.view.SideBar;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class HornDevFragment extends Fragment {

    public static final String TAG = "DevHornDevFragment";
    public static ChangeQuickRedirect changeQuickRedirect;

    public ListView listView;
    public SideBar sideBar;
    public CircleTextView circleTextView;
    /**
     * Created in onCreateView before the first updateListData; updateListData skips the update
     * while it is null.
     */
    public DevTypeAdapter adapter;

    static {
        com.meituan.android.paladin.b.a("90050bd3c042ceb0eb0e9a703bb7565f");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, 3913652)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState},
                    this, changeQuickRedirect, 3913652);
        }
        View view = inflater.inflate(com.meituan.android.paladin.b.a(R.layout.fragment_horn_dev), container, false);
        listView = (ListView) view.findViewById(R.id.dev_type_list);

        sideBar = (SideBar) view.findViewById(R.id.side_bar);
        circleTextView = (CircleTextView) view.findViewById(R.id.text_dialog);
        sideBar.setTextView(circleTextView);

        // Prepared before the adapter is created; the activity prepares it again whenever the
        // cached-file page is selected.
        ConfigLoader.prepare((getActivity()));
        adapter = new DevTypeAdapter(getActivity());
        updateListData();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched label is used; -1 from positionOfLetter
                // means no item has that initial, so the list stays put.
                char key = s.charAt(0);
                int position = adapter.positionOfLetter(key);

                if (-1 != position) {
                    listView.setSelection(position);
                }
            }
        });
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, 4672587)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4672587);
            return;
        }
        super.onStart();
        // Rebuilds from storage on each start, so the page reflects types added, or switched to
        // debug, since the view was created.
        updateListData();
    }

    private void updateListData() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, 13599061)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 13599061);
            return;
        }
        // 本地文件
        List<DevTypeAdapter.DevTypeItem> list = new ArrayList<>();
        // Local types drive the list; debugTypes only sets each item's debug flag, so a debug type
        // with no local config is not shown.
        Set<String> localTypes = InnerHorn.sStorage.localConfigs();
        Set<String> debugTypes = InnerHorn.sStorage.debugTypes();
        for (String type : localTypes) {
            DevTypeAdapter.DevTypeItem item = new DevTypeAdapter.DevTypeItem();
            // The initial is the upper-cased first character, e.g. "feed" gets 'F'.
            item.setInitial(type.toUpperCase().charAt(0));
            item.setName(type);
            item.setDebug(debugTypes.contains(type));
            list.add(item);
        }

        //排序
        Collections.sort(list, new InitialComparator());
        if (adapter != null) {
            adapter.updateData(list);
            adapter.notifyDataSetChanged();
        }
    }

    // 按首字母排序
    private class InitialComparator implements Comparator<DevTypeAdapter.DevTypeItem> {
        @Override
        public int compare(DevTypeAdapter.DevTypeItem l, DevTypeAdapter.DevTypeItem r) {
            // Orders by initial only, as a char difference, e.g. 'B' - 'A' = 1. Names with the
            // same initial keep their order from the local set, because Collections.sort is
            // stable.
            return l.getInitial() - r.getInitial();
        }
    }

    /**
     * Factory used by the activity for its first page.
     */
    public static Fragment newInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null,
                changeQuickRedirect, 15640624)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 15640624);
        }
        return new HornDevFragment();
    }
}
