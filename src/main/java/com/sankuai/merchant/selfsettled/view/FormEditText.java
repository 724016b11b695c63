/*
 * A compound form field that inflates a layout with a label, a plain text input, an optional
 * custom-keyboard input, a clear button, an error message and a divider, and configures them from
 * XML attributes. In the bank-card style the keyboard input replaces the plain one, and getText,
 * setText, getEditText and the clear button route to whichever input is active. Text watchers
 * rewrite the input through a PhoneNumberFormatter grouping method chosen by editStyle and
 * reposition the cursor, using the shared textSyncing flag to tell their own rewrite from a user
 * edit. Focus listeners toggle the clear button, error view, divider selection and keyboard, and
 * add or remove a full-screen transparent mask that onWindowFocusChanged creates; touching the
 * mask outside the label drops focus.
 */
package com.sankuai.merchant.selfsettled.view;

import android.annotation.SuppressLint;
import com.sankuai.merchant.selfsettled.view.FormEditText.MoveViewListener;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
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

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import com.sankuai.merchant.user.widget.PhoneNumberFormatter;
import unnamed.TextUtils2;
import unnamed.UiUtils2;

public class FormEditText extends FrameLayout {

    /**
     * Style codes compared with editStyle, which is -1 when the attribute is absent, so a field
     * with no style matches none of them and its text is never reformatted.
     */
    private static int INPUT_STYLE_BANK_CARD = 1;
    private static int INPUT_STYLE_ID_CARD = 2;
    private static int INPUT_STYLE_PHONE_NUMBER = 0;
    /**
     * Created once in onWindowFocusChanged, added to rootGroup when an input gains focus and
     * removed when it loses it, so it only catches touches while editing.
     */
    public View transparentMask;
    //根布局, 用于添加透明遮罩
    public ViewGroup rootGroup;
    /**
     * Used only in the bank-card style; the code checks it for null before most uses.
     */
    public KeyBoardEditText keyboardEditText;
    public FrameLayout rightAddViewLayout;
    public TextView labelView;
    public EditText inputEditText;
    public View clearView;
    public TextView errorView;
    //分割线
    public TextView dividerLine;
    public String labelText;
    /**
     * Shared by both watchers: set to true just before a watcher writes formatted text back, so
     * the nested onTextChanged that setText triggers resets it to false instead of formatting
     * again.
     */
    public boolean textSyncing;

    public int editStyle;
    public EditFocusChangeListener focusListener;
    public FocusGainListener statisticsListener;
    public EditTouchListener editTouchListener;
    public MoveViewListener moveListener;
    /**
     * When false, the container itself is made focusable at inflation so it can take focus away
     * from the input; when true, this happens only once the plain input gains focus.
     */
    public boolean editFocusable;

    public TextChangeListener textChangeListener;

    static {
        a.c(-7502856605453962139L);
    }

    public FormEditText(Context context) {
        super(context);
    }

    public FormEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Every index read below is a position in this array, so reordering the array changes
        // which attribute each getter reads.
        TypedArray array = context.obtainStyledAttributes(attrs,
                new int[]{
                        android.R.attr.hint,
                        android.R.attr.maxLength,
                        android.R.attr.inputType,
                        R.attr.contentColor,
                        R.attr.editFocus,
                        R.attr.editStyle,
                        R.attr.error,
                        R.attr.label,
                        R.attr.labelColor,
                        R.attr.lineVisible
                });
        labelText = array.getString(7);
        String errorMessage = array.getString(6);
        int inputType = array.getInt(2, -1);
        String hint = array.getString(0);
        int maxLength = array.getInt(1, -1);
        editStyle = array.getInt(5, -1);
        editFocusable = array.getBoolean(4, false);
        boolean lineVisible = array.getBoolean(9, true);
        // The TypedArray must not be touched after recycle, so every value is copied into a local
        // or field first.
        array.recycle();
        // Attaching to this view makes the inflated children its descendants, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(a.d(R.layout.selfsettle_formedittext), this, true);
        if (!editFocusable) {
            setFocusable(true);
            setFocusableInTouchMode(true);
        }
        keyboardEditText = (KeyBoardEditText) findViewById(R.id.keyboard_input);
        labelView = (TextView) findViewById(R.id.label);
        inputEditText = (EditText) findViewById(R.id.input);
        clearView = findViewById(R.id.clear);
        errorView = (TextView) findViewById(R.id.error_message);
        dividerLine = (TextView) findViewById(R.id.edit_divider_line);
        rightAddViewLayout = (FrameLayout) findViewById(R.id.right_add_view_layout);
        // lineVisible defaults to true, so the divider shows unless the attribute says otherwise.
        if (lineVisible) {
            dividerLine.setVisibility(VISIBLE);
        } else {
            dividerLine.setVisibility(GONE);
        }
        // The divider's selected state marks focus; it starts unselected and the focus listeners
        // switch it.
        dividerLine.setSelected(false);
        labelView.setText(labelText);
        // -1 means the inputType attribute was absent, so the layout's own input type is kept.
        if (inputType != -1) {
            inputEditText.setInputType(inputType);
        }
        inputEditText.setHint(hint);
        errorView.setText(errorMessage);
        if (keyboardEditText != null) {
            keyboardEditText.setHint(hint);
        }
        // Wrapping over at most three lines, instead of one horizontally scrolling line, is what
        // lets the plain input scroll vertically, which its touch listener handles.
        inputEditText.setSingleLine(false);
        inputEditText.setHorizontallyScrolling(false);
        inputEditText.setMaxLines(3);
        inputEditText.setVerticalScrollBarEnabled(true);
        // A positive maxLength installs the same length filter on both inputs; otherwise an empty
        // filter array replaces any filters set by the layout.
        if (maxLength > 0) {
            inputEditText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxLength),
            });
            if (keyboardEditText != null) {
                keyboardEditText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(maxLength),
                });
            }
        } else {
            inputEditText.setFilters(new InputFilter[]{
            });
            if (keyboardEditText != null) {
                keyboardEditText.setFilters(new InputFilter[]{
                });
            }
        }
        // Only the bank-card style with a keyboard input present hides the plain input; other
        // styles leave the keyboard input's visibility as the layout set it.
        if (editStyle == INPUT_STYLE_BANK_CARD && keyboardEditText != null) {
            inputEditText.setVisibility(GONE);
            keyboardEditText.setVisibility(VISIBLE);
        } else {
            inputEditText.setVisibility(VISIBLE);
        }
        keyboardEditText.setMaxLines(3);
        setupListeners();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void setupListeners() {
        // These listeners are attached only when the keyboard input is the visible, active field,
        // which the visibility switch above has just decided.
        if (editStyle == INPUT_STYLE_BANK_CARD && keyboardEditText != null && keyboardEditText.getVisibility() == VISIBLE) {
            keyboardEditText.setListener(new KeyBoardEditText.MoveListener() {
                @Override
                public void onMove() {
                    MoveViewListener moveListener2 = moveListener;
                    if (moveListener2 != null) {
                        // Reports where the custom keyboard's top edge lands on screen, as
                        // computed by computeKeyboardTop.
                        moveListener2.onViewMoved(computeKeyboardTop());
                    }
                }
            });
            keyboardEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextUtils.isEmpty(s)) {
                        clearView.setVisibility(GONE);
                    } else {
                        if (keyboardEditText.isFocused()) {
                            clearView.setVisibility(VISIBLE);
                        }
                        if (keyboardEditText.isFocused() && errorView.getVisibility() == VISIBLE) {
                            errorView.setVisibility(GONE);
                        }
                        // Index just past the inserted characters in the unformatted text, used as
                        // the starting point for the new cursor position.
                        int cursorPos = start + count;
                        String cardNo = PhoneNumberFormatter.formatGroupedBy4(getText());
                        // On a user edit the flag is false: it is set, the formatted text is
                        // written back, and that setText re-enters this method with the flag true,
                        // which only resets it.
                        if (!textSyncing) {
                            textSyncing = true;
                            if (cardNo == null) {
                                return;
                            }
                            keyboardEditText.setText(cardNo);
                            // If the character just before the cursor in the formatted text is a
                            // space, a deletion moves the cursor back and an insertion moves it
                            // forward. With cardNo "1234 5678" and cursorPos 5, the character at 4
                            // is a space, so a deletion leaves the cursor at 4 and an insertion at
                            // 6.
                            if (cursorPos < cardNo.length() && cursorPos < s.length()) {
                                if (before > 0 && (cursorPos - 1) >= 0 && cardNo.charAt(cursorPos - 1) == ' ') {
                                    cursorPos--;
                                } else if ((cursorPos - 1) >= 0 && cardNo.charAt(cursorPos - 1) == ' ') {
                                    cursorPos++;
                                }
                                keyboardEditText.setSelection(cursorPos);
                            } else {
                                // When the old cursor is at or past either string's end it goes to
                                // the end of the formatted text.
                                keyboardEditText.setSelection(cardNo.length());
                            }
                        } else {
                            textSyncing = false;
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    TextChangeListener textChangeListener2 = textChangeListener;
                    if (textChangeListener2 != null) {
                        textChangeListener2.afterTextChange(s);
                    }
                }
            });
            keyboardEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
                public void onFocusChange(View v, final boolean hasFocus) {
                    // The statistics callback fires only on gaining focus, never on losing it.
                    if (hasFocus && statisticsListener != null) {
                        statisticsListener.onFocusGained();
                    }
                    // The clear button is updated after 100 ms, using the focus state captured
                    // here and the text as it is when the delay ends.
                    keyboardEditText.postDelayed(new Runnable() {
                        public void run() {
                            clearView.setVisibility((TextUtils.isEmpty(keyboardEditText.getText()) || !hasFocus) ? GONE : VISIBLE);
                        }
                    }, 100);
                    if (hasFocus) {
                        dividerLine.setSelected(true);
                        if (errorView.getVisibility() == VISIBLE) {
                            errorView.setVisibility(GONE);
                        }
                        keyboardEditText.requestFocus();
                        if (!keyboardEditText.isKeyboardShowing()) {
                            keyboardEditText.showKeyboard();
                        }
                        // The mask covers the root view so a touch anywhere else reaches its
                        // listener, which dismisses this keyboard.
                        if (transparentMask != null && rootGroup != null) {
                            rootGroup.addView(transparentMask);
                        }
                        return;
                    }
                    // Losing focus reverses each step of the gain path: divider deselected,
                    // keyboard dismissed, mask removed.
                    dividerLine.setSelected(false);
                    keyboardEditText.clearFocus();
                    keyboardEditText.dismissKeyboard();
                    if (transparentMask != null && rootGroup != null) {
                        rootGroup.removeView(transparentMask);
                    }
                }
            });
        }
        // Watches the plain input for every style. Only styles 0, 1 and 2 reformat the text; for
        // any other editStyle this only toggles the clear and error views.
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    clearView.setVisibility(GONE);
                } else {
                    if (inputEditText.isFocused()) {
                        clearView.setVisibility(VISIBLE);
                    }
                    if (inputEditText.isFocused() && errorView.getVisibility() == VISIBLE) {
                        errorView.setVisibility(GONE);
                    }
                    int cursorPos = start + count;
                    String cardNo = null;
                    String editRawText2 = getText();
                    if (editStyle == INPUT_STYLE_BANK_CARD) {
                        cardNo = PhoneNumberFormatter.formatGroupedBy4(editRawText2);
                    } else if (editStyle == INPUT_STYLE_ID_CARD) {
                        cardNo = PhoneNumberFormatter.formatGroupedBy6(editRawText2);
                    } else if (editStyle == INPUT_STYLE_PHONE_NUMBER) {
                        cardNo = PhoneNumberFormatter.formatPhoneNumber(editRawText2);
                    }
                    // Same write-back and cursor rule as the keyboard watcher, with the formatter
                    // picked by editStyle: groups of 4 for bank card, 6 for ID card, phone
                    // formatting for phone number.
                    if ((editStyle == INPUT_STYLE_BANK_CARD || editStyle == INPUT_STYLE_ID_CARD || editStyle == INPUT_STYLE_PHONE_NUMBER) && !textSyncing) {
                        textSyncing = true;
                        if (cardNo == null) {
                            return;
                        }
                        inputEditText.setText(cardNo);
                        if (cursorPos < cardNo.length() && cursorPos < s.length()) {
                            if (before > 0 && (cursorPos - 1) >= 0 && cardNo.charAt(cursorPos - 1) == ' ') {
                                cursorPos--;
                            } else if ((cursorPos - 1) >= 0 && cardNo.charAt(cursorPos - 1) == ' ') {
                                cursorPos++;
                            }
                            inputEditText.setSelection(cursorPos);
                        } else {
                            inputEditText.setSelection(cardNo.length());
                        }
                    } else if (textSyncing) {
                        textSyncing = false;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                TextChangeListener textChangeListener2 = textChangeListener;
                if (textChangeListener2 != null) {
                    textChangeListener2.afterTextChange(s);
                }
            }
        });
        inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // The external focus listener is told about both gain and loss, and only for the
                // plain input.
                if (focusListener != null) {
                    focusListener.onFocusChanged(hasFocus);
                }
                if (hasFocus && statisticsListener != null) {
                    statisticsListener.onFocusGained();
                }
                // Unlike the keyboard path, the clear button is updated at once here.
                clearView.setVisibility((TextUtils.isEmpty(inputEditText.getText()) || !hasFocus) ? GONE : VISIBLE);
                if (hasFocus) {
                    dividerLine.setSelected(true);
                    if (errorView.getVisibility() == VISIBLE) {
                        errorView.setVisibility(GONE);
                    }
                    // With editFocus set, the container becomes focusable only after the first
                    // focus, so it can later take focus when the input clears it.
                    if (editFocusable) {
                        setFocusable(true);
                        setFocusableInTouchMode(true);
                    }
                    inputEditText.requestFocus();
                    UiUtils2.showKeyboard(inputEditText);
                    if (transparentMask != null && rootGroup != null) {
                        rootGroup.addView(transparentMask);
                        return;
                    }
                    return;
                }
                dividerLine.setSelected(false);
                inputEditText.clearFocus();
                UiUtils2.hideKeyboard(inputEditText);
                if (transparentMask != null && rootGroup != null) {
                    rootGroup.removeView(transparentMask);
                }
            }
        });
        inputEditText.setOnTouchListener(new OnTouchListener() {
            @SuppressLint({"ClickableViewAccessibility"})
            public boolean onTouch(View v, MotionEvent event) {
                // A scrollable multi-line field (up to 3 lines) keeps the parent from intercepting
                // the gesture. ACTION_UP or ACTION_CANCEL hands it back.
                if (v.canScrollVertically(-1) || v.canScrollVertically(1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // The external listener's result becomes this listener's return value, so
                // returning true consumes the event before the EditText handles it.
                if (editTouchListener != null) {
                    return editTouchListener.onEditTouch(v, event);
                }
                return false;
            }
        });
        // Enlarges the clear button's tappable area by the dp_5 dimension.
        UiUtils2.expandTouchArea(clearView, getResources().getDimension(R.dimen.dp_5));
        clearView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // In the bank-card style the keyboard input is emptied and refocused so typing can
                // continue; otherwise emptying the plain input lets its watcher hide the clear
                // button.
                if (editStyle == INPUT_STYLE_BANK_CARD && keyboardEditText != null) {
                    keyboardEditText.setText("");
                    clearView.setVisibility(GONE);
                    keyboardEditText.requestFocus();
                    return;
                }
                inputEditText.setText("");
            }
        });
        // A touch on the container outside the label area clears the plain input's focus; false is
        // always returned so normal touch handling still runs.
        setOnTouchListener(new OnTouchListener() {
            @SuppressLint({"ClickableViewAccessibility"})
            public boolean onTouch(View v, MotionEvent event) {
                FormEditText formEditText = FormEditText.this;
                if (isTouchOutsideLabel(formEditText, event, formEditText.getContext())) {
                    inputEditText.clearFocus();
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * The view's bottom edge in screen coordinates minus the custom keyboard's height, floored at
     * 0. With a top of 1200 and a height of 100, a 600 px keyboard gives 700, and a 1500 px
     * keyboard gives 0.
     */
    private int computeKeyboardTop() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        int top = location[1] + getHeight();
        int keyboardTop = top - keyboardEditText.getKeyboardHeight();
        if (keyboardTop > 0) {
            return keyboardTop;
        }
        return 0;
    }

    /**
     * Compares the event's x and y with the view's window bounds. A point is outside if it lies at
     * or left of left plus the label width, at or past the right edge, or at or beyond the top or
     * bottom. With left 0, width 500 and a 120 px label, x 100 is outside and x 300 is inside when
     * y is within the height.
     */
    public boolean isTouchOutsideLabel(View parentView, MotionEvent event, Context context) {
        int[] parentLocation = {0, 0};
        parentView.getLocationInWindow(parentLocation);
        int top = parentLocation[1];
        int left = parentLocation[0];
        int right = left + parentView.getWidth();
        int bottom = top + parentView.getHeight();
        if (left + labelView.getWidth() >= event.getX() || event.getX() >= right || top >= event.getY() || event.getY() >= bottom) {
            return true;
        }
        return false;
    }

    /**
     * The root view is captured each time the window regains focus, but the mask and its listener
     * are built only once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            rootGroup = (ViewGroup) getRootView();
            if (transparentMask == null) {
                transparentMask = new View(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                transparentMask.setBackgroundColor(getResources().getColor(R.color.biz_transparent));
                transparentMask.setLayoutParams(params);
                transparentMask.setOnTouchListener(new OnTouchListener() {
                    @SuppressLint({"ClickableViewAccessibility"})
                    public boolean onTouch(View v, MotionEvent event) {
                        FormEditText formEditText = FormEditText.this;
                        if (isTouchOutsideLabel(formEditText, event, formEditText.getContext())) {
                            // Dismisses whichever keyboard belongs to the active input and drops
                            // its focus, which lets that input's focus listener remove the mask.
                            if (editStyle != INPUT_STYLE_BANK_CARD || keyboardEditText == null) {
                                UiUtils2.hideKeyboard(inputEditText);
                                inputEditText.clearFocus();
                            } else {
                                keyboardEditText.dismissKeyboard();
                                clearView.setVisibility(GONE);
                                keyboardEditText.clearFocus();
                            }
                        }
                        // Returning false leaves the touch unconsumed, so it can reach the views
                        // under the mask.
                        return false;
                    }
                });
            }
        }
    }

    public void setLineVisible(boolean show) {
        if (show) {
            dividerLine.setVisibility(VISIBLE);
        } else {
            dividerLine.setVisibility(GONE);
        }
    }

    /**
     * Empty text fails. In the phone style the text must also be exactly 11 characters once spaces
     * are removed, so "123 4567 8901" passes and "123 4567" fails. Failure selects the input and
     * shows the error view; success hides it.
     */
    public boolean checkValid() {
        boolean result = !TextUtils2.isEmpty(getText());
        if (result && editStyle != -1 && editStyle == INPUT_STYLE_PHONE_NUMBER && getText().replace(" ", "").length() != 11) {
            result = false;
        }
        if (!result) {
            inputEditText.setSelected(true);
            errorView.setVisibility(VISIBLE);
        }
        if (result && errorView.getVisibility() == VISIBLE) {
            errorView.setVisibility(GONE);
        }
        return result;
    }

    /**
     * Returns the input that currently holds the text, following the same rule as getText.
     */
    public EditText getEditText() {
        if (editStyle != INPUT_STYLE_BANK_CARD || keyboardEditText == null) {
            return inputEditText;
        }
        return keyboardEditText;
    }

    /**
     * Never returns null: an empty or missing editable becomes "".
     */
    public String getText() {
        if (editStyle == INPUT_STYLE_BANK_CARD && keyboardEditText != null) {
            return TextUtils.isEmpty(keyboardEditText.getText()) ? "" : keyboardEditText.getText().toString();
        }
        if (inputEditText.getText() == null) {
            return "";
        }
        return inputEditText.getText().toString();
    }

    /**
     * Delegates the blank check to TextUtils2 on the active input's text.
     */
    public boolean isEmptyText() {
        return TextUtils2.isBlank(getText());
    }

    public String getTextLabel() {
        return labelText;
    }

    /**
     * Sets only the plain input's hint; the keyboard input keeps the hint from the attribute.
     */
    public void setContentViewHint(String hint) {
        inputEditText.setHint(hint);
    }

    public void setErrorMsg(String errorMsg) {
        errorView.setText(errorMsg);
    }

    /**
     * Shows the error view with whatever text setErrorMsg or the error attribute last set.
     */
    public void setErrorViewState() {
        errorView.setVisibility(VISIBLE);
    }

    public void setOnEditTextTouchListener(EditTouchListener listener) {
        editTouchListener = listener;
    }

    public void setOnEditTextFocusChangeListener(EditFocusChangeListener listener) {
        focusListener = listener;
    }

    /**
     * Writing through setText fires the active input's watcher, so the text is reformatted for the
     * styles that format.
     */
    public void setText(CharSequence text) {
        if (editStyle == INPUT_STYLE_BANK_CARD && keyboardEditText != null) {
            keyboardEditText.setText(text);
        } else {
            inputEditText.setText(text);
        }
    }

    /**
     * Redirected so key events are heard on the plain input rather than on this container.
     */
    @Override
    public void setOnKeyListener(View.OnKeyListener l) {
        inputEditText.setOnKeyListener(l);
    }

    public void setMoveViewListener(MoveViewListener listener) {
        moveListener = listener;
    }

    /**
     * Does nothing if the layout has no right-side container; otherwise shows it and appends the
     * view.
     */
    public void addRightView(View rightView) {
        if (rightAddViewLayout == null) {
            return;
        }
        rightAddViewLayout.setVisibility(VISIBLE);
        rightAddViewLayout.addView(rightView);
    }

    public void setLabelViewText(String text) {
        labelView.setText(text);
    }

    public void setTextChangeListener(TextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setStatisticsListener(FocusGainListener listener) {
        statisticsListener = listener;
    }

    /**
     * Called after every change to either input, including the rewrite made by formatting.
     */
    public interface TextChangeListener {
        void afterTextChange(Editable editable);
    }

    /**
     * Receives the on-screen top of the custom keyboard, floored at 0.
     */
    public interface MoveViewListener {
        void onViewMoved(int keyboardTop);
    }

    /**
     * Its return value decides whether the plain input's touch is consumed.
     */
    public interface EditTouchListener {
        boolean onEditTouch(View view, MotionEvent motionEvent);
    }

    /**
     * Notified on both focus gain and loss of the plain input only.
     */
    public interface EditFocusChangeListener {
        void onFocusChanged(boolean hasFocus);
    }

    /**
     * Notified when either input gains focus.
     */
    public interface FocusGainListener {
        void onFocusGained();
    }
}
