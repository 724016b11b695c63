/*
 * Shows a list of accounts, each row with its login, its phone when it has one, and a select icon,
 * and keeps a single choice. Taps on a row or on its icon move the select flag stored on the
 * account objects and then rebind every row. Binding reads those flags back, sets each icon's
 * selected state and records the flagged row in selectedIndex, which getSelectedAccount reads.
 */
package unnamed;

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

public class AccountListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static {
        com.meituan.android.paladin.a.c(8734806983849233714L);
    }

    public List<CustomerAccountInfo.AccountInfo> accounts;
    public Context context;
    /**
     * -1 means nothing is chosen yet. Only onBindViewHolder writes this field, copying it from the
     * account flags, so it catches up after the rebind that follows a tap.
     */
    public int selectedIndex = -1;

    public AccountListAdapter2(Context context, List<CustomerAccountInfo.AccountInfo> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    private void onItemViewClicked(int position, View view) {
        setSelectedPosition(position);
        notifyDataSetChanged();
    }

    private void onSelectButtonClicked(int position, View view) {
        setSelectedPosition(position);
        notifyDataSetChanged();
    }

    /**
     * Moves the flag from one account to another. For example, with selectedIndex 2 and a tap on
     * row 4, account 2 is unflagged and account 4 is flagged, but selectedIndex stays 2 until row
     * 4 is bound again.
     */
    private void setSelectedPosition(int newPosition) {
        int oldPosition = this.selectedIndex;
        if (oldPosition >= 0) {
            this.accounts.get(oldPosition).setSelect(false);
        }
        this.accounts.get(newPosition).setSelect(true);
    }

    /**
     * Returns null until some bound row has been flagged.
     */
    public CustomerAccountInfo.AccountInfo getSelectedAccount() {
        if (this.selectedIndex < 0) {
            return null;
        }
        return this.accounts.get(this.selectedIndex);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Skips binding when the list is missing or shorter than the position, which leaves the
        // row's old content in place.
        if (this.accounts == null || this.accounts.size() <= position) {
            return;
        }
        CustomerAccountInfo.AccountInfo account = this.accounts.get(position);
        AccountViewHolder viewHolder = (AccountViewHolder) holder;
        viewHolder.accountName.setText(account.getLogin());
        if (TextUtils.isEmpty(account.getPhone())) {
            // GONE takes the empty phone field out of the layout. The else branch must set VISIBLE
            // again because holders are reused.
            viewHolder.accountPhone.setVisibility(View.GONE);
        } else {
            viewHolder.accountPhone.setText(account.getPhone());
            viewHolder.accountPhone.setVisibility(View.VISIBLE);
        }
        // 点击列表项时，选中按钮
        viewHolder.itemView.setOnClickListener(v -> this.onItemViewClicked(position, v));
        // 点击选择按钮
        viewHolder.selectIcon.setOnClickListener(v -> this.onSelectButtonClicked(position, v));
        // 子列表选中状态
        if (account.isSelect()) {
            // Both branches set the icon state, so a recycled holder never keeps another row's
            // selection.
            viewHolder.selectIcon.setSelected(true);
            this.selectedIndex = position;
        } else {
            viewHolder.selectIcon.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes whenever the list shifts.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AccountViewHolder(LayoutInflater.from(context).inflate(
                com.meituan.android.paladin.a.d(R.layout.customer_find_account_list_dialog_item), parent, false));
    }

    static class AccountViewHolder extends RecyclerView.ViewHolder {
        public TextView accountName;
        public TextView accountPhone;
        public ImageView selectIcon;

        public AccountViewHolder(@NonNull View itemView) {
            super(itemView);

            accountName = (TextView) itemView.findViewById(R.id.account_name);
            accountPhone = (TextView) itemView.findViewById(R.id.account_phone);
            selectIcon = (ImageView) itemView.findViewById(R.id.account_select);
        }
    }
}
