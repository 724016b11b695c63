/*
 * Shows a list of account strings in a RecyclerView and keeps at most one of them marked as
 * selected. The constructor stores the list and clears the selection. onCreateViewHolder inflates
 * each row and binds its name and icon views, and onBindViewHolder fills the row and attaches a
 * click handler. A click moves selectedPosition, asks RecyclerView to rebind the old and new rows,
 * and reports the chosen string to the optional OnAccountSelectListener. The selected row shows
 * its icon and bold text, and every other row hides the icon and uses normal text.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class VoucherAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Left null when the constructor gets an empty list, so getItemCount checks it with
     * ListUtils3.isEmpty before taking its size.
     */
    public List<String> accounts;
    /**
     * Index of the highlighted row, or -1 when no row is highlighted; it is compared with the
     * bound position on every bind.
     */
    public int selectedPosition;
    public OnAccountSelectListener listener;

    static {
        com.meituan.android.paladin.a.c(-4853419413218577260L);
    }

    public VoucherAccountAdapter(List<String> accountList) {
        Object[] objArr = {accountList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect for this method id, the call goes to
        // PatchProxy.accessDispatch and the body below is skipped; the same guard opens the other
        // methods.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16165655)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16165655);
            return;
        }
        this.selectedPosition = 0;
        // With an empty list, accounts stays unset, selectedPosition keeps 0 and no refresh is
        // requested.
        if (ListUtils3.isEmpty(accountList)) {
            return;
        }
        this.accounts = accountList;
        // A non-empty list starts with nothing selected, so no row matches on the first bind.
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    private class AccountViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView nameView;
        public ImageView selectIcon;

        public AccountViewHolder(View view) {
            super(view);
            Object[] objArr = {VoucherAccountAdapter.this, view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16286761)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16286761);
            } else {
                // The two view ids must exist in the inflated row layout, or these fields are null
                // and binding fails.
                this.nameView = (TextView) view.findViewById(R.id.verify_account_name);
                this.selectIcon = (ImageView) view.findViewById(R.id.verify_account_select);
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        Object[] objArr = {viewHolder, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16548409)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16548409);
            return;
        }
        String str = this.accounts.get(i);
        AccountViewHolder accountViewHolder = (AccountViewHolder) viewHolder;
        accountViewHolder.nameView.setText(str);
        // The handler captures i, the position at bind time, and uses it as the row index when the
        // row is clicked.
        accountViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i2 = i;
                // A click on the row that is already selected does nothing and does not call the
                // listener again.
                if (VoucherAccountAdapter.this.selectedPosition == i2) {
                    return;
                }
                VoucherAccountAdapter voucherAccountAdapter = VoucherAccountAdapter.this;
                // The old position is refreshed before it is overwritten, so the old row is
                // rebound without its highlight. For example, going from row 2 to row 5 refreshes
                // 2, stores 5 and then refreshes 5.
                voucherAccountAdapter.notifyItemChanged(voucherAccountAdapter.selectedPosition);
                VoucherAccountAdapter.this.selectedPosition = i2;
                VoucherAccountAdapter voucherAccountAdapter2 = VoucherAccountAdapter.this;
                voucherAccountAdapter2.notifyItemChanged(voucherAccountAdapter2.selectedPosition);
                // A listener is optional; without one, the click only moves the highlight.
                if (VoucherAccountAdapter.this.listener != null) {
                    VoucherAccountAdapter.this.listener.onAccountSelected(VoucherAccountAdapter.this.accounts.get(i2));
                }
            }
        });
        // setSelected lets state-based drawables on the row follow the same selection test as the
        // icon and typeface below.
        viewHolder.itemView.setSelected(this.selectedPosition == i);
        if (this.selectedPosition == i) {
            accountViewHolder.selectIcon.setVisibility(View.VISIBLE);
            TextView textView = accountViewHolder.nameView;
            // Style 1 is bold. Passing the current typeface keeps its family and changes only the
            // weight; the early return skips the reset below.
            textView.setTypeface(textView.getTypeface(), 1);
            return;
        }
        // INVISIBLE rather than GONE keeps the icon's space, so the name doesn't shift when
        // the selection moves. Style 0 with a null typeface resets the text to the default normal
        // style.
        accountViewHolder.selectIcon.setVisibility(View.INVISIBLE);
        accountViewHolder.nameView.setTypeface(null, 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Object[] objArr = {viewGroup, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves RecyclerView to attach it.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2378992) ? (RecyclerView.ViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2378992) : new AccountViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.voucher_multiple_account_item), viewGroup, false));
    }

    public void setListener(OnAccountSelectListener onAccountSelectListener) {
        this.listener = onAccountSelectListener;
    }

    public interface OnAccountSelectListener {
        void onAccountSelected(String str);
    }

    @Override
    public int getItemCount() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15127266) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15127266)).intValue() : ListUtils3.isEmpty(this.accounts) ? 0 : this.accounts.size();
    }
}
