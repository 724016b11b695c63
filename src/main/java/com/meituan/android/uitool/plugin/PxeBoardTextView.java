/*
 * A compact label TextView with a theme-colored background, white text at size 9 and equal padding
 * on all sides. The one- and two-argument constructors reach the three-argument one through
 * this(...), passing null attrs and a zero default style. That constructor computes a 3dp padding
 * and then calls initStyle, which reads that field, so the order matters. Each constructor and
 * initStyle first check PatchProxy for a replacement keyed by its own string. If one exists, it
 * runs and the rest of that body is skipped.
 */
package com.meituan.android.uitool.plugin;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.uitool.utils.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * Small white-on-theme-color label TextView.
 */
public class PxeBoardTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.register("37253cb3c662ca378d1e3f9415f45fd1");
    }

    /**
     * Padding in pixels for all four sides, converted from 3dp by DisplayUtils.dp2px, and zero
     * until the three-argument constructor sets it.
     */
    private int padding;

    public PxeBoardTextView(Context context) {
        // Passes null attrs down the chain to the full constructor, so styling is already applied
        // before the patch check below runs.
        this(context, null);
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = PxeBoardTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "8236bcf4c0b43cbc75612b7fcc342e0a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "8236bcf4c0b43cbc75612b7fcc342e0a");
            return;
        }
    }

    public PxeBoardTextView(Context context, @Nullable AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no theme default style attribute is applied.
        this(context, attrs, 0);
        Object[] os = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = PxeBoardTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "cab0a0bc5b2ee429a1f866b4498f725e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "cab0a0bc5b2ee429a1f866b4498f725e");
            return;
        }
    }

    public PxeBoardTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] os = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = PxeBoardTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "aae297d2a89653b5bd03fc41cd9ec2fd",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "aae297d2a89653b5bd03fc41cd9ec2fd");
            return;
        }
        // Must come before initStyle, which reads padding. If the patch branch above returned,
        // neither step runs here.
        padding = DisplayUtils.dp2px(3.0F);

        initStyle();
    }

    private void initStyle() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PxeBoardTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "17e3dea27247dcf37177a07890b2a697",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "17e3dea27247dcf37177a07890b2a697");
            return;
        }
        // The background color comes from the pxe_theme_color resource through the Resources of
        // this view's context.
        setBackgroundColor(getResources().getColor(R.color.pxe_theme_color));
        setPadding(padding, padding, padding, padding);
        setTextColor(Color.WHITE);
        // The one-argument setTextSize takes scaled pixels, so 9 here means 9sp.
        setTextSize(9);
    }
}
