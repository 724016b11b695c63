/*
 * Row view showing an icon and a text label, both taken from the XML attributes imageSrc and
 * textContent. The three-argument constructor reads those attributes into fields first, then
 * inflates passport_item_login and copies the stored values into its image and desc children.
 * readAttributes must therefore run before initView.
 */
package com.meituan.passport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

public class LoginItemView extends LinearLayout {

    private Drawable image;
    private String text;
    private ImageView icon;
    private TextView descView;

    public LoginItemView(Context context) {
        this(context, null);
    }

    public LoginItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView();
    }


    private void readAttributes(Context context, AttributeSet attrSet) {
        TypedArray typedArray = null;
        try {
            // Indices follow the order of this array, with 0 for imageSrc and 1 for textContent;
            // an attribute left out of the XML gives null for its field.
            typedArray = context.obtainStyledAttributes(attrSet, new int[]{R.attr.imageSrc, R.attr.textContent});
            text = typedArray.getString(1);
            image = typedArray.getDrawable(0);

        } finally {
            if (typedArray != null) {
                // Recycled in finally so the TypedArray is released even if a lookup throws.
                typedArray.recycle();
            }
        }
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.passport_item_login, this, true);
        icon = (ImageView) view.findViewById(R.id.image);
        descView = (TextView) view.findViewById(R.id.desc);
        descView.setText(text);
        icon.setImageDrawable(image);
    }
}
