/*
 * RecyclerView adapter that shows a list of vouchers, one row per voucher with its title, original
 * price and coupon purchase price. The constructor keeps the list only when it is not empty.
 * getItemCount reports 0 in that case, so the binding step, which reads the list by position, is
 * not reached. Each row uses a private view holder that looks up its three text views once when it
 * is created.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.voucher.data.OneClickPaymentCouponDetail;

import java.util.List;

public class VoucherCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by reference with the caller, so changes to the caller's list show up here; it stays
     * null when the constructor gets an empty list.
     */
    public List<OneClickPaymentCouponDetail.Voucher> vouchers;

    static {
        com.meituan.android.paladin.a.c(6745714154071828156L);
    }

    public VoucherCouponAdapter(List<OneClickPaymentCouponDetail.Voucher> list) {
        Object[] args = {list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14578644)) {
            PatchProxy.accessDispatch(args, this, redirect, 14578644);
        } else if (ListUtils3.isEmpty(list)) {
        } else {
            this.vouchers = list;
        }
    }

    @Override
    @NonNull
    public VoucherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Object[] args = {parent, new Integer(viewType)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10614139)) {
            return (VoucherViewHolder) PatchProxy.accessDispatch(args, this, redirect, 10614139);
        }
        // attachToRoot is false because RecyclerView adds the row view to the parent itself;
        // parent is still passed so the row's layout params come from it.
        return new VoucherViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.voucher_coupon_one_click_payment_item), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object[] args = {holder, new Integer(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6021561)) {
            PatchProxy.accessDispatch(args, this, redirect, 6021561);
            return;
        }
        // Safe only while position is below getItemCount, which is 0 when vouchers is null.
        OneClickPaymentCouponDetail.Voucher voucher = this.vouchers.get(position);
        // The cast holds because onCreateViewHolder only ever creates VoucherViewHolder instances.
        VoucherViewHolder voucherViewHolder = (VoucherViewHolder) holder;
        voucherViewHolder.titleView.setText(voucher.getTitle());
        // Each price is shown after a ¥ sign, so an original price of 19.9 shows as "¥19.9".
        voucherViewHolder.originalPriceView.setText(String.format("¥%s", voucher.getOriginalPrice()));
        voucherViewHolder.couponBuyPriceView.setText(String.format("¥%s", voucher.getCouponBuyPrice()));
    }

    @Override
    public int getItemCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12576091)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, 12576091)).intValue();
        }
        // The same emptiness check as the constructor, which also covers the case where vouchers
        // was never assigned.
        if (ListUtils3.isEmpty(this.vouchers)) {
            return 0;
        }
        return this.vouchers.size();
    }

    /**
     * Holds the row's three views so binding does not search the view tree again for each row.
     */
    private static class VoucherViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView titleView;
        public TextView originalPriceView;
        public TextView couponBuyPriceView;

        public VoucherViewHolder(View view) {
            super(view);
            Object[] args = {view};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 13686556)) {
                PatchProxy.accessDispatch(args, this, redirect, 13686556);
                // When a patch handles construction, the early return leaves all three text views
                // null.
                return;
            }
            this.titleView = (TextView) view.findViewById(R.id.voucher_one_click_payment_title);
            this.originalPriceView = (TextView) view.findViewById(R.id.voucher_one_click_payment_originalPrice);
            this.couponBuyPriceView = (TextView) view.findViewById(R.id.voucher_one_click_payment_couponBuyPrice);
        }
    }
}
