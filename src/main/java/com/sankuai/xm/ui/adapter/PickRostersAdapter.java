/*
 * Backs a list for picking contacts: rows come from a copy of a UIInfo list, and each row view is
 * built by a single PickRosterItemFragment that the constructor adds to the given FragmentManager
 * under TAG. getView looks that fragment up by tag and passes it the row data plus two flags:
 * whether the id is in mUids and whether it is in mChooseRosters. Ids in mUids also disable their
 * rows through isEnabled. getPositionForSection maps an index-bar letter to the first row whose
 * initial reaches it. Each method first offers the call to PatchProxy and runs its own body only
 * when no redirect is installed.
 */
package com.sankuai.xm.ui.adapter;

import android.support.v4.app.Fragment;
import com.sankuai.xm.ui.adapter.PickRostersAdapter.ViewHolder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.rosterlist.PickRosterItemFragment;
import com.sankuai.xm.base.util.pinyin.PinyinUtils;
import com.sankuai.xm.ui.view.indexlistview.SideIndexBar;

import java.util.ArrayList;
import java.util.HashSet;

public class PickRostersAdapter extends BaseAdapter {
    public static final String TAG = "PickRostersAdapter";
    public static ChangeQuickRedirect changeQuickRedirect;

    private FragmentManager fm;
    ArrayList<UIInfo> mUIUInfos = new ArrayList<UIInfo>();
    /**
     * Ids shown as already present; getView passes this membership as a flag, and isEnabled turns
     * these rows off.
     */
    private HashSet<Long> mUids = new HashSet<Long>();
    /**
     * Ids shown as chosen. setChooseRosters replaces this set by reference, so after that it is
     * the caller's set.
     */
    private HashSet<Long> mChooseRosters = new HashSet<Long>();

    public PickRostersAdapter(ArrayList<UIInfo> infos, FragmentManager fm) {
        // Field initializers have already run, so mUIUInfos exists here. fm is not needed by
        // setRosterList, but initFragments uses it, so initFragments must run after the
        // assignment.
        setRosterList(infos);
        this.fm = fm;
        initFragments();
    }

    @Override
    public int getCount() {
        // When a redirect is installed in changeQuickRedirect, PatchProxy answers the call and the
        // body below is skipped; the same guard opens the other methods.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13132, new Class[0], Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13132, new Class[0], Integer.TYPE);
        } else {
            return mUIUInfos.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 13133, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 13133, new Class[]{Integer.TYPE}, Object.class);
        } else {
            return mUIUInfos.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 13134, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 13134, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        } else {
            Fragment fragment = this.fm.findFragmentByTag(TAG);
            final UIInfo uiInfo = this.mUIUInfos.get(position);
            // If either the fragment or the row is missing, no view is returned.
            return (fragment == null || uiInfo == null) ? null : ((PickRosterItemFragment)fragment).getContentView(convertView, uiInfo, this.mUids.contains(uiInfo.infoId), position, this, this.mChooseRosters.contains(uiInfo.infoId));
        }
    }

    /**
     * set rosterList.
     */
    public void setRosterList(ArrayList<UIInfo> infos) {
        if (PatchProxy.isSupport(new Object[]{infos}, this, changeQuickRedirect, false, 13135, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{infos}, this, changeQuickRedirect, false, 13135, new Class[]{ArrayList.class}, Void.TYPE);
        } else {
            // A null list just clears the rows. Otherwise the elements are copied into the
            // adapter's own list, so later changes to the caller's list don't show until this is
            // called again.
            if (infos == null) {
                infos = new ArrayList<>();
            }
            mUIUInfos.clear();
            mUIUInfos.addAll(infos);
        }
    }

    /**
     * add the item fragment that builds the row views.
     */
    public void initFragments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13136, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13136, new Class[0], Void.TYPE);
        } else {
            FragmentTransaction fragmentTransaction = this.fm.beginTransaction();
            PickRosterItemFragment rosterFragment = new PickRosterItemFragment();
            fragmentTransaction.add(rosterFragment, TAG);
            if (!fragmentTransaction.isEmpty()) {
                fragmentTransaction.commit();
                // Runs the commit now rather than later, so findFragmentByTag in getView finds the
                // fragment as soon as the constructor returns.
                this.fm.executePendingTransactions();
            }
        }
    }

    public void setUids(ArrayList<Long> uids) {
        if (PatchProxy.isSupport(new Object[]{uids}, this, changeQuickRedirect, false, 13137, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uids}, this, changeQuickRedirect, false, 13137, new Class[]{ArrayList.class}, Void.TYPE);
        } else if (uids == null) {
            mUids.clear();
        } else {
            for (long uid : uids) {
                mUids.add(uid);
            }
        }
    }

    /**
     * this provide a method to locate position by char.
     */
    public int getPositionForSection(char ch) {
        if (PatchProxy.isSupport(new Object[]{Character.valueOf(ch)}, this, changeQuickRedirect, false, 13138, new Class[]{Character.TYPE}, Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[]{Character.valueOf(ch)}, this, changeQuickRedirect, false, 13138, new Class[]{Character.TYPE}, Integer.TYPE);
        } else {
            // The first index-bar letter always jumps to the top.
            if (ch == SideIndexBar.mLetters[0].charAt(0)) {
                return 0;
            }
            for (int i = 0; i < mUIUInfos.size(); i++) {
                UIInfo uiInfo = mUIUInfos.get(i);
                // The initial is the upper-cased first character of passport or, when passport is
                // empty, of the first pinyin syllable that hanzi2Pinyin returns for name.
                String name = uiInfo.passport;
                char hc;
                if (!TextUtils.isEmpty(name)) {
                    hc = name.toUpperCase().charAt(0);
                } else {
                    hc = PinyinUtils.hanzi2Pinyin(uiInfo.name)[0].toUpperCase().charAt(0);
                }
                // Returns the first row whose initial is at or after ch. For example, initials A,
                // C, F with ch 'D' give 2. That is a section start only when the rows are sorted
                // by initial.
                if (hc >= ch) {
                    return i;
                }
            }
            // When no row reaches ch, the last row is chosen; an empty list gives -1.
            return mUIUInfos.size() - 1;
        }
    }

    public void setChooseRosters(HashSet<Long> chooseRosters) {
        // Keeps the reference, not a copy.
        mChooseRosters = chooseRosters;
    }

    @Override
    public boolean isEnabled(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 13139, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 13139, new Class[]{Integer.TYPE}, Boolean.TYPE);
        } else {
            final UIInfo uiInfo = this.mUIUInfos.get(position);
            if (uiInfo != null) {
                // Rows whose id is in mUids can't be clicked. A null row falls back to
                // BaseAdapter's default, which enables it.
                return !this.mUids.contains(uiInfo.infoId);
            } else {
                return super.isEnabled(position);
            }
        }
    }

    /**
     * Row holder that adds a CheckBox to the fields of RosterViewHolder.
     */
    public static class ViewHolder extends RosterViewHolder {
        // UI
        public CheckBox radioButton;
    }
}
