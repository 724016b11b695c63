/*
 * Extends FoodTipsView with a claim button by overriding initView to inflate its own layout, which
 * includes the button, and then reading the same title and description attributes. FoodTipsView's
 * constructors call initView, so this override runs during super construction, before
 * ButtonTipsView's own constructor bodies. A click on the button is passed to whichever
 * AgainClaimListener was set, and is ignored while none is set.
 */
package com.sankuai.merchant.selfsettled.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;

public class ButtonTipsView extends FoodTipsView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned inside initView during super construction. It has no field initializer, so nothing
     * overwrites that assignment afterwards.
     */
    public MerchantButton claimButton;

    /**
     * Null until setAgainClaimClick is called, so clicks before then do nothing.
     */
    public AgainClaimListener againClaimListener;

    /** The again-claim listener under the name the store form declares. */
    public interface AgainClaimClickListener extends AgainClaimListener {
    }

    public interface AgainClaimListener {
        void onAgainClaimClick(View v);
    }

    static {
        a.c(-1071569946183416245L);
    }

    public ButtonTipsView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1279067)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1279067);
        }
    }

    public ButtonTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 10785276)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 10785276);
        }
    }

    public ButtonTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 15198278)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 15198278);
        }
    }

    @Override
    public void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 5626687)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 5626687);
            return;
        }
        LayoutInflater.from(context).inflate(a.d(R.layout.selfsettle_tips_view_button), this, true);
        titleView = (TextView) findViewById(R.id.tips_title);
        descriptionView = (TextView) findViewById(R.id.tips_description);
        claimButton = (MerchantButton) findViewById(R.id.claim_btn);

        // The positions follow this array: 0 is tipsDescription, 1 is tipsImage and 2 is
        // tipsTitle. That is why getString(2) gives the title and getString(0) gives the
        // description.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.tipsDescription, R.attr.tipsImage, R.attr.tipsTitle});
        String title = typedArray.getString(2);
        String description = typedArray.getString(0);
        // Recycled once both strings are read; the TypedArray must not be used after this.
        typedArray.recycle();

        setTitle(title);
        setDescription(description);

        claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so one set after inflation still
                // receives clicks.
                if (againClaimListener != null) {
                    againClaimListener.onAgainClaimClick(v);
                }
            }
        });
    }

    /**
     * Passing null turns clicks back into no-ops.
     */
    public void setAgainClaimClick(AgainClaimListener againClaimClick) {
        this.againClaimListener = againClaimClick;
    }
}
