/*
 * Shows an example picture together with a type image and a name, inflated from one layout and
 * optionally filled from the ImageTipsView attributes. After construction, callers can swap the
 * example picture and resize it. The type image and name are set only from attributes.
 */
package com.sankuai.merchant.business.selfsettled.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class ImageTipsView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The three views are bound once in initViews and never reassigned.
     */
    private ImageView exampleImageView;
    private ImageView exampleTypeImageView;
    private TextView imageNameView;

    public ImageTipsView(Context context) {
        super(context);
        // With null attrs, reading styled values is skipped entirely and the layout's defaults
        // stay.
        initViews(context, null);
    }

    public ImageTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike FoodTipsView, the two-argument constructor goes straight to the matching super
        // constructor. initViews is private, so subclasses cannot replace it.
        initViews(context, attrs);
    }

    public ImageTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, 18447)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, attrs}, this, changeQuickRedirect, false, 18447);
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.settled_image_example_item, this, true);

        exampleImageView = (ImageView) findViewById(R.id.example_image);
        exampleTypeImageView= (ImageView) findViewById(R.id.example_image_type);
        imageNameView = (TextView) findViewById(R.id.image_name);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTipsView);
            String name = typedArray.getString(2);
            Drawable image = typedArray.getDrawable(0);
            Drawable imageType = typedArray.getDrawable(1);
            typedArray.recycle();
            // Each value is applied only when present, so an attribute left out keeps the layout's
            // content.
            if (!TextUtils.isEmpty(name)) {
                imageNameView.setText(name);
            }
            if (image != null) {
                exampleImageView.setImageDrawable(image);
            }
            if (imageType != null) {
                exampleTypeImageView.setImageDrawable(imageType);
            }
        }
    }

    /**
     * Sizes only the example image; the type image and name keep their layout sizes.
     */
    public void setExampleImageSize(int width, int height) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{width, height}, this, changeQuickRedirect, false, 18448)) {
            PatchProxy.accessDispatchVoid(new Object[]{width, height}, this, changeQuickRedirect, false, 18448);
            return;
        }
        // Width and height are in pixels or are the LayoutParams MATCH_PARENT and WRAP_CONTENT
        // constants. The params from the inflated layout are changed in place and then set again
        // so the view is laid out anew.
        ViewGroup.LayoutParams params = exampleImageView.getLayoutParams();
        params.width = width;
        params.height = height;
        exampleImageView.setLayoutParams(params);
    }

    public void setExampleImage(int resId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{resId}, this, changeQuickRedirect, false, 18449)) {
            PatchProxy.accessDispatchVoid(new Object[]{resId}, this, changeQuickRedirect, false, 18449);
            return;
        }
        // getDrawable throws for an unknown id, so a bad id fails before the image changes.
        if (exampleImageView != null) {
            exampleImageView.setImageDrawable(getResources().getDrawable(resId));
        }
    }

}
