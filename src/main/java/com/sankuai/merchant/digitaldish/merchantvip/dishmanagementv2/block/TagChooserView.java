/*
 * Builds a labelled tag form row from XML attributes and shows the current tags joined by "/". The
 * selection lives in tagList. setTagList replaces the list and updates the text, and
 * getSelectedTags and getValue return it. A tap on the body passes the list to the
 * OnTagChooserListener, so the caller can pick new tags and push them back with setTagList.
 * isValid checks the tag count and turns the label to the error color when the form is required;
 * setNomalState restores the normal color.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;

/**
 * description : 标签选择表单视图
 */
public class TagChooserView extends FrameLayout {

    /**
     * When PatchProxy.isSupport reports a redirect for a method id, the call is dispatched and the
     * rest of that method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1100845481005690318L);
    }

    public String label;
    public String errorTip;
    public boolean required;
    public boolean showBottomLine;
    @ColorInt
    public int errorColor;
    @ColorInt
    public int normalColor;

    /**
     * Starts as an empty list in both constructors. setTagList stores the caller's list itself, so
     * later changes to that list show up in getSelectedTags without the displayed text being
     * updated.
     */
    public List<String> tagList;

    public View bodyView;
    public TextView labelView;
    public TextView requiredView;
    public View bottomLineView;
    public TextView valueView;

    public OnTagChooserListener listener;

    /**
     * Creates an empty container with no inflated layout, so the child view fields stay null.
     */
    public TagChooserView(@NonNull Context context) {
        super(context);

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 6645556)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6645556);
            return;
        }

        tagList = new ArrayList<>();
    }

    public TagChooserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 13368119)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 13368119);
            return;
        }

        tagList = new ArrayList<>();

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 15970738)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 15970738);
            return;
        }
        if (isInEditMode()) {
            return;
        }
        if (attrs == null) {
            return;
        }

        // Getters below read by position in this array: 1 = error tip, 2 = illegal (error) color,
        // 3 = label, 4 = normal color, 5 = required, 6 = show bottom line.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                new int[]{
                        android.R.attr.hint, R.attr.tagChooserFormErrorTip, R.attr.tagChooserFormIllegalColor,
                        R.attr.tagChooserFormLabel, R.attr.tagChooserFormNormalColor, R.attr.tagChooserFormRequired,
                        R.attr.tagChooserFormShowBottomLine
                },
                0, 0);
        try {
            // Colors fall back to the module's error and normal text colors when the attributes
            // are absent.
            errorColor = a.getColor(2, context.getResources().getColor(R.color.dishmanagement_normal_text_error_color));
            normalColor = a.getColor(4, context.getResources().getColor(R.color.dishmanagement_normal_text_normal_color));
            label = a.getString(3);
            errorTip = a.getString(1);
            required = a.getBoolean(5, false);
            showBottomLine = a.getBoolean(6, true);
        } finally {
            a.recycle();
        }

        if (TextUtils.isEmpty(label)) {
            throw new IllegalArgumentException("tagChooserFormLabel cannot be empty");
        }
        if (TextUtils.isEmpty(errorTip)) {
            errorTip = context.getString(R.string.dishmanagement_input_wrong_format_tips);
        }

        LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.tag_chooser_form_view), this, true);

        labelView = findViewById(R.id.tag_chooser_form_label);
        requiredView = findViewById(R.id.tag_chooser_form_required);
        valueView = findViewById(R.id.tag_chooser_form_value);
        bottomLineView = findViewById(R.id.tag_chooser_form_bottom_line);

        bodyView = findViewById(R.id.tag_body);
        // Fires on every tap, not on a change: the listener gets the live tagList reference as it
        // stands at that moment.
        bodyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTagsChanged(tagList);
                }
            }
        });

        bottomLineView.setVisibility(showBottomLine ? VISIBLE : GONE);

        labelView.setText(label);
        if (required) {
            requiredView.setVisibility(VISIBLE);
        } else {
            requiredView.setVisibility(GONE);
        }
    }

    /**
     * Shows the tags joined with "/", e.g. [A, B, C] becomes "A/B/C", and an empty list clears the
     * text. It writes to valueView, which exists only after initAttributes has inflated the
     * layout.
     */
    public void setTagList(List<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, 12272888)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, 12272888);
            return;
        }
        this.tagList = list;

        if (ListUtils.isEmpty(list)) {
            valueView.setText("");
        } else {
            valueView.setText(TextUtils.join("/", list));
        }
    }

    public void setOnTagChooserListener(OnTagChooserListener listener) {
        this.listener = listener;
    }

    public List<String> getSelectedTags() {

        return tagList;
    }

    public List<String> getValue() {

        return getSelectedTags();
    }

    /**
     * isValid only ever sets the error color, so call this to clear it, for example after the user
     * picks tags again.
     */
    public void setNomalState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4176639)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4176639);
            return;
        }
        labelView.setTextColor(normalColor);
    }

    /**
     * Returns false for an empty list and for any count other than three, e.g. 2 or 4 tags. In
     * those cases the label turns to the error color only when required is set, but the result is
     * false either way. A passing check does not restore the normal color.
     */
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 715325)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 715325)).booleanValue();
        }

        if (ListUtils.isEmpty(tagList)) {
            if (required) {
                labelView.setTextColor(errorColor);
            }
            return false;
        }

        // 需恰好选满 3 个标签
        if (tagList.size() != 3) {
            if (required) {
                labelView.setTextColor(errorColor);
            }
            return false;
        }

        return true;
    }


    /**
     * Called from the body click handler with the current tags.
     */
    public interface OnTagChooserListener {
        /**
         * 点击标签区域
         *
         * @param tagList 当前的标签
         */
        void onTagsChanged(List<String> tagList);
    }
}
