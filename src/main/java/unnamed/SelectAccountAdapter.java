package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.ssologin.entity.SelectAccountInfo;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts of a phone number in the SSO account picker: each row shows the account and its
 * login channel; a click reports the row's account.
 */
public class SelectAccountAdapter extends RecyclerView.Adapter<SelectAccountAdapter.AccountHolder> {

    private final List<SelectAccountInfo> data = new ArrayList<>();
    private OnAccountItemClickListener listener;

    public void setData(List<SelectAccountInfo> accounts) {
        data.clear();
        if (accounts != null) {
            data.addAll(accounts);
        }
    }

    public void setOnItemClickListener(OnAccountItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public AccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sso_select_account_item, parent, false);
        return new AccountHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AccountHolder holder, int position) {
        SelectAccountInfo info = data.get(position);
        holder.name.setText(info.getAccount());
        holder.channel.setText(info.getLoginChannel());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (listener != null && adapterPosition >= 0 && adapterPosition < data.size()) {
                    listener.onItemClick(v, data.get(adapterPosition), adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class AccountHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView channel;

        AccountHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.sso_select_account_name);
            channel = (TextView) itemView.findViewById(R.id.sso_select_account_channel);
        }
    }
}
