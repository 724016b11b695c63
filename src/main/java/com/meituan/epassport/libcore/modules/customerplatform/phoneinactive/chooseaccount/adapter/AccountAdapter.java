package com.meituan.epassport.libcore.modules.customerplatform.phoneinactive.chooseaccount.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.epassport.libcore.modules.customerplatform.model.CustomerAccountInfo;
import com.meituan.epassport.libcore.modules.customerplatform.phoneinactive.chooseaccount.AccountListItem;
import com.meituan.epassport.utils.ToastUtils2;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The account chooser's list: group titles and customer accounts, one of which the user selects.
 * An account with a change request under review cannot be selected.
 */
public abstract class AccountAdapter<T extends AccountListItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ACCOUNT = 1;

    protected final List<T> items = new ArrayList<>();
    private int selectedPosition = -1;

    /**
     * The account the user selected, or null when none is.
     */
    public CustomerAccountInfo.AccountInfo getSelectedAccount() {
        if (selectedPosition < 0 || selectedPosition >= items.size()) {
            return null;
        }
        return items.get(selectedPosition).account;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isHeader() ? TYPE_HEADER : TYPE_ACCOUNT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.customer_account_list_dialog_item, parent, false));
        }
        final AccountHolder holder = new AccountHolder(inflater.inflate(R.layout.customer_account_list_item, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(holder, v);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        T item = items.get(position);
        if (viewHolder instanceof HeaderHolder) {
            HeaderHolder holder = (HeaderHolder) viewHolder;
            holder.name.setText(item.title);
            holder.selectIcon.setVisibility(View.GONE);
            return;
        }
        AccountHolder holder = (AccountHolder) viewHolder;
        CustomerAccountInfo.AccountInfo account = item.account;
        holder.login.setText(account.getLogin());
        holder.phone.setText(account.getPhone());
        boolean selected = position == selectedPosition && !account.isSubmit();
        holder.itemView.setSelected(selected);
        holder.selectIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        float alpha = account.isSubmit() ? 0.4f : 1f;
        holder.login.setAlpha(alpha);
        holder.phone.setAlpha(alpha);
    }

    private void select(AccountHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || items.get(position).isHeader()) {
            return;
        }
        if (items.get(position).account.isSubmit()) {
            ToastUtils2.show(view.getContext(), "该账号有待审核的变更申请，请勿重复提交");
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View selectIcon;

        HeaderHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            selectIcon = view.findViewById(R.id.select_icon);
        }
    }

    static class AccountHolder extends RecyclerView.ViewHolder {
        final TextView login;
        final TextView phone;
        final ImageView selectIcon;

        AccountHolder(View view) {
            super(view);
            login = (TextView) view.findViewById(R.id.item_title);
            phone = (TextView) view.findViewById(R.id.phone_number);
            selectIcon = (ImageView) view.findViewById(R.id.select_icon);
        }
    }
}
