/*
 * Shows a dialog whose custom body is a single EditText configured from a DialogParams object.
 * Builder collects hint, default text and a maximum length into its DialogParams. build then
 * creates the dialog through createDialog and copies both the base params and that DialogParams
 * onto it. When the dialog later builds its body, createCustomView reads the shared config to
 * style the field, so config must be set before the view is created. adjustMessageLayout gives
 * callers the created field, which is null until createCustomView has run.
 */
package com.sankuai.merchant.baseui.basedialog;

import android.support.v4.content.ContextCompat;
import com.sankuai.merchant.baseui.basedialog.EditDialog.Builder;
import com.sankuai.merchant.baseui.basedialog.EditDialog.DialogParams;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

/**
 * 创建EditDialog
 */
public class EditDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only inside createCustomView, and replaced each time that method runs.
     */
    private EditText editText;
    /**
     * Assigned by Builder.build; createCustomView dereferences it without a null check.
     */
    protected DialogParams config;

    public EditDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a405475c7674645163231a7047723a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a405475c7674645163231a7047723a1", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns the field built by createCustomView, or null if no view has been created yet.
     */
    public EditText adjustMessageLayout() {
        return editText;
    }

    @Override
    public View createCustomView(ViewGroup rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, "2c8e0719f5154534a1bcf89d036aab78", 4611686018427387904L, new Class[]{ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, "2c8e0719f5154534a1bcf89d036aab78", new Class[]{ViewGroup.class}, View.class);
        } else if (getActivity() == null) {
            return null;
        } else {
            editText = new EditText(getActivity());
            // Fixed height of dp_35 with dp_20 margins on every side; the right padding below is
            // 0, so text runs up to the right edge.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_35));
            layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_20), getResources().getDimensionPixelOffset(R.dimen.dp_20), getResources().getDimensionPixelOffset(R.dimen.dp_20), getResources().getDimensionPixelOffset(R.dimen.dp_20));
            editText.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_10), getResources().getDimensionPixelOffset(R.dimen.dp_8), 0, getResources().getDimensionPixelOffset(R.dimen.dp_8));
            editText.setLayoutParams(layoutParams);
            editText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.basedialog_edit_bg));
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            editText.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.color_CCCCCC));
            // A non-zero resource id wins over a plain hint string and overwrites config.hint.
            // getText(...).toString() drops any text styling.
            if (config.hintResId != 0) {
                config.hint = getText(config.hintResId).toString();
            }
            editText.setHint(config.hint);
            // Same precedence for the prefilled text: textResId, when set, replaces config.text.
            if (config.textResId != 0) {
                config.text = getText(config.textResId).toString();
            }
            editText.setText(config.text);
            // Zero or negative means no limit. With maxLength 20, the LengthFilter stops input at
            // 20 characters. setFilters replaces any filters the field already had.
            if (config.maxLength > 0) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(config.maxLength)});
            }
            // Zero for maxLines or lines leaves the EditText defaults in place.
            if (config.maxLines != 0) {
                editText.setMaxLines(config.maxLines);
            }
            if (config.lines != 0) {
                editText.setLines(config.lines);
            }
            // Applied after lines and maxLines, so its line settings are the last to take effect.
            // singleLine defaults to true.
            editText.setSingleLine(config.singleLine);
            return editText;
        }
    }


    /**
     * dialog配置属性
     */
    public static class DialogParams {
        /**
         * hint
         */
        public int hintResId;
        /**
         * text
         */
        public int textResId;
        /**
         * 长度
         */
        public int maxLength;
        /**
         * 默认设置为单行
         */
        public boolean singleLine = true;
        /**
         * Optional cap on visible lines, used only when non-zero; the shown Builder has no setter
         * for it.
         */
        public int maxLines;
        /**
         * Exact line count, used only when non-zero.
         */
        public int lines;
        public String hint;
        public String text;
    }

    /**
     * 构建EditDialog
     */
    public static class Builder extends BaseDialog.Builder<Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created in the constructor and handed to the dialog by build; the same object, not a
         * copy, goes to each dialog this builder builds.
         */
        protected DialogParams config;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb3522824d5dd2d6bdf4ceb00ebc044e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb3522824d5dd2d6bdf4ceb00ebc044e", new Class[0], Void.TYPE);
            } else {
                config = new DialogParams();
            }
        }

        public Builder hint(String text) {
            config.hint = text;
            return this;
        }

        public Builder text(String defaultText) {
            config.text = defaultText;
            return this;
        }

        public Builder maxLength(int length) {
            config.maxLength = length;
            return this;
        }

        @Override
        public <T extends BaseDialog> T createDialog() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ba98fa1bde79686fa6e528829f0a6c6", 4611686018427387904L, new Class[0], BaseDialog.class)) {
                return (T) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ba98fa1bde79686fa6e528829f0a6c6", new Class[0], BaseDialog.class);
            } else {
                return (T) new EditDialog();
            }
        }

        @Override
        public <T extends BaseDialog> T build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e3876ce131d4dac4dccdf4ce57dba93", 4611686018427387904L, new Class[0], BaseDialog.class)) {
                return (T) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e3876ce131d4dac4dccdf4ce57dba93", new Class[0], BaseDialog.class);
            } else {
                // Both the base params and config must be attached here, before the dialog shows,
                // because createCustomView reads config when it runs.
                EditDialog dialog = createDialog();
                dialog.params = params;
                dialog.config = config;
                return (T) dialog;
            }
        }
    }
}
