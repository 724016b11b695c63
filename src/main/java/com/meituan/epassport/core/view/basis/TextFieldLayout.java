/*
 * A vertical LinearLayout that, once inflated, collects EditText descendants up to three levels
 * deep and one Button among its direct children. It then enables the button only while every
 * collected field that is currently shown has text. onFinishInflate runs setupViews, which
 * collects, finds and attaches the watchers, and then styleButton. Every field gets its own
 * EditTextWatcher sharing the same list, so an edit in any field rechecks all of them. Fields or
 * buttons added after inflation are not tracked.
 */
package com.meituan.epassport.core.view.basis;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meituan.android.paladin.b;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 找到所有的 edittext 和button
 * 当所有的edittext内容都不为空的时候按钮可用，否则不可用
 */
public class TextFieldLayout extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled only by collectEditTexts; the same list object is handed to every watcher.
     */
    private List<EditText> editTexts;
    /**
     * The last Button among the direct children, or null if there is none.
     */
    private Button button;

    static {
        b.a("a63a073e8025fa5b487682fcce277358");
    }

    public TextFieldLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "98b188e2f76eaa11a34eec8ad37b00d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "98b188e2f76eaa11a34eec8ad37b00d1");
        } else {
            // Created in every constructor's non-dispatched branch because collectEditTexts
            // appends to it during onFinishInflate.
            editTexts = new ArrayList<>();
        }
    }

    public TextFieldLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c7c720448fcac85996f3036fd056fdb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c7c720448fcac85996f3036fd056fdb3");
        } else {
            editTexts = new ArrayList<>();
        }
    }

    public TextFieldLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "31d56c8d5f75820a5d4f551c43ae00b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "31d56c8d5f75820a5d4f551c43ae00b1");
        } else {
            editTexts = new ArrayList<>();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextFieldLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "5f58bb31b62efa99a90b1671cc532265", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "5f58bb31b62efa99a90b1671cc532265");
        } else {
            editTexts = new ArrayList<>();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "215791b6ca3ccea2b164f0c7dbcc2f58", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "215791b6ca3ccea2b164f0c7dbcc2f58");
            return;
        }
        super.onFinishInflate();
        // setupViews must come first because styleButton reads the button it finds.
        setupViews();
        styleButton();
    }

    private void setupViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30172d4d05869d1cf97e1625d41b2727", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30172d4d05869d1cf97e1625d41b2727");
            return;
        }
        // Forces vertical orientation whatever the XML sets.
        setOrientation(VERTICAL);

        // Level 1 is the direct children. Each nested ViewGroup adds one, and a call at level 4
        // returns at once, so fields nested deeper than great-grandchildren are not collected.
        collectEditTexts(this, 1);
        findButton(this);

        // Without a button no watchers are attached, so field edits have no effect.
        if (button != null) {
            setupTextWatchers();
        }
    }

    private void styleButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e77c47eba03ad69775b76c9d227fb1aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e77c47eba03ad69775b76c9d227fb1aa");
        } else {
            ViewUtils.setThemeBackgroundResource(button);
        }
    }

    private void collectEditTexts(ViewGroup parentView, int level) {
        if (PatchProxy.isSupport(new Object[]{parentView, new Integer(level)}, this, changeQuickRedirect, false, "faa157263adb414718d605ab342245be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parentView, new Integer(level)}, this, changeQuickRedirect, false, "faa157263adb414718d605ab342245be");
            return;
        }
        if (level > 3) {
            return;
        }
        for (int i = 0; i < parentView.getChildCount(); i++) {
            final View child = parentView.getChildAt(i);
            if (child instanceof EditText) {
                editTexts.add((EditText) child);
            }
            if (child instanceof ViewGroup) {
                collectEditTexts((ViewGroup) child, level + 1);
            }
        }
    }

    private void findButton(ViewGroup parentView) {
        if (PatchProxy.isSupport(new Object[]{parentView}, this, changeQuickRedirect, false, "6edb252292ec7bbff189fa39496a3af1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parentView}, this, changeQuickRedirect, false, "6edb252292ec7bbff189fa39496a3af1");
            return;
        }
        // Only direct children are checked and the loop never breaks, so with two buttons the
        // second one is kept.
        for (int i = 0; i < parentView.getChildCount(); i++) {
            final View child = parentView.getChildAt(i);
            if (child instanceof Button) {
                button = (Button) child;
            }
        }
    }

    private void setupTextWatchers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc1c7b49882a87d0109f0575e8c2f88f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc1c7b49882a87d0109f0575e8c2f88f");
            return;
        }
        // Starts disabled even if the fields already hold text from XML; the state is only
        // re-evaluated on the next text change.
        button.setEnabled(false);

        // The button is disabled above before this check, so a layout with a button and no fields
        // keeps it disabled.
        if (editTexts.isEmpty()) return;

        for (EditText editText : editTexts) {
            // One watcher per field, all holding the same list, so an edit anywhere recounts every
            // field.
            editText.addTextChangedListener(new EditTextWatcher(editTexts));
        }
    }

    /**
     * An inner class, so afterTextChanged reads the enclosing layout's button field.
     */
    public class EditTextWatcher implements TextWatcher {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The same list object as the layout's editTexts.
         */
        private List<EditText> editTexts;

        public EditTextWatcher(List<EditText> editTexts) {
            if (PatchProxy.isSupport(new Object[]{TextFieldLayout.this, editTexts}, this, changeQuickRedirect, false, "28d0316fd9b8f559e7d1bb827c644186", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{TextFieldLayout.this, editTexts}, this, changeQuickRedirect, false, "28d0316fd9b8f559e7d1bb827c644186");
                return;
            }
            this.editTexts = editTexts;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "7a8f724e10c7e1e45602d283e99a2287", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "7a8f724e10c7e1e45602d283e99a2287");
                return;
            }
            // invalid
            if (editTexts == null || editTexts.isEmpty()) return;

            // Fields that are not shown, including those inside a hidden ancestor, are left out so
            // they can't keep the button disabled.
            final List<EditText> shownEditTexts = new ArrayList<>();

            for (EditText editText : editTexts) {
                if (editText.isShown()) {
                    shownEditTexts.add(editText);
                }
            }

            int filledCount = 0;

            for (EditText editText : shownEditTexts) {
                // TextUtils.isEmpty only checks length, so a field holding just spaces counts as
                // filled.
                if (!TextUtils.isEmpty(editText.getText())) filledCount++;
            }
            // With three shown fields all filled, filledCount is 3 and the button is enabled. With
            // no shown fields, filledCount and size are both 0, so neither branch fires and the
            // button keeps its state.
            if (button != null && filledCount != 0 && filledCount == shownEditTexts.size()) {
                button.setEnabled(true);
            }

            // With three shown fields and two filled, 2 < 3 disables the button.
            if (button != null && filledCount < shownEditTexts.size()) {
                button.setEnabled(false);
            }
        }
    }

}
