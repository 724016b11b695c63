/*
 * Supplies rows for a list of accounts, with one row per account. Each row shows the login name
 * and, when the account has a part key other than empty or "0", a label formatted from that key.
 * setData installs the list that getCount, getItem and getView read. Row views are recycled
 * through a holder kept in the view tag. The constructor, getCount, getItem and getView first let
 * PatchProxy send the call to a Robust patch.
 */
package com.meituan.epassport.modules.password.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class AccountAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The row methods read this directly. Null means there is no data, and getCount reports that
     * as zero rows.
     */
    public List<AccInfo.Account> mAccounts;

    /**
     * Caches the two row TextViews so that findViewById runs once per inflated view instead of on
     * every bind.
     */
    private class AccHolder {
        public TextView accountNum;
        public TextView accountText;

        public AccHolder(View v) {
            this.accountText = (TextView) v.findViewById(R.id.account_text);
            this.accountNum = (TextView) v.findViewById(R.id.account_num);
        }
    }

    public AccountAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e27794b5868d7352d922af2ac182918e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e27794b5868d7352d922af2ac182918e", new Class[0], Void.TYPE);
        }
    }

    /**
     * Only stores the reference. Rows on screen change only after the caller triggers
     * notifyDataSetChanged on this adapter.
     */
    public void setData(List<AccInfo.Account> accounts) {
        this.mAccounts = accounts;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so a list view attached before setData shows nothing
        // instead of failing.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d5105f82e75ba465651011f569adf10", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d5105f82e75ba465651011f569adf10", new Class[0], Integer.TYPE)).intValue() : this.mAccounts != null ? this.mAccounts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // There is no null or range check here, so callers must stay within the count that
        // getCount reports.
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "0359c46480b7c899263c4e0f42b84ce8", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class) ? PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "0359c46480b7c899263c4e0f42b84ce8", new Class[]{Integer.TYPE}, Object.class) : this.mAccounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id follows the slot and not the account when
        // the data changes.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "f5f158ea1ee7b64f160ed0e862e56743", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "f5f158ea1ee7b64f160ed0e862e56743", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // A row is inflated only when no recycled view is offered. attachToRoot is false because
        // the list view adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_pass_word_account_item, parent, false);
            convertView.setTag(new AccHolder(convertView));
        }
        // Every inflated view gets an AccHolder tag before it can be reused, so this cast holds
        // for recycled views.
        AccHolder accHolder = (AccHolder) convertView.getTag();
        accHolder.accountText.setText(this.mAccounts.get(position).login);
        String partKey = this.mAccounts.get(position).part_key;
        // For example, partKey "2" shows biz_pw_acc_list formatted with "2", while "0", null or ""
        // shows no label.
        if (!(TextUtils.isEmpty(partKey) || "0".equals(partKey))) {
            accHolder.accountNum.setText(String.format(convertView.getContext().getString(R.string.biz_pw_acc_list), new Object[]{partKey}));
        } else {
            // Clearing is required because a recycled row may still show the label of the account
            // it displayed before.
            accHolder.accountNum.setText("");
        }
        return convertView;
    }
}
