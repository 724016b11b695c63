/*
 * Horizontal footer bar for a card, whose cells are TextViews styled by setTextViewInfo so they
 * share the width equally. Every constructor leads into the three-argument one, which creates an
 * empty buttons list and calls initView. initView draws a vertical separator drawable between the
 * children, centres them horizontally and hides the bar. A styled cell is single-line with an end
 * ellipsis, and its text size comes from a pixel dimension converted back to sp.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.model.CardContentButton;
import com.sankuai.merchant.platform.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class CardModuleFooterView extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;
    private List<CardContentButton> buttons;

    public CardModuleFooterView(Context context) {
        // Delegates to the two-argument constructor, which delegates again, so the setup finishes
        // before this patch check.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "6a1828ea9d1c261fa4013276cc555ce9", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "6a1828ea9d1c261fa4013276cc555ce9", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public CardModuleFooterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "b41114dc5569d468e37a91e7e38d132d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "b41114dc5569d468e37a91e7e38d132d", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public CardModuleFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "5b0c2144c281c310f262f80a18fc9372", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "5b0c2144c281c310f262f80a18fc9372", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Skipped when the constructor is dispatched to a patch, which leaves buttons null.
        this.buttons = new ArrayList<>();
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9a5e0aea26bffeb20d67a35867bad5e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9a5e0aea26bffeb20d67a35867bad5e4", new Class[0], Void.TYPE);
            return;
        }
        setOrientation(LinearLayout.HORIZONTAL);
        setDividerDrawable(getResources().getDrawable(R.drawable.home_module_card_vertical_separator));
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 2 is SHOW_DIVIDER_MIDDLE: the separator is drawn only between children, not before the
        // first or after the last.
        setShowDividers(2);
        // 1 is CENTER_HORIZONTAL, which centres the children along the bar.
        setHorizontalGravity(1);
        // Hidden until something shows it, so it takes no space while there is nothing to display.
        setVisibility(View.GONE);
    }

    private void setTextViewInfo(TextView textView) {
        if (PatchProxy.isSupport(new Object[]{textView}, this, patchRedirect, false, "ed6d7ecbcb8225fafe34463730ff9a1e", 4611686018427387904L, new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView}, this, patchRedirect, false, "ed6d7ecbcb8225fafe34463730ff9a1e", new Class[]{TextView.class}, Void.TYPE);
            return;
        }
        // MATCH_PARENT width with weight 1 means every cell styled here gets an equal share of the
        // bar's width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        // setTextSize(float) takes sp, so the pixel offset of R.dimen.sp_16 is converted back to
        // sp; passing pixels directly would apply the display density twice.
        textView.setTextSize(DisplayUtils.px2sp(getContext(), getResources().getDimensionPixelOffset(R.dimen.sp_16)));
        // Long labels are cut to one line that ends in an ellipsis.
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
