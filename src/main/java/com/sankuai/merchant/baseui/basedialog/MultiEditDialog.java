/*
 * Keeps the settings for a dialog with two text inputs (hint, text, line limits, ems limits and a
 * single-line flag for each) as plain fields until the views exist. Settings come in through the
 * setters or through applyParams, which unpacks a DialogParams whose hint and extra the nested
 * Builder sets. createView inflates the layout and keeps both MerchantEditText views, and
 * applyValues then copies the stored settings onto them. The views are only assigned in
 * createView, so applyValues, setFirstErrorState and the getter's result all depend on createView
 * having run first.
 */
package com.sankuai.merchant.baseui.basedialog;

import android.view.View;
import com.sankuai.merchant.baseui.basedialog.MultiEditDialog.Builder;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

public class MultiEditDialog extends BaseDialog {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Single-line is the default for both inputs: the constructor sets these to true, and
     * applyValues calls setSingleLine(true) last while they stay true.
     */
    public boolean firstSingleLine;
    public boolean secondSingleLine;
    /**
     * The line and ems values use 0 to mean unset: applyValues skips any value that is 0 and
     * leaves the view's layout value in place, so a limit cannot be forced to 0 through these
     * fields.
     */
    public int firstLines;
    public int firstMaxLines;
    public int secondLines;
    public int secondMaxLines;
    public int firstMinEms;
    public int firstMaxEms;
    public int secondMinEms;
    public int secondMaxEms;
    public String firstText;
    public String secondText;
    public String firstHint;
    public String secondHint;
    /**
     * Null until createView runs, so getFirstEditText can return null before then.
     */
    private MerchantEditText firstEditText;
    private MerchantEditText secondEditText;

    /**
     * Adds setters for the two hints on the shared params object: the first hint goes to
     * params.hint and the second to params.extra, the same fields applyParams reads back.
     */
    public static class Builder extends BaseDialog.Builder {
        public static ChangeQuickRedirect patchRedirect;

        public Builder() {
            // When PatchProxy reports a redirect for this constructor, the call is dispatched
            // through it; no other work follows either way.
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3741b3856d129da8a9c3406a4251abbb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3741b3856d129da8a9c3406a4251abbb", new Class[0], Void.TYPE);
            }
        }

        public MultiEditDialog.Builder firstHint(String str) {
            this.params.hint = str;
            return this;
        }

        public MultiEditDialog.Builder secondHint(String str) {
            this.params.extra = str;
            return this;
        }

        @Override // com.sankuai.merchant.baseui.basedialog.BaseDialog.Builder
        public <T extends BaseDialog> T build() {
            // Unless redirected, this returns a new MultiEditDialog cast unchecked to the caller's
            // T. If T is a type MultiEditDialog does not extend, a ClassCastException is thrown
            // where the result is assigned.
            return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3b878f67b5a5b3815b090a1ebc850468", 4611686018427387904L, new Class[0], BaseDialog.class) ? (T) ((BaseDialog) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3b878f67b5a5b3815b090a1ebc850468", new Class[0], BaseDialog.class)) : (T) new MultiEditDialog();
        }
    }

    public MultiEditDialog() {
        // A redirected constructor returns early and skips the single-line defaults, which leaves
        // both flags false.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b92cf963a67a42c7d02595f16a3d34e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b92cf963a67a42c7d02595f16a3d34e1", new Class[0], Void.TYPE);
            return;
        }
        this.firstSingleLine = true;
        this.secondSingleLine = true;
    }

    public MerchantEditText getFirstEditText() {
        return this.firstEditText;
    }

    public void setFirstHint(String str) {
        this.firstHint = str;
    }

    public void setFirstText(String str) {
        this.firstText = str;
    }

    public void setFirstMinEms(int i) {
        this.firstMinEms = i;
    }

    public void setFirstMaxLines(int i) {
        this.firstMaxLines = i;
    }

    public void setFirstLines(int i) {
        this.firstLines = i;
    }

    public void setFirstMaxEms(int i) {
        this.firstMaxEms = i;
    }

    public void setFirstSingleLine(boolean singleLine) {
        this.firstSingleLine = singleLine;
    }

    public void setSecondHint(String str) {
        this.secondHint = str;
    }

    public void setSecondText(String str) {
        this.secondText = str;
    }

    public void setSecondMinEms(int i) {
        this.secondMinEms = i;
    }

    public void setSecondMaxLines(int i) {
        this.secondMaxLines = i;
    }

    public void setSecondLines(int i) {
        this.secondLines = i;
    }

    public void setSecondMaxEms(int i) {
        this.secondMaxEms = i;
    }

    public void setSecondSingleLine(boolean singleLine) {
        this.secondSingleLine = singleLine;
    }

    @Override // com.sankuai.merchant.baseui.basedialog.BaseDialog
    public View createView(ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{viewGroup}, this, patchRedirect, false, "a04d0d3446807316478df24446c6a868", 4611686018427387904L, new Class[]{ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{viewGroup}, this, patchRedirect, false, "a04d0d3446807316478df24446c6a868", new Class[]{ViewGroup.class}, View.class);
        }
        // The layout is inflated with no parent. Both inputs are found by id inside it and kept
        // for applyValues and the error-state call.
        View inflate = View.inflate(getActivity(), R.layout.basedialog_multi_editdialog, null);
        this.firstEditText = (MerchantEditText) inflate.findViewById(R.id.basedialog_et);
        this.secondEditText = (MerchantEditText) inflate.findViewById(R.id.basedialog_et2);
        return inflate;
    }

    @Override // com.sankuai.merchant.baseui.basedialog.BaseDialog
    public void applyValues() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "87eee6ea6a9fe7a9e827203ee9a182e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "87eee6ea6a9fe7a9e827203ee9a182e1", new Class[0], Void.TYPE);
            return;
        }
        // Hint and text are always applied, unlike the zero-guarded values below, so a null
        // firstText leaves the field empty.
        this.firstEditText.setHint(this.firstHint);
        this.firstEditText.setText(this.firstText);
        // Order matters here. setSingleLine(false) also lifts the line limit, so it runs before
        // maxLines and lines are applied. setSingleLine(true) forces one line, so it runs last and
        // overrides them. For example, with firstSingleLine true and firstLines 3, the field ends
        // up one line high.
        if (!this.firstSingleLine) {
            this.firstEditText.setSingleLine(false);
        }
        if (this.firstMinEms != 0) {
            this.firstEditText.setMinEms(this.firstMinEms);
        }
        if (this.firstMaxLines != 0) {
            this.firstEditText.setMaxLines(this.firstMaxLines);
        }
        if (this.firstLines != 0) {
            this.firstEditText.setLines(this.firstLines);
        }
        if (this.firstMaxEms != 0) {
            this.firstEditText.setMaxEms(this.firstMaxEms);
        }
        if (this.firstSingleLine) {
            this.firstEditText.setSingleLine(true);
        }
        // The second input goes through the same steps in the same order, reading its own fields.
        this.secondEditText.setHint(this.secondHint);
        this.secondEditText.setText(this.secondText);
        if (!this.secondSingleLine) {
            this.secondEditText.setSingleLine(false);
        }
        if (this.secondMinEms != 0) {
            this.secondEditText.setMinEms(this.secondMinEms);
        }
        if (this.secondMaxLines != 0) {
            this.secondEditText.setMaxLines(this.secondMaxLines);
        }
        if (this.secondLines != 0) {
            this.secondEditText.setLines(this.secondLines);
        }
        if (this.secondMaxEms != 0) {
            this.secondEditText.setMaxEms(this.secondMaxEms);
        }
        if (this.secondSingleLine) {
            this.secondEditText.setSingleLine(true);
        }
    }

    @Override // com.sankuai.merchant.baseui.basedialog.BaseDialog
    public void applyParams(DialogParams dialogParams) {
        if (PatchProxy.isSupport(new Object[]{dialogParams}, this, patchRedirect, false, "c431c8a8b569637cd7febed68c8e1406", 4611686018427387904L, new Class[]{DialogParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogParams}, this, patchRedirect, false, "c431c8a8b569637cd7febed68c8e1406", new Class[]{DialogParams.class}, Void.TYPE);
            return;
        }
        // Existing DialogParams fields carry these settings. For the first input, input,
        // inputType, maxLength, width, height and cancelOnBack become its text, min ems, max
        // lines, lines, max ems and single-line flag. For the second input, note, marginTop,
        // marginBottom, marginLeft, marginRight and cancelOnTouchOutside play the same roles.
        setFirstHint(dialogParams.hint);
        setFirstText(dialogParams.input);
        setFirstMinEms(dialogParams.inputType);
        setFirstMaxLines(dialogParams.maxLength);
        setFirstLines(dialogParams.width);
        setFirstMaxEms(dialogParams.height);
        setFirstSingleLine(dialogParams.cancelOnBack);
        setSecondHint(dialogParams.extra);
        setSecondText(dialogParams.note);
        setSecondMinEms(dialogParams.marginTop);
        setSecondMaxLines(dialogParams.marginBottom);
        setSecondLines(dialogParams.marginLeft);
        setSecondMaxEms(dialogParams.marginRight);
        setSecondSingleLine(dialogParams.cancelOnTouchOutside);
    }

    public void setFirstErrorState(boolean error) {
        // For the redirect, the boolean is boxed as a Byte holding 1 or 0. Otherwise the flag goes
        // to the first input only, which needs createView to have run.
        if (PatchProxy.isSupport(new Object[]{new Byte(error ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "f63b0a2ad940fbe0f8354923417da6ed", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(error ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "f63b0a2ad940fbe0f8354923417da6ed", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.firstEditText.setErrorState(error);
        }
    }
}
