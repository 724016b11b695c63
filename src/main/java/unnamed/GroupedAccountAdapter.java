package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.phoneinactive.chooseaccount.AccountViewHolder;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-selection list of customer accounts in two titled groups (ChooseAccDialogFragment): a
 * title row, its accounts, the second title row, its accounts. Nothing is selected at first.
 */
public class GroupedAccountAdapter extends AccountAdapter<AccountViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ACCOUNT = 1;

    /** Titles as String, accounts as AccountInfo, in display order. */
    private final List<Object> rows = new ArrayList<>();
    private int selectedPosition = -1;

    public GroupedAccountAdapter(List<CustomerAccountInfo.AccountInfo> first, List<CustomerAccountInfo.AccountInfo> second,
                                 String firstTitle, String secondTitle) {
        addGroup(firstTitle, first);
        addGroup(secondTitle, second);
    }

    private void addGroup(String title, List<CustomerAccountInfo.AccountInfo> accounts) {
        if (accounts == null || accounts.isEmpty()) {
            return;
        }
        rows.add(title == null ? "" : title);
        rows.addAll(accounts);
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof CustomerAccountInfo.AccountInfo ? TYPE_ACCOUNT : TYPE_TITLE;
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            TextView title = new TextView(parent.getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            title.setPadding(pad, pad, pad, pad / 2);
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AccountViewHolder(title);
        }
        View item = LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.customer_account_list_dialog_item), parent, false);
        item.setOnClickListener(this::selectItem);
        return new AccountViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        Object row = rows.get(position);
        if (!(row instanceof CustomerAccountInfo.AccountInfo)) {
            ((TextView) holder.itemView).setText((String) row);
            return;
        }
        holder.itemView.findViewById(R.id.select_icon).setSelected(position == selectedPosition);
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(((CustomerAccountInfo.AccountInfo) row).getCustomerName());
        holder.itemView.setTag(position);
    }

    private void selectItem(View view) {
        int position = (Integer) view.getTag();
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Nullable
    @Override
    public CustomerAccountInfo.AccountInfo getAccountInfo() {
        if (selectedPosition < 0 || selectedPosition >= rows.size()) {
            return null;
        }
        Object row = rows.get(selectedPosition);
        return row instanceof CustomerAccountInfo.AccountInfo ? (CustomerAccountInfo.AccountInfo) row : null;
    }
}
