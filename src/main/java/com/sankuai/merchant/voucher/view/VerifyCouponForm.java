/*
 * Builds a coupon verification form by inflating a layout with title, subtitle, description and
 * price text views and a NewCouponEditView count editor. The title, description and price are
 * filled from XML attributes. Callers then call setCouponCount to choose a mode. For a count of 1
 * the editor and subtitle are hidden. For any other count the editor's value drives the subtitle
 * text and is forwarded to an optional CountChangeListener. The text setters and setCouponCount
 * both write the title view, so whichever runs last decides the title, and getCouponCount reads
 * the current value back from the editor.
 */
package com.sankuai.merchant.voucher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.voucher.R;

/**
 * 新核销界面，封装View
 */
public class VerifyCouponForm extends FrameLayout {
    /**
     * Hook passed to the PatchProxy checks in this class's methods; when isSupport returns true
     * the call is handed to accessDispatch and the normal body after it does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * setCouponCount hides this editor for a count of 1 and, for any other count of zero or more,
     * shows it and attaches a listener to it.
     */
    private NewCouponEditView editView;

    private TextView titleView;
    private TextView subTitleView;
    private TextView descView;
    private TextView priceView;

    /**
     * Attribute values copied from the layout XML in initView; they only seed the text views
     * there, and the later setters update the views, not these fields.
     */
    private String couponTitle;
    private String couponDesc;
    private String couponPrice;

    /**
     * Read at callback time rather than captured, so it may be set before or after setCouponCount
     * and still receive changes.
     */
    private CountChangeListener countChangeListener;


    public VerifyCouponForm(@NonNull Context context) {
        super(context);
        // If PatchProxy takes over the constructor, initView is not called here and this class
        // inflates no children.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4e2a531bc277990d4ab9722b03dfeb29", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4e2a531bc277990d4ab9722b03dfeb29", new Class[]{Context.class}, Void.TYPE);
        } else {
            // No attribute set is passed, so initView reads the styled attributes without any XML
            // values.
            initView(context, null);
        }
    }

    public VerifyCouponForm(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b5ed308a379a6774d97c521752b71fd4", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b5ed308a379a6774d97c521752b71fd4", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView(context, attrs);
        }
    }

    private void initView(Context ctx, @Nullable AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{ctx, attrs}, this, changeQuickRedirect, false, "0afedfa0a5b03986aa1301ce6ec45789", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, attrs}, this, changeQuickRedirect, false, "0afedfa0a5b03986aa1301ce6ec45789", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // In the layout editor the method stops before inflating, so every view field stays null
        // in that case.
        if (isInEditMode()) {
            return;
        }

        // Reads the three string attributes declared under the VerifyCouponForm styleable;
        // getString gives null for any that was not supplied.
        TypedArray ta = ctx.getTheme().obtainStyledAttributes(attrs, R.styleable.VerifyCouponForm, 0, 0);
        try {
            couponTitle = ta.getString(R.styleable.VerifyCouponForm_couponTitle);
            couponDesc = ta.getString(R.styleable.VerifyCouponForm_couponDesc);
            couponPrice = ta.getString(R.styleable.VerifyCouponForm_couponPrice);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws; it must not
            // be used after this point.
            ta.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(ctx);
        // attachToRoot is true, so the inflated children become children of this FrameLayout,
        // which is why the findViewById calls on this view find them next.
        inflater.inflate(R.layout.widget_verify_coupon, this, true);

        titleView = (TextView) findViewById(R.id.verify_coupon_title);
        subTitleView = (TextView) findViewById(R.id.verify_coupon_sub_title);
        descView = (TextView) findViewById(R.id.verify_coupon_desc);
        priceView = (TextView) findViewById(R.id.verify_coupon_price);
        editView = (NewCouponEditView) findViewById(R.id.verify_coupon_edit);

        // A null value from a missing attribute makes TextView show empty text, replacing any text
        // the layout itself set.
        titleView.setText(couponTitle);
        descView.setText(couponDesc);
        priceView.setText(couponPrice);
    }

    /**
     * Null or empty titles are ignored and the current title stays; setCouponCount also writes the
     * title, so call this after it to keep a custom title.
     */
    public void setCouponTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "289161afd904f3936d4a9907c995a308", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "289161afd904f3936d4a9907c995a308", new Class[]{CharSequence.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Null or empty descriptions are ignored, leaving the previous text in place.
     */
    public void setCouponDesc(String desc) {
        if (PatchProxy.isSupport(new Object[]{desc}, this, changeQuickRedirect, false, "269cd607026a3ccce69e328159ad5b11", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{desc}, this, changeQuickRedirect, false, "269cd607026a3ccce69e328159ad5b11", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
    }

    /**
     * Null or empty prices are ignored, so the price view cannot be cleared through this method.
     */
    public void setCouponPrice(String price) {
        if (PatchProxy.isSupport(new Object[]{price}, this, changeQuickRedirect, false, "1d3db6ba8fc9c086bfac5f716bf7a1a8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{price}, this, changeQuickRedirect, false, "1d3db6ba8fc9c086bfac5f716bf7a1a8", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(price)) {
            priceView.setText(price);
        }
    }

    /**
     * 设置可核销的最大券数，为1时按单券展示
     */
    public void setCouponCount(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "b5513e63384d2aeb807dfccb604b0a5a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "b5513e63384d2aeb807dfccb604b0a5a", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (count >= 0) {
            // Negative counts are ignored entirely; zero passes the check, sets the editor maximum
            // to 0 and falls into the multi-coupon branch below.
            editView.setMaxCount(count);

            // With exactly one coupon there is nothing to choose, so the editor and subtitle are
            // hidden and the title shows the single-coupon tip parsed as HTML.
            if (count == 1) {
                titleView.setText(Html.fromHtml(getContext().getString(R.string.voucher_new_single_verify_tips)));
                editView.setVisibility(GONE);
                subTitleView.setVisibility(GONE);
            } else {
                titleView.setText(getContext().getText(R.string.voucher_new_multiple_verify_tips));
                // The subtitle starts at zero selected: for a count of 5 the format string gets
                // the arguments 0 and 5, and the listener below re-formats it with the editor's
                // value, for example 2 and 5.
                subTitleView.setText(Html.fromHtml(String.format(getContext().getString(R.string.voucher_new_multiple_subtitle), 0, count)));
                subTitleView.setVisibility(VISIBLE);
                editView.setVisibility(VISIBLE);
                // The anonymous listener captures this call's count, so the total in the subtitle
                // stays the value passed to this call.
                editView.setOnCountChangeListener(new NewCouponEditView.OnCountChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCountChanged(int currentCount) {
                        if (PatchProxy.isSupport(new Object[]{new Integer(currentCount)}, this, changeQuickRedirect, false, "fdee40a9e92c8426ec1b0e46ab659e01", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{new Integer(currentCount)}, this, changeQuickRedirect, false, "fdee40a9e92c8426ec1b0e46ab659e01", new Class[]{Integer.TYPE}, Void.TYPE);
                            return;
                        }
                        // The subtitle is refreshed before the outer listener is notified, so it
                        // already shows the new value when that listener runs.
                        subTitleView.setText(Html.fromHtml(String.format(getContext().getString(R.string.voucher_new_multiple_subtitle), currentCount, count)));
                        if (countChangeListener != null) {
                            countChangeListener.onCountChanged(currentCount);
                        }
                    }
                });
            }
        }
    }

    /**
     * The value always comes from the editor, even in single-coupon mode where the editor is
     * hidden; this method adds no handling of its own for that case.
     */
    public int getCouponCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "835ec56639a19ce59ed9e7035dd95278", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "835ec56639a19ce59ed9e7035dd95278", new Class[0], Integer.TYPE)).intValue();
        } else {
            return editView.getCount();
        }
    }

    /**
     * Only stored here; it is invoked from the editor listener that setCouponCount installs for
     * counts other than 1.
     */
    public void setOnCountChangeListener(CountChangeListener countChangeListener) {
        this.countChangeListener = countChangeListener;
    }

    /**
     * Receives the editor's current count after each change, once the subtitle has already been
     * updated.
     */
    public interface CountChangeListener {
        void onCountChanged(int currentCount);
    }
}
