/*
 * Adds a button to FoodTipsView by overriding initViews, which the parent's constructors call, so
 * it inflates a layout that holds the claim button instead of the parent's layout. It reads title,
 * description and image from the same FoodTipsView attributes and applies them through the
 * inherited setters. It then forwards button clicks to the listener set with setAgainClaimClick.
 */
package com.sankuai.merchant.business.selfsettled.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 存在再次申请按钮
 */
public class ButtonTipsView extends FoodTipsView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned inside initViews while the superclass constructor runs. Adding a field initializer
     * here would overwrite that assignment after super returns and leave the field null.
     */
    Button claimButton;
    OnAgainClaimClickListener againClaimClickListener;

    /**
     * Every constructor reaches FoodTipsView, which calls the overridden initViews exactly once.
     */
    public ButtonTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ButtonTipsView(Context context) {
        super(context);
    }

    public ButtonTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, 18440)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, attrs}, this, changeQuickRedirect, false, 18440);
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.food_tips_view_button, this, true);
        titleView = (TextView) findViewById(R.id.tips_title);
        descriptionView = (TextView) findViewById(R.id.tips_description);
        tipsImageView = (ImageView) findViewById(R.id.tips_img);
        claimButton = (Button) findViewById(R.id.claim_btn);

        // Values are read by position from the FoodTipsView styleable. A null attrs set yields
        // nulls, which the setters ignore, leaving the layout's own content.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FoodTipsView);
        String title = typedArray.getString(1);
        String description = typedArray.getString(2);
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();

        setTitle(title);
        setTipsImage(drawable);
        setDescription(description);

        // The anonymous listener reads againClaimClickListener at click time, so a listener set or
        // replaced after inflation still takes effect.
        claimButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 18446)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 18446);
                    return;
                }
                // Clicks do nothing before setAgainClaimClick is called, or after it is given
                // null.
                if (againClaimClickListener != null) {
                    againClaimClickListener.onAgainClaimClick();
                }
            }
        });
    }

    public interface OnAgainClaimClickListener {
        public void onAgainClaimClick();
    }

    public void setAgainClaimClick(OnAgainClaimClickListener listener) {
        againClaimClickListener = listener;
    }

}
