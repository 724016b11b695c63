/*
 * Backs the contact list, which starts with a fixed block of navigation rows read from resources
 * and continues with one row per UIInfo. Positions below getAboveItemCount() are navigation rows
 * built by a NavigationItemFragment. The rest are contacts built by a RosterItemFragment, at index
 * position minus that count. Both fragments are added to the FragmentManager under their class
 * names in the constructor and looked up by those tags in getView. getPositionForSection returns
 * positions in the same combined numbering, so the index bar lands past the navigation block.
 */
package com.sankuai.xm.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.rosterlist.NavigationItemFragment;
import com.sankuai.xm.ui.rosterlist.RosterItemFragment;
import com.sankuai.xm.base.util.pinyin.PinyinUtils;
import com.sankuai.xm.ui.view.indexlistview.SideIndexBar;

import java.util.ArrayList;

/**
 * Shows navigation items above the contact list.
 */
public class RosterListAdapter extends BaseAdapter {
    public static final String TAG = "RosterListAdapter";
    public static ChangeQuickRedirect changeQuickRedirect;

    private FragmentManager fm;
    public String[] titles;
    public int[] resIds;
    ArrayList<UIInfo> mUIUInfos = new ArrayList<UIInfo>();

    public static final int ITEM_TYPE_ROSTER = 1;
    public static final int ITEM_TYPE_NAVIGATION = 2;

    public RosterListAdapter(Context context, FragmentManager fm) {
        this.fm = fm;
        // fm must be assigned before this, because the fragment transaction runs through it.
        initFragments();
        Resources res = context.getResources();
        titles = res.getStringArray(R.array.rosterlist_above_items_title);

        // Icon ids come from a typed array, and a missing entry gives 0. recycle hands the array
        // back once all ids are copied, so it must come after the loop.
        TypedArray arrayIconId = res.obtainTypedArray(R.array.rosterlist_above_items_res);
        int len = arrayIconId.length();
        resIds = new int[len];
        for (int i = 0; i < len; i++) {
            resIds[i] = arrayIconId.getResourceId(i, 0);
        }
        arrayIconId.recycle();

        // If either array is null, both become empty, so getAboveItemCount is 0 and only contacts
        // are shown.
        if (titles == null || resIds == null) {
            titles = new String[0];
            resIds = new int[0];
        }
    }

    public int getAboveItemCount() {
        // The navigation block is as long as the shorter array, so each shown row has both a title
        // and an icon. For example, 3 titles and 2 icons give 2 rows.
        return titles.length > resIds.length ? resIds.length : titles.length;
    }

    @Override
    public int getCount() {
        // When a redirect is installed in changeQuickRedirect, PatchProxy answers the call and the
        // body below is skipped; the same guard opens the other methods.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13145, new Class[0], Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13145, new Class[0], Integer.TYPE);
        } else {
            return mUIUInfos.size() + getAboveItemCount();
        }
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 13146, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 13146, new Class[]{Integer.TYPE}, Object.class);
        } else {
            // Navigation rows return their title String and contact rows their UIInfo, so callers
            // must check the type. With 2 navigation rows, position 5 reads mUIUInfos index 3.
            if (position < getAboveItemCount()) {
                return titles[position];
            } else {
                return mUIUInfos.get(position - getAboveItemCount()/* 则减去上层条目个数得到 正确的索引 */);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 13147, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 13147, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        } else {
            View view = null;
            if (position < getAboveItemCount()) {
                // These tags must match the ones used in initFragments.
                Fragment fragment = this.fm.findFragmentByTag("NavigationItemFragment");
                if (fragment != null) {
                    view =
                        ((NavigationItemFragment)fragment).getContentView(convertView, position, this.resIds[position], this.titles[position], this);
                }
            } else {
                final UIInfo uiInfo = this.mUIUInfos.get(position - getAboveItemCount());
                Fragment fragment = this.fm.findFragmentByTag("RosterItemFragment");
                if (fragment != null && uiInfo != null) {
                    view =
                        ((RosterItemFragment)fragment).getContentView(convertView, uiInfo, position, this);
                }
            }
            // Stays null when the needed fragment isn't found or the contact is null.
            return view;
        }
    }

    /**
     * set rosterList.
     */
    public void setRosterList(ArrayList<UIInfo> lists) {
        if (PatchProxy.isSupport(new Object[]{lists}, this, changeQuickRedirect, false, 13148, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lists}, this, changeQuickRedirect, false, 13148, new Class[]{ArrayList.class}, Void.TYPE);
        } else {
            // The contact rows are emptied, or the list is created, and then filled from lists; a
            // null argument leaves the contact part empty.
            if (this.mUIUInfos != null) {
                this.mUIUInfos.clear();
            } else {
                this.mUIUInfos = new ArrayList<>();
            }
            if (lists != null) {
                this.mUIUInfos.addAll(lists);
            }
        }
    }

    /**
     * add the roster and navigation item fragments.
     */
    public void initFragments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13149, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13149, new Class[0], Void.TYPE);
        } else {
            FragmentTransaction fragmentTransaction = this.fm.beginTransaction();
            RosterItemFragment rosterFragment = new RosterItemFragment();
            fragmentTransaction.add(rosterFragment, "RosterItemFragment");

            NavigationItemFragment navigationFragment = new NavigationItemFragment();
            fragmentTransaction.add(navigationFragment, "NavigationItemFragment");
            if (!fragmentTransaction.isEmpty()) {
                fragmentTransaction.commit();
                // Executing the pending transaction right away lets getView find both fragments by
                // tag.
                this.fm.executePendingTransactions();
            }
        }
    }

    @Override
    public boolean isEnabled(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 13150, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 13150, new Class[]{Integer.TYPE}, Boolean.TYPE);
        } else {
            // BaseAdapter's default, which enables every row.
            return super.isEnabled(position);
        }
    }

    /**
     * this provide a method to locate position by char.
     */
    public int getPositionForSection(char ch) {
        if (PatchProxy.isSupport(new Object[]{Character.valueOf(ch)}, this, changeQuickRedirect, false, 13151, new Class[]{Character.TYPE}, Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[]{Character.valueOf(ch)}, this, changeQuickRedirect, false, 13151, new Class[]{Character.TYPE}, Integer.TYPE);
        } else {
            // The first index-bar letter always jumps to position 0, the top of the navigation
            // block.
            if (ch == SideIndexBar.mLetters[0].charAt(0)) {
                return 0;
            }
            for (int i = 0; i < this.mUIUInfos.size(); i++) {
                UIInfo uiInfo = this.mUIUInfos.get(i);
                // The initial is the upper-cased first character of passport or, when passport is
                // empty, of the first pinyin syllable of name.
                String name = uiInfo.passport;
                char hc;
                if (!TextUtils.isEmpty(name)) {
                    hc = name.toUpperCase().charAt(0);
                    if (hc >= ch) {
                        // Adding the navigation count turns a contact index into a list position.
                        // With 2 navigation rows and the first matching contact at index 4, the
                        // result is 6. That is the section start only when contacts are sorted by
                        // initial.
                        return i + getAboveItemCount();
                    }
                } else {
                    hc = PinyinUtils.hanzi2Pinyin(uiInfo.name)[0].toUpperCase().charAt(0);
                    if (hc >= ch) {
                        return i + getAboveItemCount();
                    }
                }
            }
            // When no contact reaches ch, the last position is returned. With no contacts that is
            // the last navigation row, or -1 if there are none of those either.
            return getAboveItemCount() + this.mUIUInfos.size() - 1;
        }
    }
}
