/*
 * Shows customer accounts as a single-choice RecyclerView list and reports which one was picked.
 * Each row shows the login, and the phone only when one is present. The select icon mirrors the
 * account's own select flag. Tapping a row or its icon moves the flag to that account in the
 * caller's list, records its position in selectedPosition and rebinds every row, so only the
 * tapped account's icon shows as selected. getSelectedAccount then returns the choice.
 */
package com.meituan.epassport.manage.customerv2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class CustomerAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * -1 means no account has been chosen yet, and getSelectedAccount returns null in that state.
     */
    public int selectedPosition = -1;
    public List<CustomerAccountInfo.AccountInfo> accounts;
    public Context context;

    public CustomerAccountAdapter(Context context, List<CustomerAccountInfo.AccountInfo> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AccountViewHolder(LayoutInflater.from(context).inflate(R.layout.customer_find_account_list_dialog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Leaves the row unbound when the list is missing or has no item at this position.
        if (accounts == null || accounts.size() <= position) {
            return;
        }
        CustomerAccountInfo.AccountInfo accountInfo = accounts.get(position);
        AccountViewHolder accountViewHolder = (AccountViewHolder) holder;
        accountViewHolder.nameView.setText(accountInfo.getLogin());
        // An empty or null phone hides the view. The other branch sets VISIBLE again, so a
        // recycled holder whose phone was hidden earlier shows it.
        if (TextUtils.isEmpty(accountInfo.getPhone())) {
            accountViewHolder.phoneView.setVisibility(View.GONE);
        } else {
            accountViewHolder.phoneView.setText(accountInfo.getPhone());
            accountViewHolder.phoneView.setVisibility(View.VISIBLE);
        }
        // The listener keeps the position from this bind, and notifyDataSetChanged rebinds every
        // row, so icons and stored positions are refreshed. Example: row 1 is selected and row 2
        // is tapped. selectItem clears both flags, sets row 2's flag and sets selectedPosition to
        // 2, and the rebind lights only row 2's icon.
        accountViewHolder.itemView.setOnClickListener(view -> {
            selectItem(position);
            this.notifyDataSetChanged();
        });

        accountViewHolder.selectIcon.setOnClickListener(view -> {
            selectItem(position);
            this.notifyDataSetChanged();
        });

        // selectedPosition is updated here, from each account's isSelect flag, and on click. A
        // preselected account counts once its row is bound.
        if (accountInfo.isSelect()) {
            accountViewHolder.selectIcon.setSelected(true);
            selectedPosition = position;
        } else {
            accountViewHolder.selectIcon.setSelected(false);
        }
    }

    /**
     * This clears every flag, flags the clicked account and records its position,
     * and clicking the selected row keeps it selected.
     */
    private void selectItem(int position) {
        for (CustomerAccountInfo.AccountInfo account : accounts) {
            account.setSelect(false);
        }
        accounts.get(position).setSelect(true);
        selectedPosition = position;
    }

    public CustomerAccountInfo.AccountInfo getSelectedAccount() {
        if (selectedPosition < 0) {
            return null;
        }
        return accounts.get(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * Returns the position itself, so ids follow list order rather than any field of the account.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the name, phone and select views once per inflated row, so binding only sets their
     * content.
     */
    static class AccountViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public ImageView selectIcon;

        public AccountViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.account_name);
            phoneView = itemView.findViewById(R.id.account_phone);
            selectIcon = itemView.findViewById(R.id.account_select);
        }
    }
}
