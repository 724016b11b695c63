/*
 * Backs a list of public accounts: rows come from a UIInfo list copied into mPubInfoItems, and
 * each row view is built by a single PubAccountsItemFragment that the constructor adds to the
 * FragmentManager under TAG. getView finds that fragment by tag and passes it the reused view and
 * the row's UIInfo. Each method first offers the call to PatchProxy and runs its own body only
 * when no redirect is installed.
 */
package com.sankuai.xm.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.pubaccountslist.PubAccountsItemFragment;

import java.util.ArrayList;

public class PubAccountListAdapter extends BaseAdapter {
    public static final String TAG = "PubAccountListAdapter";
    public static ChangeQuickRedirect changeQuickRedirect;

    private FragmentManager fm;
    ArrayList<UIInfo> mPubInfoItems = new ArrayList<UIInfo>();

    public PubAccountListAdapter(ArrayList<UIInfo> rosters, FragmentManager fm) {
        // Runs before fm is set, which setAccountList doesn't use. initFragments needs fm, so it
        // comes last.
        setAccountList(rosters);
        this.fm = fm;
        initFragments();
    }

    @Override
    public int getCount() {
        // When a redirect is installed in changeQuickRedirect, PatchProxy answers the call and the
        // body below is skipped; the same guard opens the other methods.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13140, new Class[0], Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13140, new Class[0], Integer.TYPE);
        } else {
            return mPubInfoItems.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 13141, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 13141, new Class[]{Integer.TYPE}, Object.class);
        } else {
            return mPubInfoItems.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 13142, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 13142, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        } else {
            Fragment fragment = this.fm.findFragmentByTag(TAG);
            final UIInfo uiInfo = this.mPubInfoItems.get(position);
            // With no fragment under TAG or a null row, null is returned instead of a view.
            return (fragment == null || uiInfo == null) ? null : ((PubAccountsItemFragment)fragment).getContentView(convertView, uiInfo);
        }
    }

    /**
     * set account list.
     */
    public void setAccountList(ArrayList<UIInfo> infos) {
        if (PatchProxy.isSupport(new Object[]{infos}, this, changeQuickRedirect, false, 13143, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{infos}, this, changeQuickRedirect, false, 13143, new Class[]{ArrayList.class}, Void.TYPE);
        } else if (mPubInfoItems != null) {
            // The current rows are replaced by the elements of infos; the caller's list object
            // itself is not kept.
            mPubInfoItems.clear();
            mPubInfoItems.addAll(infos);
        }
    }

    /**
     * add the item fragment that builds the row views.
     */
    public void initFragments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13144, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13144, new Class[0], Void.TYPE);
        } else {
            FragmentTransaction fragmentTransaction = this.fm.beginTransaction();
            PubAccountsItemFragment rosterFragment = new PubAccountsItemFragment();
            fragmentTransaction.add(rosterFragment, TAG);
            if (!fragmentTransaction.isEmpty()) {
                fragmentTransaction.commit();
                // Executes the commit at once, so the fragment can already be found by tag in the
                // first getView call.
                this.fm.executePendingTransactions();
            }
        }
    }
}
