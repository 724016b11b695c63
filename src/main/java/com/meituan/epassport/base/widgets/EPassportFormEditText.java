/*
 * Builds a labelled form field from a fixed layout: a label, an EditText, a clear button, an error
 * line, a divider and optional left and right slots. initAttributes reads the XML attributes,
 * inflates the layout, configures the input and then registers text, focus, click and touch
 * listeners through setupListeners. Typing toggles the clear button and bold typeface, hides the
 * error and, in format mode 0, rewrites the text as a spaced phone number. Gaining focus selects
 * the divider, shows the keyboard and lays a transparent mask over the root view, created on
 * window focus, whose touches can clear focus. Losing focus reverses these steps.
 */
package com.meituan.epassport.base.widgets;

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

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.utils.AccountUtils;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 表单输入框：标签、输入框、清除按钮、错误提示和分割线
 */

public class EPassportFormEditText extends FrameLayout {
    /**
     * Checked at the top of most methods: when PatchProxy.isSupport reports a replacement for that
     * method, accessDispatch runs it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Label text from ep_edit_label, kept so getTextLabel still returns it after setLabelViewText
     * changes only the visible label.
     */
    public String label;
    /**
     * Window root cached in onWindowFocusChanged; the mask is added to and removed from it.
     */
    public ViewGroup rootView;
    /**
     * When false, the frame itself is made focusable during initialisation; when true, this is
     * deferred until the EditText first gains focus.
     */
    public boolean editFocus;
    /**
     * When true, the input switches between bold for non-empty text and the default typeface for
     * empty text.
     */
    public boolean bold;
    //控件：标签、输入框、清除按钮、错误、分割线、遮罩
    public TextView labelView;
    public EditText editText;
    public View clearView;
    public TextView errorView;
    public TextView dividerView;
    /**
     * Transparent full-screen overlay, null until the window first gains focus.
     */
    public View maskView;
    public FrameLayout rightLayout;
    public FrameLayout leftLayout;
    /**
     * Re-entry guard for phone formatting: set before the formatter's own setText, and cleared by
     * the nested text change that setText fires.
     */
    public boolean formatting;
    /**
     * Value of ep_inputStyle, or -1 when absent; only 0 enables phone-number formatting.
     */
    public int formatMode;
    public EditTextFocusChangeListener editTextFocusChangeListener;
    public StatisticsListener statisticsListener;

    public TextChangeListener textChangeListener;

    static {
        Paladin.register("e90d2eea9a56498cf575b287f4c92879");
    }

    /**
     * Chains to the two-argument constructor and from there to the three-argument one, so
     * initAttributes runs exactly once.
     */
    public EPassportFormEditText(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d12b28b0053bb286cc4844886ce84c42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d12b28b0053bb286cc4844886ce84c42");
            return;
        }
    }

    public EPassportFormEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "249a2979d1244a446a2ccfe4a6af452a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "249a2979d1244a446a2ccfe4a6af452a");
            return;
        }
    }

    public EPassportFormEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyle)}, this, changeQuickRedirect, false, "04f9c172edd8e9b904a381dd5564f819", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyle)}, this, changeQuickRedirect, false, "04f9c172edd8e9b904a381dd5564f819");
            return;
        }
        // Everything, including inflation and listener setup, happens here, so the child views are
        // only usable after construction.
        initAttributes(context, attrs);
    }


    //初始化依赖xml中属性
    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "bfe4fb72cdad150544e561e294cb67df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "bfe4fb72cdad150544e561e294cb67df");
            return;
        }
        // Each attribute's position in this array is the index passed to the TypedArray getters
        // below, so reordering entries requires changing those indices too.
        int[] attrsArray = new int[]{
                android.R.attr.hint, //0
                android.R.attr.singleLine,//1
                android.R.attr.maxLength,//2
                android.R.attr.inputType, //3
                R.attr.ep_contentColor, //4
                R.attr.ep_editFocus,//5
                R.attr.ep_edit_label,//6
                R.attr.ep_error,//7
                R.attr.ep_inputStyle,// 8
                R.attr.ep_isBold,//9
                R.attr.ep_labelColor,//10
                R.attr.ep_lineVisible,//11
                R.attr.ep_orientation, //12
        };

        TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
        label = ta.getString(6);
        String error = ta.getString(7);
        // Defaults to plain text input when inputType is not set.
        int inputType = ta.getInt(3, InputType.TYPE_CLASS_TEXT);

        String hint = ta.getString(0);
        // -1 means no limit; see the filter branch below.
        int maxLength = ta.getInt(2, -1);
        formatMode = ta.getInt(8, -1);
        editFocus = ta.getBoolean(5, false);
        // 是否显示线
        boolean isLineVisible = ta.getBoolean(11, true);
        bold = ta.getBoolean(9, false);
        boolean singleLine = ta.getBoolean(1, false);
        // The TypedArray must be recycled once every value has been read; none are read after
        // this.
        ta.recycle();

        // Inflating with attachToRoot true adds the layout's views under this frame, so the
        // findViewById calls below resolve them.
        LayoutInflater.from(context).inflate(Paladin.resolve(R.layout.epassport_form_edit_text_layout), this, true);
        if (!editFocus) {
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        labelView = (TextView) findViewById(R.id.label);
        editText = (EditText) findViewById(R.id.input);
        clearView = findViewById(R.id.clear);
        errorView = (TextView) findViewById(R.id.error_message);
        dividerView = (TextView) findViewById(R.id.edit_divider_line);
        rightLayout = (FrameLayout) findViewById(R.id.right_add_view_layout);
        leftLayout = (FrameLayout) findViewById(R.id.left_add_view_layout);

        if (isLineVisible) {
            dividerView.setVisibility(VISIBLE);
        } else {
            dividerView.setVisibility(GONE);
        }
        dividerView.setSelected(false);

        labelView.setText(label);
        editText.setInputType(inputType);
        editText.setHint(hint);
        errorView.setText(error);
        if (singleLine) {
            editText.setSingleLine();
            // Single-line mode keeps the text on one line and scrolls it horizontally.
            this.editText.setMaxLines(1);
            editText.setHorizontallyScrolling(true);
            editText.setVerticalScrollBarEnabled(false);
        } else {
            editText.setSingleLine(false);
            // Multi-line mode wraps the text and grows to at most three lines before scrolling
            // vertically.
            this.editText.setMaxLines(3);
            editText.setHorizontallyScrolling(false);
            editText.setVerticalScrollBarEnabled(true);
        }

        // A positive maxLength installs a single LengthFilter; otherwise an empty array replaces
        // any filters the layout set.
        if (maxLength > 0) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(maxLength);
            editText.setFilters(filters);
        } else {
            editText.setFilters(new InputFilter[0]);
        }
        // Starts non-bold; when bold is set, the text watcher switches to bold once there is text.
        editText.setTypeface(Typeface.DEFAULT);

        setupListeners();
    }

    /**
     * 设置是否展示底部的横线
     */
    public void setLineVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1829a94c26a3dd40bb9689025edc4818", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1829a94c26a3dd40bb9689025edc4818");
            return;
        }
        if (visible) {
            dividerView.setVisibility(VISIBLE);
        } else {
            dividerView.setVisibility(GONE);
        }
    }

    //设置监听事件
    private void setupListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a20da238ce67a84b2a8b3c3fa943703", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a20da238ce67a84b2a8b3c3fa943703");
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the text after the edit; the count characters from start replaced before
                // old ones.
                if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "2400a5b9eb06c371743257f506b3182c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "2400a5b9eb06c371743257f506b3182c");
                    return;
                }
                // Empty text hides the clear button and drops bold, whatever the focus state.
                if (TextUtils.isEmpty(s)) {
                    if(bold){
                        editText.setTypeface(Typeface.DEFAULT);
                    }
                    clearView.setVisibility(View.GONE);
                } else{
                    if(bold){
                        editText.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    // The clear button appears only while the input is focused; focus changes
                    // recompute it in onFocusChanged.
                    if (editText.isFocused()) {
                        clearView.setVisibility(View.VISIBLE);
                    }
                    // Typing with focus dismisses a visible error, so an error stays visible only
                    // until the next edit.
                    if (editText.isFocused() && (errorView.getVisibility() == VISIBLE)) {
                        errorView.setVisibility(View.GONE);
                    }
                    //输入格式为0时重新格式化内容
                    String phoneNumber = null;
                    String result = getText();
                    if (formatMode == 0) {
                        // The formatter runs on every change in mode 0, including the nested
                        // change caused by its own setText.
                        phoneNumber = StringUtils.formatPhoneNumber(result);
                    }
                    if (formatMode == 0 && !formatting) {
                        // Set before setText so the nested onTextChanged takes the else branch and
                        // clears the flag instead of formatting again.
                        formatting = true;

                        if (phoneNumber == null) {
                            // With no formatted result, the text is left as typed; the flag stays
                            // set, so the next change only clears it.
                            return;
                        }
                        //处理EditText显示内容
                        editText.setText(phoneNumber);
                        // index is the end of the edited span. For example, an insertion at start
                        // 3 with count 1 gives index 4.
                        int index = start + count;
                        // When index reaches past either string, the cursor goes to the shorter
                        // length: s of length 9 and phoneNumber of length 11 give 9.
                        if (index >= phoneNumber.length() || index >= s.length()) {
                            if (phoneNumber.length() > s.length()) {
                                editText.setSelection(s.length());
                            } else {
                                editText.setSelection(phoneNumber.length());
                            }
                        } else {
                            // A deletion (before > 0) with a space just before index moves the
                            // cursor back to index - 1, so it stops before the space.
                            if (before > 0) {
                                if ((index - 1) >= 0) {
                                    if (phoneNumber.charAt(index - 1) == ' ') {
                                        editText.setSelection(index - 1);
                                    } else {
                                        editText.setSelection(index);
                                    }
                                } else {
                                    editText.setSelection(index);
                                }
                            } else {
                                // An insertion with a space at index - 1 moves the cursor to index
                                // + 1: for index 4 with a space at position 3, the cursor lands at
                                // 5, after the space.
                                if ((index - 1) >= 0) {
                                    if (phoneNumber.charAt(index - 1) == ' ') {
                                        editText.setSelection(index + 1);
                                    } else {
                                        editText.setSelection(index);
                                    }
                                } else {
                                    editText.setSelection(index);
                                }
                            }
                        }

                    } else if (formatting) {
                        formatting = false;
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "dc9dec8f8a5914a3e5358fca68dc069c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "dc9dec8f8a5914a3e5358fca68dc069c");
                    return;
                }

                // In phone-format mode the cursor is moved to the end after every change, which
                // comes after any position chosen in onTextChanged.
                if (formatMode == 0 && editText.getText() != null) {
                    editText.setSelection(editText.getText().length());
                }
                // The outside listener is optional and receives the text after any formatting has
                // been applied.
                if (textChangeListener == null) {
                    return;
                }
                textChangeListener.afterTextChange(editable);
            }
        });
        editText.setOnFocusChangeListener(new FormEditTextFocusListener(this));

        clearView.setOnClickListener(new FormEditTextClickListener(this));

        // The touch listener is set on the whole frame, not only the EditText.
        setOnTouchListener(new FormEditTextTouchListener(this));
    }


    /**
     * Runs the callbacks first, with the statistics callback only on gaining focus, and then
     * updates the clear button, divider, keyboard and mask for the new state.
     */
    public final void onFocusChanged(View v, boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9c055bc600d3b285e87d7dbd786631f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9c055bc600d3b285e87d7dbd786631f0");
            return;
        }
        if (null != editTextFocusChangeListener) {
            editTextFocusChangeListener.onEditFocusChange(hasFocus);
        }
        if (hasFocus && null != statisticsListener) {
            statisticsListener.onStatistics();
        }
        // The clear button shows only when the field both has text and has focus.
        boolean showClearButton = !TextUtils.isEmpty(editText.getText()) && hasFocus;
        clearView.setVisibility(showClearButton ? View.VISIBLE : View.GONE);

        if (hasFocus) {
            dividerView.setSelected(true);
            if (errorView.getVisibility() == VISIBLE) {
                errorView.setVisibility(GONE);
            }
            // Deferred frame focusability for editFocus fields.
            if (editFocus){
                setFocusable(true);
                setFocusableInTouchMode(true);
            }
            editText.requestFocus();
            AccountUtils.showSoftInput(getContext(), editText);
            // maskView和rootView都已初始化时添加遮罩
            if (maskView != null && rootView != null) {
                rootView.addView(maskView);
            }
        } else {
            dividerView.setSelected(false);
            editText.clearFocus();
            // Losing focus hides the keyboard and removes the overlay added when focus was gained.
            AccountUtils.hideSoftInput(getContext(), editText);
            // maskView和rootView都已初始化时移除遮罩
            if (maskView != null && rootView != null) {
                rootView.removeView(maskView);
            }
        }
    }

    public final void onClearClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "695ede8f55a6857e80b28cb60c6d13f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "695ede8f55a6857e80b28cb60c6d13f4");
            return;
        }
        // Setting empty text fires the watcher, which hides the clear button and resets bold.
        editText.setText("");
    }

    /**
     * Returns false so the touch still reaches the normal handling; its only effect is clearing
     * input focus when the touch falls outside the input area.
     */
    public final boolean onTouch(View view, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{view, event}, this, changeQuickRedirect, false, "dfe956fa685de91469ac789bdab683c5", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{view, event}, this, changeQuickRedirect, false, "dfe956fa685de91469ac789bdab683c5");
        }

        if (isTouchOutside(view, event, getContext())) {
            editText.clearFocus();
        }
        return false;
    }

    /**
     * Never returns null: a null Editable becomes "".
     */
    public String getText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5c8c034b84b1bc95343391fa4fc494a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5c8c034b84b1bc95343391fa4fc494a");
        }
        if (null == editText.getText()) {
            return "";
        } else {
            return editText.getText().toString();
        }
    }

    public EditText getEditText() {
        return this.editText;
    }

    public String getTextLabel() {
        return label;
    }

    public void setText(CharSequence str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "2779db16b7119adede33d50fdec60276", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "2779db16b7119adede33d50fdec60276");
            return;
        }
        editText.setText(str);
    }

    /**
     * Key listeners are attached to the inner EditText rather than to this frame.
     */
    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "80f4b65fc7d71d05689ad98218b7b774", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "80f4b65fc7d71d05689ad98218b7b774");
            return;
        }
        editText.setOnKeyListener(listener);
    }

    public void setLabelViewText(String labelStr) {
        if (PatchProxy.isSupport(new Object[]{labelStr}, this, changeQuickRedirect, false, "074247676d44067c7ad9a5ac1a252781", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{labelStr}, this, changeQuickRedirect, false, "074247676d44067c7ad9a5ac1a252781");
            return;
        }
        labelView.setText(labelStr);
    }

    /**
     * Changes only the text; setErrorViewState is what shows it.
     */
    public void setErrorMsg(String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{errorMsg}, this, changeQuickRedirect, false, "579e4f5a13dae559da2d4f2e6906eab2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorMsg}, this, changeQuickRedirect, false, "579e4f5a13dae559da2d4f2e6906eab2");
            return;
        }
        errorView.setText(errorMsg);
    }

    public void setContentViewHint(String hint) {
        if (PatchProxy.isSupport(new Object[]{hint}, this, changeQuickRedirect, false, "e3c9dd062a6041ba402dfcb707d858f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{hint}, this, changeQuickRedirect, false, "e3c9dd062a6041ba402dfcb707d858f6");
            return;
        }
        editText.setHint(hint);
    }

    // 在输入框后添加view
    public void addRightView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6b7457d125e055dd9685bfa2cb43ed46", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6b7457d125e055dd9685bfa2cb43ed46");
            return;
        }
        if (rightLayout == null) {
            return;
        }
        rightLayout.setVisibility(View.VISIBLE);
        rightLayout.addView(view);
    }

    // input前添加view
    public void addLeftView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "951807522bb8ea2575e9203aa66b8dc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "951807522bb8ea2575e9203aa66b8dc3");
            return;
        }
        if (leftLayout == null) {
            return;
        }
        leftLayout.setVisibility(View.VISIBLE);
        leftLayout.addView(view);
    }

    /**
     * Shows the error line; it hides again when the field gains focus or the user types while
     * focused.
     */
    public void setErrorViewState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d34456f59b3efb056da0e2bae088d06e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d34456f59b3efb056da0e2bae088d06e");
            return;
        }
        errorView.setVisibility(VISIBLE);
    }

    /**
     * Validity is decided entirely by StringUtils.isValid on the current text, passed as a
     * one-element array.
     */
    public boolean isContentValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97e5d3cb1507431357a48fcd48440988", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97e5d3cb1507431357a48fcd48440988");
        }
        return StringUtils.isValid(new CharSequence[]{getText()});
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "52a383b2901689243f9aec06dc19e4e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "52a383b2901689243f9aec06dc19e4e2");
            return;
        }
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            rootView = (ViewGroup) getRootView();
            if (maskView == null) {
                maskView = new View(getContext());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                // Full-size and transparent, so it catches touches anywhere on the root without
                // changing what is drawn.
                maskView.setBackgroundColor(getResources().getColor(R.color.epassport_color_transparent));
                maskView.setLayoutParams(lp);

                maskView.setOnTouchListener(new FormEditTextTouchHandler(this));
            }
        }
    }

    //判断是否应该不再需要获取焦点
    public final boolean clearFocusOnTouchOutside(View view, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{view, event}, this, changeQuickRedirect, false, "a253ae2099ee816af72f2358f5b82e4a", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{view, event}, this, changeQuickRedirect, false, "a253ae2099ee816af72f2358f5b82e4a");
        }
        if (isTouchOutside(this, event, getContext())) {
            AccountUtils.hideSoftInput(getContext(), editText);
            editText.clearFocus();
        }
        return false;
    }

    /**
     * Inside means strictly right of the label and left of the right edge, and strictly between
     * top and bottom, in window coordinates. For example, a view at left 0 with width 600 and
     * label width 200 treats x = 150 as outside and x = 300, within the height, as inside.
     */
    public boolean isTouchOutside(View view, MotionEvent event, Context context) {
        if (PatchProxy.isSupport(new Object[]{view, event, context}, this, changeQuickRedirect, false, "a45ba5d890b9ba28730ccd81c0e0c3f3", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{view, event, context}, this, changeQuickRedirect, false, "a45ba5d890b9ba28730ccd81c0e0c3f3");
        }
        int[] locations = {0, 0};
        view.getLocationInWindow(locations);
        int left = locations[0];
        int top = locations[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        if ((event.getX() > (left + labelView.getWidth())) && (event.getX() < right)
                && (event.getY() > top) && (event.getY() < bottom)) {
            return false;
        }
        return true;
    }

    public void setOnEditTextFocusChangeListener(EditTextFocusChangeListener editTextFocusChangeListener) {
        this.editTextFocusChangeListener = editTextFocusChangeListener;
    }

    public void setStatisticsListener(StatisticsListener statisticsListener) {
        this.statisticsListener = statisticsListener;
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    /**
     * Told of each focus change before the field updates its own views.
     */
    public interface EditTextFocusChangeListener {
        void onEditFocusChange(boolean hasFocus);
    }

    /**
     * Called each time the field gains focus.
     */
    public interface StatisticsListener {
        void onStatistics();
    }

    /**
     * Called from afterTextChanged with the final text.
     */
    public interface TextChangeListener {
        void afterTextChange(Editable editable);
    }
}
