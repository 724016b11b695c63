/*
 * Shows a tip made of a title, a description and an image, inflated into this FrameLayout and
 * filled from the FoodTipsView attributes. Every constructor path ends in initViews, which
 * subclasses can override to inflate another layout as long as they set the three protected views.
 * The setters ignore empty or null input, so a value set earlier, or the layout's default, stays
 * in place.
 */
package com.sankuai.merchant.business.selfsettled.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.StringUtils;

public class FoodTipsView extends FrameLayout {

    /**
     * Redirect hook checked at the top of each method below; while it is null, the normal bodies
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in initViews. The setters dereference these views, so an overriding initViews must
     * bind all three.
     */
    protected TextView titleView;
    protected TextView descriptionView;
    protected ImageView tipsImageView;

    /**
     * Null attrs make every styled value missing, which leaves the layout's own title, description
     * and image.
     */
    public FoodTipsView(Context context) {
        super(context);
        initViews(context, null);
    }

    public FoodTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Calls initViews once the frame is built, which is before any subclass field initializers
     * run.
     */
    public FoodTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FoodTipsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs);
    }

    protected void initViews(Context context, AttributeSet attrs) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, 18441)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, attrs}, this, changeQuickRedirect, false, 18441);
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.food_tips_view, this, true);
        titleView = (TextView) findViewById(R.id.tips_title);
        descriptionView = (TextView) findViewById(R.id.tips_description);
        tipsImageView = (ImageView) findViewById(R.id.tips_img);

        // Values are read by position in the FoodTipsView styleable. recycle follows the last read
        // because the array cannot be used after it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FoodTipsView);
        String title = typedArray.getString(1);
        String description = typedArray.getString(2);
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();

        setTitle(title);
        setTipsImage(drawable);
        setDescription(description);
    }

    public void setTitle(String title) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 18442)) {
            PatchProxy.accessDispatchVoid(new Object[]{title}, this, changeQuickRedirect, false, 18442);
            return;
        }
        // Passing empty or null cannot clear a title that is already shown.
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * A null drawable keeps the current image, so this cannot be used to remove it.
     */
    public void setTipsImage(Drawable drawable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, 18443)) {
            PatchProxy.accessDispatchVoid(new Object[]{drawable}, this, changeQuickRedirect, false, 18443);
            return;
        }
        if (drawable != null) {
            tipsImageView.setImageDrawable(drawable);
        }
    }

    /**
     * Resolves a drawable resource id. An id that does not exist makes getDrawable throw before
     * the null check is reached.
     */
    public void setTipsImage(int res) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{res}, this, changeQuickRedirect, false, 18444)) {
            PatchProxy.accessDispatchVoid(new Object[]{res}, this, changeQuickRedirect, false, 18444);
            return;
        }
        Drawable drawable = getResources().getDrawable(res);
        if (drawable != null) {
            tipsImageView.setImageDrawable(drawable);
        }
    }

    public void setDescription(String description) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{description}, this, changeQuickRedirect, false, 18445)) {
            PatchProxy.accessDispatchVoid(new Object[]{description}, this, changeQuickRedirect, false, 18445);
            return;
        }
        // As with setTitle, empty or null input leaves the current description in place.
        if (!StringUtils.isEmpty(description)) {
            descriptionView.setText(description);
        }
    }

}
