/*
 * Builds a labelled form input by inflating a layout that holds a label, an EditText, a clear
 * button, an error text, a divider line and optional left and right slots, all configured from XML
 * attributes in initViews. A TextWatcher, a focus listener and touch listeners, all wired in
 * bindListeners, tie these views together. Typing shows or hides the clear button, bold face and
 * error view, and when inputStyle is 0 it rewrites the text through ResourceUtils.a, with the
 * formatting flag guarding the nested callback. Focus changes toggle the divider's selected state,
 * the error view and a transparent full-window mask, which is built in onWindowFocusChanged and
 * added to the root view only while the input is focused.
 */
package com.meituan.epassport.widgets.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.epassport.libcore.utils.KeyboardUtils;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class EPassportFormEditText extends FrameLayout {

    static {
        com.meituan.android.paladin.b.a("5391d407eb55d918e6fa6ae90098a83b");
    }

    /**
     * Checked at the start of most methods here: when PatchProxy.isSupport reports a redirect,
     * accessDispatch runs in place of the body and the method returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView label;
    public EditText input;
    public View clearButton;
    public TextView errorView;
    public TextView dividerLine;//下划线
    public FrameLayout rightAddLayout;//添加新的view一个region
    public FrameLayout leftAddLayout;
    public ViewGroup rootLayout;
    public View maskView;
    /**
     * Notified first in the input's focus callback, before the widget updates its own views.
     */
    public FocusChangeListener focusChangeListener;
    /**
     * Called each time the input gains focus, not on focus loss.
     */
    public StatisticsListener statisticsListener;//自定义统计接口
    /**
     * Called from afterTextChanged for every edit, including programmatic setText, the clear
     * button and the reformatting pass.
     */
    public TextChangeListener textChangeListener;
    public String textLabel;
    /**
     * Read from the inputStyle attribute, defaulting to -1; only the value 0 turns on reformatting
     * in the text watcher and moving the caret to the end in afterTextChanged.
     */
    public int inputStyle;
    //焦点是否可以移动
    public boolean editFocusable;
    /**
     * Re-entry guard for onTextChanged: it is set before the reformatted text is written back and
     * cleared by the nested onTextChanged that this write triggers.
     */
    public boolean formatting;
    public boolean bold; //输入框文字是否加粗

    public EPassportFormEditText(Context context) {
        this(context, null);
        // These two constructors delegate first, so the redirect check runs only after the
        // three-argument constructor has already called initViews.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6e5afd0aff1de5494d23110d58942758", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6e5afd0aff1de5494d23110d58942758");
            return;
        }
    }

    public EPassportFormEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "be8819d58845f8f7717a79c80994b3d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "be8819d58845f8f7717a79c80994b3d4");
            return;
        }
    }

    public EPassportFormEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "17ff8d99b3419d179ac9ad22bc5d901b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "17ff8d99b3419d179ac9ad22bc5d901b");
            return;
        }
        initViews(context, attrs);
    }

    /**
     * Reads the XML attributes, inflates the child layout into this FrameLayout, looks up the
     * child views, applies the attribute values to them and finally attaches the listeners; the
     * lookups must come after inflation or findViewById returns null.
     */
    private void initViews(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1a5ced1d4a557fac49ccd2de3b9759c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1a5ced1d4a557fac49ccd2de3b9759c6");
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                new int[]{
                        android.R.attr.hint,
                        android.R.attr.singleLine,
                        android.R.attr.maxLength,
                        android.R.attr.inputType,
                        R.attr.contentColor,
                        R.attr.editFocus,
                        R.attr.edit_label,
                        R.attr.error,
                        R.attr.inputStyle,
                        R.attr.isBold,
                        R.attr.labelColor,
                        R.attr.lineVisible,
                });
        // TypedArray indices follow the order of the array passed above: 0 hint, 1 singleLine, 2
        // maxLength, 3 inputType, 5 editFocus, 6 edit_label, 7 error, 8 inputStyle, 9 isBold, 11
        // lineVisible.
        textLabel = typedArray.getString(6);
        String error = typedArray.getString(7);
        // With no inputType attribute, plain text input is used.
        int inputType = typedArray.getInt(3, InputType.TYPE_CLASS_TEXT);
        String hint = typedArray.getString(0);
        // -1 when the attribute is absent; any value of zero or below leaves the input without a
        // length limit further down.
        int maxLength = typedArray.getInt(2, -1);
        inputStyle = typedArray.getInt(8, -1);
        editFocusable = typedArray.getBoolean(5, false);

        boolean lineVisible = typedArray.getBoolean(11, true);
        bold = typedArray.getBoolean(9,false);
        boolean singleLine = typedArray.getBoolean(1, false);
        // Every value is copied into locals or fields before recycle, because the TypedArray must
        // not be read after it is recycled.
        typedArray.recycle();

        LayoutInflater.from(context)
                .inflate(com.meituan.android.paladin.b.a(R.layout.epassport_form_edit_text_layout), this, true);

        if (!editFocusable) {
            setFocusable(true);
            setFocusableInTouchMode(true);
        }
        label = findViewById(R.id.label);
        input = findViewById(R.id.input);
        clearButton = findViewById(R.id.clear);
        errorView = findViewById(R.id.error_message);
        dividerLine = findViewById(R.id.edit_divider_line);
        rightAddLayout = findViewById(R.id.right_add_view_layout);
        leftAddLayout = findViewById(R.id.left_add_view_layout);

        if (lineVisible) {
            dividerLine.setVisibility(VISIBLE);

        } else {
            dividerLine.setVisibility(GONE);
        }

        // Starts unselected; the focus listener selects it while the input is focused and
        // unselects it on focus loss.
        dividerLine.setSelected(false);
        label.setText(textLabel);
        input.setInputType(inputType);
        input.setHint(hint);

        errorView.setText(error);
        // Single-line mode keeps one line and scrolls sideways; otherwise the text wraps to at
        // most three lines with a vertical scrollbar.
        if (singleLine) {
            input.setSingleLine();
            input.setMaxLines(1);
            input.setHorizontallyScrolling(true);
            input.setVerticalScrollBarEnabled(false);
        } else {
            input.setSingleLine(false);
            input.setMaxLines(3);
            input.setHorizontallyScrolling(false);
            input.setVerticalScrollBarEnabled(true);
        }
        // setFilters replaces any existing filters. For example, maxLength 11 caps input at 11
        // characters, while the default -1 installs an empty filter array and so no limit.
        if (maxLength > 0) {
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
            input.setFilters(new InputFilter[]{lengthFilter});
        } else {
            input.setFilters(new InputFilter[0]);
        }
        // Always starts in the regular face; the bold face is applied only later, by the watcher,
        // when isBold is set and the text is non-empty.
        input.setTypeface(Typeface.DEFAULT);
        bindListeners();
    }

    public void setLineVisible(boolean lineVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(lineVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6e484bbbc2e26899907dfb6dde7cd043", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(lineVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6e484bbbc2e26899907dfb6dde7cd043");
            return;
        }
        if (lineVisible) {
            dividerLine.setVisibility(VISIBLE);

        } else {
            dividerLine.setVisibility(GONE);
        }
    }

    /**
     * Must run after the child views are looked up, since every listener here reads input,
     * clearButton, errorView or dividerLine.
     */
    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64cd952855035cb54d4a3f061126ffc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64cd952855035cb54d4a3f061126ffc3");
            return;
        }
        input.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "939fff6c4a5a95bf1c0927a0bda8ed68", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "939fff6c4a5a95bf1c0927a0bda8ed68");
                    return;
                }
                // Empty text hides the clear button and restores the regular face. Non-empty text
                // shows the button and clears any visible error, but only while the input has
                // focus.
                if (TextUtils.isEmpty(s)) {
                    if (bold){
                        input.setTypeface(Typeface.DEFAULT);
                    }
                    clearButton.setVisibility(GONE);
                } else {
                    if (bold){
                        input.setTypeface(Typeface.DEFAULT_BOLD);
                    }

                    if (input.isFocused()) {
                        clearButton.setVisibility(VISIBLE);
                    }
                    if (input.isFocused() && errorView.getVisibility() == VISIBLE) {
                        errorView.setVisibility(GONE);
                    }
                    // curStr is the input's current text; ResourceUtils.a is applied to it only
                    // when inputStyle is 0, otherwise tempEditTextString stays null.
                    String tempEditTextString = null;
                    String curStr = getText();
                    if (inputStyle == 0) {
                        tempEditTextString = ResourceUtils.a(curStr);
                    }
                    if (inputStyle == 0 && formatting == false) {
                        // The flag must be set before input.setText below, because that call
                        // re-enters onTextChanged synchronously; the nested call sees formatting
                        // true, takes the else branch and resets it.
                        formatting = true; //避免触发该方法setText再触发afterTextChanged

                        if (tempEditTextString == null) {
                            return;
                        }
                        input.setText(tempEditTextString);
                        // The caret position is the end of the inserted range. For example, with
                        // start 2 and count 1, cursor is 3. If the rewritten text has a space at
                        // index 2, an insertion (before 0) places the caret at 4, past the space,
                        // while a deletion (before > 0) places it at 2, before the space.
                        int cursor = start + count;
                        if (cursor < tempEditTextString.length() && cursor < s.length()) {
                            if (before > 0 && cursor - 1 >= 0 && tempEditTextString.charAt(cursor - 1) == ' ') {
                                input.setSelection(cursor - 1);
                            } else {
                                if (cursor - 1 >= 0 && tempEditTextString.charAt(cursor - 1) == ' ') {
                                    input.setSelection(cursor + 1);
                                } else {
                                    input.setSelection(cursor);
                                }
                            }
                        } else {
                            // When the cursor is at or past either length, the caret is clamped to
                            // the shorter of s and the rewritten text so that setSelection stays
                            // within range.
                            if (tempEditTextString.length() > s.length()) {
                                input.setSelection(s.length());
                            } else {
                                input.setSelection(tempEditTextString.length());
                            }
                        }
                    } else {
                        if (formatting) {
                            formatting = false;
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "b1559c92812c2413113e3a1668a377d7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "b1559c92812c2413113e3a1668a377d7");
                    return;
                }
                // For inputStyle 0 this moves the caret to the end of the text, after any
                // placement made in onTextChanged.
                if (inputStyle == 0 && input.getText() != null) {
                    input.setSelection(input.getText().length());
                }
                if (textChangeListener == null) {
                    return;
                }
                textChangeListener.afterTextChange(s);
            }
        });
        // Drives the focused and unfocused visual state: the clear button, the divider selection,
        // the error view, the keyboard helper calls and the mask overlay.
        input.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b2cc8fe78233574ac016ea07d5fe0b58", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b2cc8fe78233574ac016ea07d5fe0b58");
                    return;
                }
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange2(hasFocus);
                }
                if (hasFocus && statisticsListener != null) {
                    statisticsListener.addStatistics();
                }
                // The clear button is shown only when the input both has focus and is non-empty;
                // the text watcher keeps the same rule while typing.
                if ((hasFocus && !TextUtils.isEmpty(input.getText()))) {
                    clearButton.setVisibility(VISIBLE);
                } else {
                    clearButton.setVisibility(GONE);
                }
                if (hasFocus) {
                    dividerLine.setSelected(true);
                    if (errorView.getVisibility() == VISIBLE) {
                        errorView.setVisibility(GONE);
                    }
                    //拦截含有edittext的layoutview获取焦点
                    if (editFocusable) {
                        setFocusable(true);
                        setFocusableInTouchMode(true);
                    }
                    input.requestFocus();
                    KeyboardUtils.a(input);
                    // maskView and rootLayout stay null until onWindowFocusChanged has run with
                    // window focus; before then, focus changes add or remove no overlay.
                    if (maskView != null && rootLayout != null) {
                        rootLayout.addView(maskView);
                    }
                } else {
                    dividerLine.setSelected(false);
                    // On focus loss, input is passed to KeyboardUtils.b, the mask is removed from
                    // the root, and the divider returns to unselected.
                    input.clearFocus();
                    KeyboardUtils.b(input);
                    if (maskView != null && rootLayout != null) {
                        rootLayout.removeView(maskView);
                    }
                }
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d77dd6798e33f4bd690a86d65b2d2d78", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d77dd6798e33f4bd690a86d65b2d2d78");
                    return;
                }
                // Goes through the text watcher with empty text, which hides this button and
                // restores the regular face.
                input.setText("");
            }
        });
        // Touches on the container that fall outside the input region, as judged by
        // isTouchOutside, drop the input's focus. Returning false leaves the event unconsumed.
        setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "a9499f673dd941d29887bed21ade6010", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "a9499f673dd941d29887bed21ade6010")).booleanValue();
                }
                if (isTouchOutside(v, event, getContext())) {
                    input.clearFocus();
                }
                return false;   //如果要都不要拦截事件，就return false
            }
        });
    }

    /**
     * 获取输入框内容
     */
    public String getText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2e15f0356866ac4df6dc0f298b4536b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2e15f0356866ac4df6dc0f298b4536b");
        }
        // Never returns null; a null Editable yields the empty string.
        if (input.getText() == null) {
            return "";
        }
        return input.getText().toString();
    }


    public EditText getEditText() {
        return input;
    }


    public String getTextLabel() {
        return textLabel;
    }


    /**
     * 设置输入框内容
     */
    public void setText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "1da42d78850a68ec87cea0609f09ac45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "1da42d78850a68ec87cea0609f09ac45");
            return;
        }
        // Passes through the text watcher like typed input, so with inputStyle 0 the value is
        // reformatted and textChangeListener is called.
        input.setText(text);
    }

    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        if (PatchProxy.isSupport(new Object[]{onKeyListener}, this, changeQuickRedirect, false, "337ed518b89427588803bf7fb3c6ea77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{onKeyListener}, this, changeQuickRedirect, false, "337ed518b89427588803bf7fb3c6ea77");
            return;
        }
        input.setOnKeyListener(onKeyListener);
    }

    /**
     * 输入框上面文字，可以有可以无
     */
    public void setLabelViewText(String labelText) {
        if (PatchProxy.isSupport(new Object[]{labelText}, this, changeQuickRedirect, false, "e1ce2fd6de96d623e7246bf209325150", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{labelText}, this, changeQuickRedirect, false, "e1ce2fd6de96d623e7246bf209325150");
            return;
        }
        label.setText(labelText);
    }

    /**
     * 异常提示
     */
    public void setErrorMsg(String errorMessage) {
        if (PatchProxy.isSupport(new Object[]{errorMessage}, this, changeQuickRedirect, false, "7da3613a5a724f80073fff07ff624a84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorMessage}, this, changeQuickRedirect, false, "7da3613a5a724f80073fff07ff624a84");
            return;
        }
        // Only sets the message; it becomes visible through setErrorViewState, and the view is
        // hidden again when the input gains focus or when text changes while the input is focused.
        errorView.setText(errorMessage);
    }

    /**
     * 输入框提示
     */
    public void setContentViewHint(String hintText) {
        if (PatchProxy.isSupport(new Object[]{hintText}, this, changeQuickRedirect, false, "173f765e6863ab224eab8df7ec8ccb9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{hintText}, this, changeQuickRedirect, false, "173f765e6863ab224eab8df7ec8ccb9f");
            return;
        }
        input.setHint(hintText);
    }


    /**
     * 添加右侧区域的view
     */
    public void addRightView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6ca20e06796b0a0eae6be64e1d9dc06b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6ca20e06796b0a0eae6be64e1d9dc06b");
            return;
        }
        // No-op when the inflated layout lacks the slot. Each call appends another child, so views
        // accumulate, and a view that already has a parent cannot be added.
        if (rightAddLayout == null) {
            return;
        }
        rightAddLayout.setVisibility(VISIBLE);
        rightAddLayout.addView(view);
    }

    public void addLeftView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ba7f519743f749425f9a482c12f4a50d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ba7f519743f749425f9a482c12f4a50d");
            return;
        }
        if (leftAddLayout == null) {
            return;
        }
        leftAddLayout.setVisibility(VISIBLE);
        leftAddLayout.addView(view);
    }

    /**
     * Shows whatever text was last set through setErrorMsg or the error attribute.
     */
    public void setErrorViewState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4731f99b9ce8fa62ddfdf57cc83f75df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4731f99b9ce8fa62ddfdf57cc83f75df");
            return;
        }
        errorView.setVisibility(VISIBLE);
    }

    /**
     * 输入框文字是否有效
     */
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d343475739b269b4c3ffca28ae44b6da", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d343475739b269b4c3ffca28ae44b6da")).booleanValue();
        }
        // The result comes entirely from ResourceUtils.c applied to getText(), so an absent
        // Editable is checked as the empty string.
        return ResourceUtils.c(getText());
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2cbd9fee2a575ac81902aab97d5de0e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2cbd9fee2a575ac81902aab97d5de0e6");
            return;
        }
        // Each time the window gains focus the root view is cached again, but the mask is created
        // only once and then reused. The cast assumes the root view is a ViewGroup.
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            rootLayout = (ViewGroup) getRootView();
            if (maskView == null) {
                maskView = new View(getContext());
                // MATCH_PARENT plus a transparent colour makes the mask an invisible layer over
                // the whole root; it is added or removed by the focus listener.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                maskView.setBackgroundColor(getResources().getColor(R.color.epassport_color_transparent));
                maskView.setLayoutParams(lp);
                maskView.setOnTouchListener(new OnTouchListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "063c0b2c748db9ca3c17ecb53eb00a63", 4611686018427387904L)) {
                            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "063c0b2c748db9ca3c17ecb53eb00a63")).booleanValue();
                        }
                        // The test is made against this whole form view, not against the mask, so
                        // a touch outside the input's region hides the keyboard helper and clears
                        // focus. Returning false lets views below the mask still receive the
                        // event.
                        if (isTouchOutside(EPassportFormEditText.this, event, getContext())) {
                            //当触碰点不在输入框上时，表示本次触碰事件要销毁输入框，所以释放掉点击事件
                            KeyboardUtils.b(input);
                            input.clearFocus();
                        }
                        return false;   //如果要都不要拦截事件，就return false
                    }
                });
            }
        }
    }

    /**
     * Takes v's bounds in window coordinates and returns false only when x lies strictly between
     * left + label width and right and y lies strictly between top and bottom. For example, with
     * left 0, label width 200 and view width 800, a touch at x 150 counts as outside, while x 300
     * inside the vertical band counts as inside.
     */
    public boolean isTouchOutside(View v, MotionEvent event, Context context) {
        if (PatchProxy.isSupport(new Object[]{v, event, context}, this, changeQuickRedirect, false, "30384d5c9cbbf9ecde8caf4cc006ff29", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event, context}, this, changeQuickRedirect, false, "30384d5c9cbbf9ecde8caf4cc006ff29")).booleanValue();
        }
        int[] l = {0, 0};
        v.getLocationInWindow(l);
        int left = l[0],
                top = l[1],
                bottom = top + v.getHeight(),
                right = left + v.getWidth();
        int labelWide = left + label.getWidth();
        if (event.getX() > labelWide && event.getX() < right && event.getY() > top && event.getY() < bottom) {
            // 点击EditText区域，属于拦截点击事件
            return false;
        }
        return true;
    }

    /**
     * The three setters below just store a single listener each, replacing any earlier one; null
     * disables that callback.
     */
    public void setOnEditTextFocusChangeListener(FocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    public void setStatisticsListener(StatisticsListener listener) {
        this.statisticsListener = listener;
    }

    public void setTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    /**
     * Receives the Editable after each change, once the widget's own caret handling is done.
     */
    public interface TextChangeListener {
        void afterTextChange(Editable s);
    }

    public interface StatisticsListener {
        void addStatistics();
    }

    /**
     * Receives the new focus state of the inner EditText, not of this container.
     */
    public interface FocusChangeListener {
        void onFocusChange2(boolean isFocus);
    }


}
