/*
 * Inflates a layout into this LinearLayout and hands its icon, content text, button and anchor
 * child views to callers through getters. The constructor does the inflation and lookups once, so
 * the getters only return the stored references.
 */
package com.dianping.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.base.widget.NetworkImageView;
import com.meituan.android.paladin.b;
import com.sankuai.meituan.merchant.R;

public class IMGuideLayerView extends LinearLayout {

    static {
        b.a("01c9c5efe4d727bedf1edc7027a32b56");
    }

    public IMGuideLayerView(@NonNull Context context) {
        super(context);
        setupView();
    }

    /**
     * These fields have no initializers, so the values setupView assigns during construction are
     * not overwritten afterward.
     */
    private NetworkImageView icon;
    private TextView content;
    private TextView btn;
    private ImageView anchor;

    private void setupView() {
        // Passing this as the root attaches the inflated children directly, so findViewById below
        // can find them.
        inflate(getContext(), b.a(R.layout.im_guide_layer), this);
        icon = (NetworkImageView) findViewById(R.id.im_guide_layer_icon);
        content = (TextView) findViewById(R.id.im_guide_layer_content);
        btn = (TextView) findViewById(R.id.im_guide_layer_btn);
        anchor = (ImageView) findViewById(R.id.im_guide_layer_anchor);
    }

    public NetworkImageView getIcon() {
        return icon;
    }

    public TextView getBtn() {
        return btn;
    }

    public TextView getContentView() {
        return content;
    }

    public ImageView getAnchor() {
        return anchor;
    }
}
