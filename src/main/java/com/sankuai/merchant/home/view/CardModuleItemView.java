/*
 * Vertical column for one card item that is centred horizontally. It sets weight-1 layout params
 * on itself, so in a horizontal LinearLayout it takes an equal share of the width. Every
 * constructor leads into the three-argument one, which turns needDescs on and calls initView; the
 * column starts hidden. setTextViewInfo and setDescTextViewInfo style two kinds of TextView: one
 * sits below its predecessor with an R.dimen.dp_10 margin, the other with an R.dimen.dp_5 margin.
 * Both are single-line with an end ellipsis.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.R;

public class CardModuleItemView extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Whether description text should be shown; it is true unless changed through setNeedDescs.
     */
    private boolean needDescs;

    public CardModuleItemView(Context context) {
        // Delegates down the constructor chain; the three-argument constructor's setup runs before
        // this patch check.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "744c696434bbe17d5631e771ecd8d640", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "744c696434bbe17d5631e771ecd8d640", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public CardModuleItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "5ead2c8233210f61b83c5d5fba358a2c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "5ead2c8233210f61b83c5d5fba358a2c", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public CardModuleItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "3c239c09c4556de37124450ab12bf71c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "3c239c09c4556de37124450ab12bf71c", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Runs only when no patch replaced the constructor; otherwise needDescs stays false.
        this.needDescs = true;
        initView();
    }

    public void setNeedDescs(boolean needDescs) {
        this.needDescs = needDescs;
    }

    /**
     * Public, so it can be called again; doing so reapplies orientation, layout params and gravity
     * and hides the view again.
     */
    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2c16509ca477762e02a96fe618d16e8d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2c16509ca477762e02a96fe618d16e8d", new Class[0], Void.TYPE);
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        // MATCH_PARENT width with weight 1: in a horizontal LinearLayout the weight decides the
        // share, so sibling items with weight 1 get equal widths.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        setLayoutParams(layoutParams);
        // 1 is CENTER_HORIZONTAL, which centres the stacked texts in the column.
        setHorizontalGravity(1);
        setVisibility(View.GONE);
    }

    private void setTextViewInfo(TextView textView) {
        if (PatchProxy.isSupport(new Object[]{textView}, this, patchRedirect, false, "26b20873a8a0fbe4e4e3a6f69137dfce", 4611686018427387904L, new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView}, this, patchRedirect, false, "26b20873a8a0fbe4e4e3a6f69137dfce", new Class[]{TextView.class}, Void.TYPE);
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin from R.dimen.dp_10 separates this text from the child above it.
        layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        textView.setLayoutParams(layoutParams);
        // Limited to one line and cut with an ellipsis at the end.
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    private void setDescTextViewInfo(TextView textView) {
        if (PatchProxy.isSupport(new Object[]{textView}, this, patchRedirect, false, "48af3fb848f6cafe398af242dc77d34b", 4611686018427387904L, new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView}, this, patchRedirect, false, "48af3fb848f6cafe398af242dc77d34b", new Class[]{TextView.class}, Void.TYPE);
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Description texts sit closer, with the smaller R.dimen.dp_5 top margin.
        layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_5);
        textView.setLayoutParams(layoutParams);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
