/*
 * Pairs a CloudTagView with a bottom button whose icon and text follow the tag view's expanded
 * state. The constructor inflates the child layout into itself and passes the XML attributes on to
 * the tag view. setupListeners then wires both directions. The tag view's layout pass reports
 * through TagButtonListener to show or hide the button and update its look. A button click asks
 * the tag view to rebuild with the opposite state. The other setters hand their value straight to
 * the tag view.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class CloudTagViewLayout extends LinearLayout {

    static {
        a.c(5372462913277344782L);
    }

    /**
     * Told about each button click, together with the expanded value held before the rebuilt
     * layout runs.
     */
    public interface OnTagClickListener {
        void onTagClick(View view, boolean expanded);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public OnTagClickListener clickListener;
    /**
     * Container of the expand button; its visibility changes only from the tag view's callbacks.
     */
    public ConstraintLayout bottomBtnLayout;
    public ImageView btnImage;
    public TextView btnText;
    /**
     * Last value reported by onExpandChange, which is the wrap flag of the last group the tag view
     * laid out; false until the first report.
     */
    public boolean expanded;
    public CloudTagView tagListView;

    public CloudTagViewLayout(Context context) {
        this(context, null);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11472454)) {
            PatchProxy.accessDispatch(args, this, redirect, 11472454);
        }
    }

    /**
     * Must run after the constructor has looked up the child views, because both listeners
     * dereference them.
     */
    private void setupListeners() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15213618)) {
            PatchProxy.accessDispatch(args, this, redirect, 15213618);
            return;
        }
        // Both labels are read once here and captured by the listener below.
        final String downText = getResources().getString(R.string.platform_cloud_tag_down);
        final String upText = getResources().getString(R.string.platform_cloud_tag_up);
        this.tagListView.setTagBtnShowListener(new CloudTagView.TagButtonListener() {
            @Override // com.sankuai.merchant.platform.fast.widget.CloudTagView.TagButtonListener
            public void onExpandChange(boolean isExpanded) {
                // expanded mirrors the reported flag, and the click handler passes it back to
                // rebuildTags.
                CloudTagViewLayout.this.expanded = isExpanded;
                // The expanded state shows the up icon and upText, the collapsed state shows the
                // expand icon and downText, and the tint is applied in both cases.
                CloudTagViewLayout.this.btnImage.setImageResource(isExpanded ? R.mipmap.platform_cloud_tag_up : R.mipmap.platform_cloud_tag_expand);
                CloudTagViewLayout.this.btnImage.setColorFilter(CloudTagViewLayout.this.getResources().getColor(R.color.color_FE8C00));
                CloudTagViewLayout.this.btnText.setText(isExpanded ? upText : downText);
            }

            @Override // com.sankuai.merchant.platform.fast.widget.CloudTagView.TagButtonListener
            public void onHideBtn() {
                // The button takes no space when no line overflows.
                CloudTagViewLayout.this.bottomBtnLayout.setVisibility(View.GONE);
            }

            @Override // com.sankuai.merchant.platform.fast.widget.CloudTagView.TagButtonListener
            public void onShowBtn() {
                // Reached only when a group overflowed and showBottomArrow is set on the tag view.
                CloudTagViewLayout.this.bottomBtnLayout.setVisibility(View.VISIBLE);
            }
        });
        this.bottomBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // rebuildTags gives every group !expanded, which toggles the state. Example:
                // expanded false lets the groups wrap freely, and the following layout calls
                // onExpandChange(true).
                CloudTagViewLayout.this.tagListView.rebuildTags(CloudTagViewLayout.this.expanded);
                // rebuildTags only requests a layout, and that pass runs later, so the listener
                // receives expanded as it was before this click.
                if (CloudTagViewLayout.this.clickListener != null) {
                    CloudTagViewLayout.this.clickListener.onTagClick(view, CloudTagViewLayout.this.expanded);
                }
            }
        });
    }

    public void setClickListener(OnTagClickListener onTagClickListener) {
        this.clickListener = onTagClickListener;
    }

    /**
     * Like the other setters below, this stores the value in the tag view without requesting
     * layout, so the change shows on the next pass.
     */
    public void setDumpClick(boolean dumpClick) {
        Object[] args = {new Byte(dumpClick ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8617082)) {
            PatchProxy.accessDispatch(args, this, redirect, 8617082);
        } else {
            this.tagListView.setDumpClick(dumpClick);
        }
    }

    public void setMaxLines(int maxLines) {
        Object[] args = {new Integer(maxLines)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 80988)) {
            PatchProxy.accessDispatch(args, this, redirect, 80988);
        } else {
            this.tagListView.setMaxLines(maxLines);
        }
    }

    public void setSelectPosition(int selectPosition) {
        Object[] args = {new Integer(selectPosition)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5500371)) {
            PatchProxy.accessDispatch(args, this, redirect, 5500371);
        } else {
            this.tagListView.setSelectPosition(selectPosition);
        }
    }

    public void setShowBottomArrow(boolean showBottomArrow) {
        Object[] args = {new Byte(showBottomArrow ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5692435)) {
            PatchProxy.accessDispatch(args, this, redirect, 5692435);
        } else {
            this.tagListView.setShowBottomArrow(showBottomArrow);
        }
    }

    public void setTagMarginVer(int tagMarginVer) {
        Object[] args = {new Integer(tagMarginVer)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12937819)) {
            PatchProxy.accessDispatch(args, this, redirect, 12937819);
        } else {
            this.tagListView.setTagMarginVer(tagMarginVer);
        }
    }

    public void setTagResId(int tagResId) {
        Object[] args = {new Integer(tagResId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15327737)) {
            PatchProxy.accessDispatch(args, this, redirect, 15327737);
        } else {
            this.tagListView.setTagResId(tagResId);
        }
    }

    public void setViewPadding(int viewPadding) {
        Object[] args = {new Integer(viewPadding)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2402726)) {
            PatchProxy.accessDispatch(args, this, redirect, 2402726);
        } else {
            this.tagListView.setViewPadding(viewPadding);
        }
    }

    public CloudTagViewLayout(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] args = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7634833)) {
            PatchProxy.accessDispatch(args, this, redirect, 7634833);
        }
    }

    public CloudTagViewLayout(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Object[] args = {context, attributeSet, new Integer(defStyleAttr)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14744112)) {
            PatchProxy.accessDispatch(args, this, redirect, 14744112);
            return;
        }
        // With this layout as root and attached, inflate returns this view, so the lookups below
        // search the inflated children.
        View inflate = LayoutInflater.from(context).inflate(a.d(R.layout.platform_cloud_tag_view_layout), this);
        this.tagListView = (CloudTagView) inflate.findViewById(R.id.tag_list_view);
        this.bottomBtnLayout = (ConstraintLayout) inflate.findViewById(R.id.tag_bottom_btn_layout);
        this.btnText = (TextView) inflate.findViewById(R.id.cloud_btn_text);
        this.btnImage = (ImageView) inflate.findViewById(R.id.cloud_btn_image);
        setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.isShowExpand, R.attr.tagBorderHorizontal, R.attr.tagBorderVertical, R.attr.tagPadding, R.attr.tagViewResId, R.attr.tagViewTextColor});
        // These are the same attribute indices as in CloudTagView. Values from this layout's
        // attributes overwrite whatever the tag view read from its own.
        setViewPadding(obtainStyledAttributes.getDimensionPixelSize(3, 20));
        setTagMarginVer(obtainStyledAttributes.getDimensionPixelSize(2, 20));
        setTagResId(obtainStyledAttributes.getResourceId(4, a.d(R.layout.platform_cloud_tag_item)));
        setShowBottomArrow(obtainStyledAttributes.getBoolean(0, false));
        obtainStyledAttributes.recycle();
        // Called last, because the listeners need tagListView, bottomBtnLayout, btnText and
        // btnImage already assigned.
        setupListeners();
    }
}
