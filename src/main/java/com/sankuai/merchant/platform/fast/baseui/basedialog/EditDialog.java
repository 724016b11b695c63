/*
 * Builds a BaseDialog whose body is one EditText configured from EditDialogParams.
 * EditDialogBuilder fills an EditDialogParams through chained setters. create() makes the dialog
 * with newDialog and gives it both the builder's shared params and the same EditDialogParams
 * object, not a copy. When the view is built, onCreateCustomView reads those params. Callers read
 * the input afterwards through getEditText.
 */
package com.sankuai.merchant.platform.fast.baseui.basedialog;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class EditDialog extends BaseDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6872706648082834527L);
    }

    /**
     * Stays null until onCreateCustomView has run with an attached activity.
     */
    public EditText editText;
    public EditDialogParams editDialogParams;


    @Override
    public View onCreateCustomView(ViewGroup container) {
        if (PatchProxy.isSupport(new Object[]{container}, this, changeQuickRedirect, 8137567)) {
            return (View) PatchProxy.accessDispatch(new Object[]{container}, this, changeQuickRedirect, 8137567);
        }
        // With no activity there is no context for the EditText, so no view is built and editText
        // stays null.
        if (getActivity() == null) {
            return null;
        }
        editText = new EditText(getActivity());
        // The field is full width and 35dp tall, with a 20dp margin on every side; the vertical
        // padding is 8dp and the left padding is 10dp.
        LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_35));
        editTextParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_20), getResources().getDimensionPixelOffset(R.dimen.dp_20), getResources().getDimensionPixelOffset(R.dimen.dp_20), getResources().getDimensionPixelOffset(R.dimen.dp_20));
        editText.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_10), getResources().getDimensionPixelOffset(R.dimen.dp_8), 0, getResources().getDimensionPixelOffset(R.dimen.dp_8));
        editText.setLayoutParams(editTextParams);
        editText.setBackground(ContextCompat.getDrawable(getActivity(), com.meituan.android.paladin.a.d(R.drawable.basedialog_edit_bg)));
        // The text size is 14sp.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.color_CCCCCC));
        // 设置提示文案
        if (editDialogParams.hintResId != 0) {
            // A resource id takes priority over a plain hint string, and the resolved text is
            // written back into the params object.
            editDialogParams.hint = getText(editDialogParams.hintResId).toString();
        }
        editText.setHint(editDialogParams.hint);
        // 文案
        if (editDialogParams.textResId != 0) {
            editDialogParams.text = getText(editDialogParams.textResId).toString();
        }
        editText.setText(editDialogParams.text);
        // 字数设置
        if (editDialogParams.maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editDialogParams.maxLength)});
        }
        // 行数设置
        if (editDialogParams.maxLines != 0) {
            editText.setMaxLines(editDialogParams.maxLines);
        }
        if (editDialogParams.lines != 0) {
            editText.setLines(editDialogParams.lines);
        }
        // This runs last, and singleLine defaults to true, so a caller who wants a multi-line
        // field must clear singleLine as well as setting lines or maxLines.
        editText.setSingleLine(editDialogParams.singleLine);
        return (View) editText;
    }

    /**
     * 获取输入框
     *
     * @return 输入框
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * Holds the input settings: a resource id of 0 means none, maxLength 0 means no limit, and
     * singleLine starts as true.
     */
    public static class EditDialogParams {

        public static ChangeQuickRedirect changeQuickRedirect;

        public String hint;
        public String text;
        public boolean singleLine;
        public int hintResId;
        public int textResId;
        public int maxLength;
        public int maxLines;
        public int lines;

        public EditDialogParams() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5663198)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5663198);
            } else {
                singleLine = true;
            }
        }
    }

    public static class EditDialogBuilder extends BaseDialog.Builder<EditDialogBuilder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        public EditDialogParams editDialogParams;

        public EditDialogBuilder() {
            super();
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4639286)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4639286);
            } else {
                editDialogParams = new EditDialogParams();
            }
        }

        @Override
        public <T extends BaseDialog> T create() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12504874)) {
                return (T) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12504874);
            }
            // newDialog decides the concrete class, so a subclass can override it and still
            // receive both sets of params.
            EditDialog dialog = newDialog();
            dialog.params = params;
            dialog.editDialogParams = editDialogParams;
            return (T) dialog;
        }

        @Override
        @NonNull
        public <T extends BaseDialog> T newDialog() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15053174)) {
                return (T) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15053174);
            }
            return (T) new EditDialog();
        }

        /**
         * Each setter changes the shared EditDialogParams and returns the builder for chaining;
         * changes made after create() still reach that dialog's params.
         */
        public EditDialogBuilder setHint(String hint) {
            editDialogParams.hint = hint;
            return this;
        }

        public EditDialogBuilder setMaxLength(int maxLength) {
            editDialogParams.maxLength = maxLength;
            return this;
        }

        public EditDialogBuilder setText(String text) {
            editDialogParams.text = text;
            return this;
        }
    }
}
