/*
 * Shows a tip made of a title, a description and an image, inflated from a layout and filled from
 * optional XML attributes at construction. Each setter ignores null or empty input, so what the
 * inflated layout already shows stays in place unless a real value is given. The same setters
 * handle later updates from code.
 */
package com.sankuai.merchant.food.selfsettled.view;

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

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.platform.base.component.util.StringUtils;

/**
 * Tips view with a title, a description and an image.
 */
public class FoodTipsView extends FrameLayout {

    /**
     * Package-visible, and assigned only in initView after inflation.
     */
    TextView titleView;
    TextView descriptionView;
    ImageView imageView;

    public FoodTipsView(Context context) {
        super(context);
        initView(context, null);
    }

    public FoodTipsView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FoodTipsView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context, attributeSet);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FoodTipsView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initView(context, attributeSet);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        LayoutInflater.from(context).inflate(ResIds.LayoutRes.food_tips_view, this, true);
        titleView = (TextView) findViewById(ResIds.IdRes.tips_title);
        descriptionView = (TextView) findViewById(ResIds.IdRes.tips_description);
        imageView = (ImageView) findViewById(ResIds.IdRes.tips_img);
        // Attributes are read after inflating, so the child views exist before the setters below
        // run.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ResIds.StyleableRes.FoodTipsView);
        String title = typedArray.getString(ResIds.StyleableRes.FoodTipsView_tipsTitle);
        String description = typedArray.getString(ResIds.StyleableRes.FoodTipsView_tipsDescription);
        Drawable drawable = typedArray.getDrawable(ResIds.StyleableRes.FoodTipsView_tipsImage);
        typedArray.recycle();
        // An attribute missing from XML yields null here; the setters then skip it and leave the
        // layout's own content.
        setTitle(title);
        setmTipsImage(drawable);
        setmDescription(description);
    }

    public void setTitle(String newtitle) {
        // Null or empty text leaves the title unchanged, so passing an empty string cannot clear
        // it.
        if (!StringUtils.isEmpty(newtitle)) {
            titleView.setText(newtitle);
        }
    }

    public void setmTipsImage(Drawable drawable) {
        if (null != drawable) {
            imageView.setImageDrawable(drawable);
        }
    }

    public void setmTipsImage(int drawableRes) {
        // Resolves a resource id; Resources.getDrawable throws if no drawable has that id.
        Drawable drawable = getResources().getDrawable(drawableRes);
        if (null != drawable) {
            imageView.setImageDrawable(drawable);
        }
    }


    /**
     * As with the title, an empty description keeps whatever text was shown before.
     */
    public void setmDescription(String description) {
        if (!StringUtils.isEmpty(description)) {
            descriptionView.setText(description);
        }
    }

}
