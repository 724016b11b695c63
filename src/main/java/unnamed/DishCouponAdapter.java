/*
 * Binds each DishCoupon to a recycled item view. The bound fields are name, price above zero,
 * view, receive and verify counts, receive and valid date ranges, a status label with a matching
 * price colour, the promo price, and up to three action buttons. Each visible button is tagged
 * with its coupon and uses the adapter as its click listener. onClick routes the click by view id
 * to the DishCouponClickListener given through setListener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishCoupon;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DishCouponAdapter extends HeaderFooterAdapter<DishCoupon> implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;
    public DishCouponClickListener listener;

    static {
        com.meituan.android.paladin.a.c(-8651761603261548486L);
    }

    public DishCouponAdapter(Context context) {
        super(com.meituan.android.paladin.a.d(R.layout.dishmanagement_coupon_item_view), null);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports a patch for this method, the call goes there and the body below
        // is skipped. That also leaves context unset.
        if (PatchProxy.isSupport(args, this, redirect, 267133)) {
            PatchProxy.accessDispatch(args, this, redirect, 267133);
            return;
        }
        this.context = context;
    }

    @Override
    public void onBindItem(ViewHolder2 viewHolder, DishCoupon dishCoupon , int position) {
        Object[] args = {viewHolder, dishCoupon, Integer.valueOf(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16101830)) {
            PatchProxy.accessDispatch(args, this, redirect, 16101830);
            return;
        }

        // A null item leaves the reused view exactly as it was last bound.
        if (dishCoupon == null) {
            return;
        }

        TextView dishNameTv = (TextView) viewHolder.getView(R.id.ll_coupon_dish_name);
        if (TextUtils.isEmpty(dishCoupon.getDishName())) {
            dishNameTv.setVisibility(View.GONE);
        } else {
            dishNameTv.setVisibility(View.VISIBLE);
            dishNameTv.setText(dishCoupon.getDishName());
        }

        TextView dishPriceTv = (TextView) viewHolder.getView(R.id.tv_coupon_dish_price);
        // Only a price that compares greater than zero is shown. For example, 12.5 shows the price
        // label followed by the number formatted with "0.##", while 0 or a negative value hides
        // the view.
        if (Float.compare(dishCoupon.getDishPrice(), 0.0f) == 1) {
            dishPriceTv.setVisibility(View.VISIBLE);
            dishPriceTv.setText(context.getString(R.string.dishmanagement_coupon_item_dish_price) + TextUtils2.formatNumber(dishCoupon.getDishPrice(), "0.##"));
        } else {
            dishPriceTv.setVisibility(View.GONE);
        }

        // The format string receives three counts in order: views, receives, verifications.
        viewHolder.setText(R.id.tv_coupon_tag, String.format(Locale.CHINA, context.getString(R.string.dishmanagement_coupon_item_tag), dishCoupon.getViewCount(), dishCoupon.getReceiveCount(), dishCoupon.getVerifyCount()));

        // Start and end times are read as epoch milliseconds and printed as yyyy-MM-dd in the
        // device time zone. A new formatter is created on each bind.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        viewHolder.setText(R.id.tv_coupon_receive_date, String.format(Locale.CHINA, context.getString(R.string.dishmanagement_coupon_item_receive_date), sdf.format(new Date(dishCoupon.getStartTime())), sdf.format(new Date(dishCoupon.getEndTime()))));
        viewHolder.setText(R.id.tv_coupon_valid_date, String.format(Locale.CHINA, context.getString(R.string.dishmanagement_coupon_item_valid_date), sdf.format(new Date(dishCoupon.getVerifyStartTime())), sdf.format(new Date(dishCoupon.getVerifyEndTime()))));

        TextView priceTv = (TextView) viewHolder.getView(R.id.tv_coupon_price);
        // Status 1 is the only valid state and gets the teal price colour. Statuses 3 and 4 get
        // their own grey labels, and any other value falls to default. The position of default
        // among the cases does not change which one matches.
        switch (dishCoupon.getStatus()) {
            case 1: {
                viewHolder.setText(R.id.tv_coupon_status, context.getString(R.string.dishmanagement_coupon_status_valid));
                priceTv.setTextColor(context.getResources().getColor(R.color.color_3DC6B6));
                break;
            }
            default: {
                viewHolder.setText(R.id.tv_coupon_status, context.getString(R.string.dishmanagement_coupon_status_invalid));
                priceTv.setTextColor(context.getResources().getColor(R.color.color_999999));
                break;
            }
            case 3: {
                viewHolder.setText(R.id.tv_coupon_status, context.getString(R.string.dishmanagement_coupon_status_offline));
                priceTv.setTextColor(context.getResources().getColor(R.color.color_999999));
                break;
            }
            case 4: {
                viewHolder.setText(R.id.tv_coupon_status, context.getString(R.string.dishmanagement_coupon_status_dish_delete));
                priceTv.setTextColor(context.getResources().getColor(R.color.color_999999));
                break;
            }
        }

        // The text is the promo price formatted with "0.##", followed by a space and the unit
        // character. The pattern covers an optional fractional part, the space and the unit, and
        // HighlightBuilder applies a 0.4 size scale to that span. For 12.5, ".5" and the unit are
        // scaled and "12" is not.
        viewHolder.setText(R.id.tv_coupon_price, new HighlightBuilder().setPattern("(\\.([0-9]+))?\\s\u5143").setSizeScale(0.4f).build(TextUtils2.formatNumber(dishCoupon.getPromoPrice(), "0.##") + " \u5143"));

        View btnData = viewHolder.getView(R.id.bt_dish_coupon_data);
        View btnDelay = viewHolder.getView(R.id.bt_dish_coupon_delay);
        View btnOffline = viewHolder.getView(R.id.bt_dish_coupon_offline);

        // The loop below only turns buttons on, so all three are hidden first. Otherwise a button
        // shown for an item bound earlier in this view would stay visible.
        btnData.setVisibility(View.GONE);
        btnDelay.setVisibility(View.GONE);
        btnOffline.setVisibility(View.GONE);

        View btnRootLayout = viewHolder.getView(R.id.ll_coupon_btn_parent);
        // Operation codes map as 1 → data, 2 → delay, 3 → offline. Unknown codes are skipped. If
        // the array holds only unknown codes, the parent stays visible with no buttons.
        if (dishCoupon.getOperations() != null && dishCoupon.getOperations().length > 0) {
            btnRootLayout.setVisibility(View.VISIBLE);
            for (int operation : dishCoupon.getOperations()) {
                switch (operation) {
                    case 1: {
                        btnData.setVisibility(View.VISIBLE);
                        // The tag carries the coupon so onClick can pass it back without a
                        // position lookup.
                        btnData.setTag(dishCoupon);
                        btnData.setOnClickListener(this);
                        break;
                    }
                    case 2: {
                        btnDelay.setVisibility(View.VISIBLE);
                        btnDelay.setTag(dishCoupon);
                        btnDelay.setOnClickListener(this);
                        break;
                    }
                    case 3: {
                        btnOffline.setVisibility(View.VISIBLE);
                        btnOffline.setTag(dishCoupon);
                        btnOffline.setOnClickListener(this);
                        break;
                    }
                }
            }
        } else {
            btnRootLayout.setVisibility(View.GONE);
        }

        View emptyView = viewHolder.getView(R.id.view_empty);
        // The spacer is shown only for the final position reported by getItemCount.
        if (position == getItemCount() - 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The patch check here is inverted, with the normal body first. The click is ignored when no
     * listener is set or the tag is not a DishCoupon.
     */
    @Override
    public void onClick(View v) {
        Object[] args = {v};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, this, redirect, 9902772)) {
            Object tag = v.getTag();
            if (tag != null && (tag instanceof DishCoupon) && listener != null) {
                int id = v.getId();
                if (id == R.id.bt_dish_coupon_data) {
                    listener.onDataClick((DishCoupon) tag, v);
                } else if (id == R.id.bt_dish_coupon_delay) {
                    listener.onDelayClick((DishCoupon) tag, v);
                } else if (id == R.id.bt_dish_coupon_offline) {
                    listener.onOfflineClick((DishCoupon) tag, v);
                }
            }
            return;
        }
        PatchProxy.accessDispatch(args, this, redirect, 9902772);
    }

    /**
     * Passing null is allowed, and later button clicks are then ignored.
     */
    public void setListener(DishCouponClickListener listener) {
        this.listener = listener;
    }
}
