/*
 * Backs a single-choice list of customer accounts. The constructor copies the given accounts, and
 * onCreateViewHolder inflates each row and wires its click to selectItem. onBindViewHolder marks
 * the selected row and tags the row view with its position, and getAccountInfo returns the chosen
 * account. Selection lives only in selectedPosition, which starts at -1, so nothing is chosen
 * until a row is tapped. A tap reads the position back from the row's tag, so a row must be bound
 * before its click means anything. Every method first lets PatchProxy take the call and returns
 * the patch's result when it does.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.phoneinactive.chooseaccount.AccountViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerAccountAdapter extends AccountAdapter<AccountViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This adapter's own list, filled from the constructor argument, so later adds or removes on
     * the caller's list don't change the rows shown here.
     */
    public List<CustomerAccountInfo.AccountInfo> accounts;
    /**
     * Index into accounts of the tapped row, or -1 while none is chosen.
     */
    public int selectedPosition;

    static {
        com.meituan.android.paladin.a.c(6740475788626280072L);
    }

    public CustomerAccountAdapter(List<CustomerAccountInfo.AccountInfo> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a patch for this constructor, the patch runs instead and the
        // rest of the constructor is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8450367)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8450367);
            return;
        }
        // -1 means no selection, which getAccountInfo turns into null.
        this.selectedPosition = -1;
        ArrayList<CustomerAccountInfo.AccountInfo> arrayList = new ArrayList<>();
        this.accounts = arrayList;
        arrayList.addAll(list);
    }

    @Override
    @NonNull
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Object[] objArr = {viewGroup, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9892735)) {
            return (AccountViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9892735);
        }
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.customer_account_list_dialog_item), viewGroup, false);
        // The listener is attached once per created view. The position is read from the tag at
        // click time because a recycled view is rebound to other positions.
        inflate.setOnClickListener(v -> selectItem(v));
        return new AccountViewHolder(inflate);
    }

    @Override
    public CustomerAccountInfo.AccountInfo getAccountInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14131478)) {
            return (CustomerAccountInfo.AccountInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14131478);
        }
        int i = this.selectedPosition;
        // Covers both the -1 start value and an index past the end; for example, selectedPosition
        // 3 with 3 accounts returns null.
        if (i < 0 || i >= this.accounts.size()) {
            return null;
        }
        return this.accounts.get(this.selectedPosition);
    }

    @Override
    public int getItemCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8480713)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8480713)).intValue();
        }
        return this.accounts.size();
    }

    private void selectItem(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2599175)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2599175);
            return;
        }
        // The item's position is stored as its tag in onBindViewHolder
        int intValue = ((Integer) view.getTag()).intValue();
        // Tapping the row that is already selected does nothing. A new choice refreshes all rows,
        // so the old row loses its mark and the new one gains it.
        if (this.selectedPosition != intValue) {
            this.selectedPosition = intValue;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder accountViewHolder, int i) {
        Object[] objArr = {accountViewHolder, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13745978)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13745978);
            return;
        }
        // The selected state is set on every bind, true or false, so a recycled view never keeps a
        // stale mark.
        accountViewHolder.itemView.findViewById(R.id.select_icon).setSelected(i == this.selectedPosition);
        ((TextView) accountViewHolder.itemView.findViewById(R.id.name)).setText(this.accounts.get(i).getCustomerName());
        // Saves the position for selectItem to read back when this row is clicked.
        accountViewHolder.itemView.setTag(Integer.valueOf(i));
    }
}
