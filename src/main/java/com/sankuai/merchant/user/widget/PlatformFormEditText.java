/*
 * Builds a labelled form input row: a label, an EditText, a clear button, an error message and a
 * divider, inflated from a layout and set up from XML attributes in initAttributes, which then
 * wires listeners in bindListeners. Typing drives a TextWatcher that switches bold text and the
 * clear button, hides a visible error, and for formatType 0, 1 or 2 rewrites the text through
 * GroupingFormatter; the formatting flag makes the watcher skip the callback caused by its own
 * rewrite. Focus changes show or hide the keyboard and add or remove a transparent full-window
 * overlay created in onWindowFocusChanged, and touching that overlay outside this widget clears
 * focus. Most methods first ask PatchProxy, and when it dispatches the call the rest of the body
 * is skipped.
 */
package com.sankuai.merchant.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.GroupingFormatter;
import unnamed.TextUtils2;
import unnamed.UiUtils2;

public class PlatformFormEditText extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView labelView;
    public EditText editText;
    public View clearView;
    public TextView errorView;
    public TextView dividerLine;
    /**
     * Root view of the window, captured in onWindowFocusChanged; the overlay is added to and
     * removed from it.
     */
    public ViewGroup rootContainer;
    /**
     * Built once, on the first window focus gain; until then it is null and the focus listener
     * leaves the root alone.
     */
    public View overlayView;
    public EditFocusChangeListener mEditFocusChangeListener;
    public String textLabel;
    //格式化后回写文本时，用于跳过由回写触发的下一次格式化
    public boolean formatting;
    public FrameLayout rightContainer;
    public FrameLayout leftContainer;
    public Guideline guideline;
    /**
     * When true, the text is drawn bold while non-empty and in the regular typeface once empty.
     */
    public boolean bold;
    /**
     * From editFocus; when true the wrapper becomes focusable only on the EditText's first focus
     * gain, otherwise it is made focusable at construction.
     */
    public boolean editFocusable;
    public StatisticsListener statisticsListener;
    public TextChangeListener textChangeListener;

    /**
     * -1 when the attribute is absent; 0, 1 and 2 select formatThree, formatSix and formatFour,
     * and any other value leaves the text unformatted.
     */
    public int formatType;

    static {
        a.c(7693671228765278184L);
    }

    public interface TextChangeListener {
        void afterTextChange(Editable s);
    }

    public interface StatisticsListener {
        void onFocus();
    }

    public interface EditFocusChangeListener {
        void onFocusChanged(boolean hasFocus);
    }


    public PlatformFormEditText(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 11793407)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect,
                    11793407);
        }
    }

    public PlatformFormEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 8805136)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect,
                    8805136);
        }
    }

    public PlatformFormEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 16418623)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect,
                    16418623);
        } else {
            initAttributes(context, attrs);
        }
    }


    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 11893510)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect,
                    11893510);
            return;
        }
        // The getters below read by position in this array, so 6 is edit_label, 7 is error and 12
        // is user_inputStyle; reordering the array means renumbering every getter.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                new int[]{
                        android.R.attr.hint,
                        android.R.attr.singleLine,
                        android.R.attr.maxLength,
                        android.R.attr.inputType,
                        R.attr.contentColor,
                        R.attr.editFocus,
                        R.attr.edit_label,
                        R.attr.error,
                        R.attr.guideLinePercent,
                        R.attr.isBold,
                        R.attr.labelColor,
                        R.attr.lineVisible,
                        R.attr.user_inputStyle});

        textLabel = ta.getString(6);
        String errorMsg = ta.getString(7);

        // Absent attributes keep the inflated field's own input type (-1), and fall back to no
        // length limit (-1) and no formatting (-1).
        int inputType = ta.getInt(3, -1);
        String hint = ta.getString(0);
        int maxLength = ta.getInt(2, -1);
        formatType = ta.getInt(12, -1);

        editFocusable = ta.getBoolean(5, false);
        boolean showLine = ta.getBoolean(11, true);
        // Fraction handed to setGuideLinePercent when guideLinePercent is not set.
        float linePercent = ta.getFloat(8, 0.20896f);
        bold = ta.getBoolean(9, false);

        boolean singleLine = ta.getBoolean(1, false);
        // Recycled before inflation, so every attribute has to be read above this point.
        ta.recycle();

        // Attaches the inflated children to this FrameLayout, which is why the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(a.d(R.layout.user_platform_form_edittext), this, true);

        // Without editFocus the wrapper can hold focus from the start; with it, the focus listener
        // turns this on later.
        if (!editFocusable) {
            setFocusable(true);
            setFocusableInTouchMode(true);
        }
        labelView = (TextView) findViewById(R.id.label);
        editText = (EditText) findViewById(R.id.input);
        clearView = findViewById(R.id.clear);
        errorView = (TextView) findViewById(R.id.error_message);
        dividerLine = (TextView) findViewById(R.id.edit_divider_line);
        rightContainer = (FrameLayout) findViewById(R.id.right_add_view_layout);
        leftContainer = (FrameLayout) findViewById(R.id.left_add_view_layout);
        guideline = (Guideline) findViewById(R.id.edit_vertical_guide_line);
        setGuideLinePercent(linePercent);
        if (showLine) {
            dividerLine.setVisibility(VISIBLE);
        } else {
            dividerLine.setVisibility(GONE);
        }
        // Starts in the unselected, unfocused look; the focus listener selects the divider while
        // the EditText has focus.
        dividerLine.setSelected(false);
        labelView.setText(textLabel);
        // -1 means the attribute was absent, so the input type set in the layout is kept.
        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        editText.setHint(hint);
        errorView.setText(errorMsg);
        // Single-line mode scrolls sideways in one line; otherwise the field grows to at most
        // three lines and scrolls vertically.
        if (singleLine) {
            editText.setSingleLine();
            editText.setMaxLines(1);
            editText.setHorizontallyScrolling(true);
            editText.setVerticalScrollBarEnabled(false);
        } else {
            editText.setSingleLine(false);
            editText.setMaxLines(3);
            editText.setHorizontallyScrolling(false);
            editText.setVerticalScrollBarEnabled(true);
        }

        // A positive maxLength installs a length filter; zero or -1 sets an empty filter array,
        // replacing any filters from the layout.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            editText.setFilters(new InputFilter[]{});
        }
        // Starts in the regular typeface; onTextChanged switches to bold only when bold is set and
        // text is present.
        editText.setTypeface(Typeface.DEFAULT);
        bindListeners();
    }

    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1775403)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1775403);
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs for every edit, including those made by setText, the clear button and the
            // formatting rewrite below.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    if (bold) {
                        editText.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    // The clear button appears only while the field has focus; text set while
                    // unfocused leaves it as it is.
                    if (editText.isFocused()) {
                        clearView.setVisibility(View.VISIBLE);
                    }

                    if (editText.isFocused() && errorView != null && errorView.getVisibility() == View.VISIBLE) {
                        errorView.setVisibility(View.GONE);
                    }

                    String current = getText();

                    // Stays null when formatType is not 0, 1 or 2.
                    String text = null;
                    if (formatType == 1) {
                        text = GroupingFormatter.formatSix(current);
                    } else if (formatType == 2) {
                        text = GroupingFormatter.formatFour(current);
                    } else if (formatType == 0) {
                        text = GroupingFormatter.formatThree(current);
                    }

                    // The nested call caused by editText.setText(text) arrives with formatting
                    // true; it only resets the flag, so the rewritten text is not formatted again
                    // and the watcher does not recurse.
                    if (formatType != 1 && formatType != 2 && formatType != 0 || formatting) {
                        //跳过由格式化回写触发的这一次回调
                        if (formatting) {
                            formatting = false;
                        }
                    } else {
                        //格式化
                        formatting = true;

                        if (text == null) {
                            return;
                        }
                        // Re-enters this watcher before returning, which is the call the flag
                        // above skips.
                        editText.setText(text);
                        //计算后的光标位置
                        int selection = start + count;

                        // Inside both the old and the formatted text, the cursor is moved around
                        // separators: deleting one character at start 5 (before 1, count 0) gives
                        // selection 5, and a space at formatted index 4 moves it back to 4;
                        // inserting one at start 4 (before 0, count 1) also gives 5, and a space
                        // at 4 moves it forward to 6.
                        if (selection < (text.length()) && selection < s.length()) {
                            if (before > 0 && selection - 1 >= 0 && text.charAt(selection - 1) == ' ') {
                                editText.setSelection(selection - 1);
                            } else if ((selection - 1 >= 0) && text.charAt(selection - 1) == ' ') {
                                editText.setSelection(selection + 1);
                            } else {
                                editText.setSelection(selection);
                            }
                        } else {
                            // Past either end, the cursor is clamped to the shorter of the old and
                            // formatted lengths.
                            if (text.length() > s.length()) {
                                editText.setSelection(s.length());
                            } else {
                                editText.setSelection(text.length());
                            }
                        }
                    }
                } else {
                    // Empty text hides the clear button whatever the focus, and restores the
                    // regular typeface when bold is set.
                    if (bold) {
                        editText.setTypeface(Typeface.DEFAULT);
                    }
                    clearView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For formatting types this runs after onTextChanged has placed the cursor, and
                // moves it to the end of the text.
                if (formatType == 1 || formatType == 2 || formatType == 0) {
                    if (editText.getText() != null) {
                        editText.setSelection(editText.getText().length());
                    }
                }
                // The formatting rewrite calls this watcher too, so the listener also hears that
                // change.
                if (textChangeListener == null) {
                    return;
                }
                textChangeListener.afterTextChange(s);
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mEditFocusChangeListener != null) {
                    mEditFocusChangeListener.onFocusChanged(hasFocus);
                }

                // statisticsListener is told only about gaining focus, never about losing it.
                if (hasFocus && statisticsListener != null) {
                    statisticsListener.onFocus();
                }

                final boolean shouldShowClearBtn;
                // The clear button shows only when the field is both focused and non-empty.
                if (!TextUtils.isEmpty(editText.getText()) && hasFocus) {
                    shouldShowClearBtn = true;
                } else {
                    shouldShowClearBtn = false;
                }
                clearView.setVisibility(shouldShowClearBtn ? View.VISIBLE : View.GONE);
                if (hasFocus) {
                    dividerLine.setSelected(true);
                    if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
                        errorView.setVisibility(GONE);
                    }
                    // With editFocus, this first focus gain is when the wrapper becomes focusable.
                    if (editFocusable) {
                        setFocusable(true);
                        setFocusableInTouchMode(true);
                    }
                    editText.requestFocus();
                    UiUtils2.showKeyboard(editText);
                    // Added on each gain and removed on each loss; both are skipped until
                    // onWindowFocusChanged has built the overlay.
                    if (overlayView != null && null != rootContainer) {
                        rootContainer.addView(overlayView);
                    }
                } else {
                    dividerLine.setSelected(false);
                    editText.clearFocus();
                    UiUtils2.hideKeyboard(editText);
                    if (overlayView != null && null != rootContainer) {
                        rootContainer.removeView(overlayView);
                    }
                }
            }
        });

        UiUtils2.expandTouchArea(clearView, getResources().getDimension(R.dimen.dp_5));
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing re-runs onTextChanged with empty text, which hides this button again.
                editText.setText("");
            }
        });

        // Touches on the wrapper outside the input area, such as over the label, drop EditText
        // focus; returning false leaves the event unconsumed for normal handling.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isTouchOutside(v, event, getContext())) {
                    editText.clearFocus();
                }
                return false;
            }
        });
    }

    /**
     * Each call appends another child and shows the container; nothing happens if the layout has
     * no such container.
     */
    public void addRightView(View rightView) {
        if (PatchProxy.isSupport(new Object[]{rightView}, this, changeQuickRedirect, 3835228)) {
            PatchProxy.accessDispatch(new Object[]{rightView}, this, changeQuickRedirect,
                    3835228);
            return;
        }
        if (rightContainer == null) {
            return;
        }
        rightContainer.setVisibility(VISIBLE);
        rightContainer.addView(rightView);
    }


    /**
     * The hit area is v's screen rectangle with the label's width cut off the left side, and the
     * edges count as outside. The event's raw coordinates are compared against screen
     * coordinates.
     */
    public boolean isTouchOutside(View v, MotionEvent event, Context context) {
        if (PatchProxy.isSupport(new Object[]{v, event, context}, this, changeQuickRedirect, 431030)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event, context}, this, changeQuickRedirect,
                    431030);
        } else {
            int[] outLocation = {0, 0};
            v.getLocationOnScreen(outLocation);
            int left = outLocation[0];
            int top = outLocation[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            left = left + labelView.getWidth();
            // For example, with v at screen x 100, width 600 and a label 150 wide, x counts as
            // inside only when it is strictly between 250 and 700.
            return !(event.getRawX() > (float) left && event.getRawX() < (float) right && event.getRawY() > (float) top && event.getRawY() < (float) bottom);
        }
    }

    public boolean isTextValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16665531)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    16665531);
        }
        return TextUtils2.isBlank(getText());
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Never returns null: a missing Editable yields an empty string, so the watcher's formatter
     * always gets a string.
     */
    public String getText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5520722)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    5520722);
        }

        if (editText.getText() == null) {
            return "";
        }
        return editText.getText().toString();
    }

    public String getTextLabel() {
        return textLabel;
    }


    public void setContentViewHint(String hint) {
        if (PatchProxy.isSupport(new Object[]{hint}, this, changeQuickRedirect, 9049012)) {
            PatchProxy.accessDispatch(new Object[]{hint}, this, changeQuickRedirect, 9049012);
            return;
        }
        editText.setHint(hint);
    }

    /**
     * Changes only the message; setErrorViewState shows it, and typing or focusing the field hides
     * it again.
     */
    public void setErrorMsg(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 10480428)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 10480428);
            return;
        }
        errorView.setText(msg);
    }

    public void setErrorViewState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14738926)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14738926);
            return;
        }
        errorView.setVisibility(VISIBLE);
    }

    public void setLabelViewText(String labelViewText) {
        if (PatchProxy.isSupport(new Object[]{labelViewText}, this, changeQuickRedirect, 1956601)) {
            PatchProxy.accessDispatch(new Object[]{labelViewText}, this, changeQuickRedirect,
                    1956601);
            return;
        }
        labelView.setText(labelViewText);
    }

    public void setOnEditTextFocusChangeListener(EditFocusChangeListener editFocusChangeListener) {
        this.mEditFocusChangeListener = editFocusChangeListener;
    }

    /**
     * Each window focus gain captures the root view anew, while the overlay is built only once and
     * reused; it fills the root, is transparent, and a touch outside this widget hides the
     * keyboard and clears EditText focus, which makes the focus listener remove it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 7534416)) {
            PatchProxy.accessDispatch(new Object[]{hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect,
                    7534416);
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            rootContainer = (ViewGroup) getRootView();
            if (overlayView == null) {
                overlayView = new View(getContext());
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                overlayView.setBackgroundColor(getResources().getColor(R.color.biz_transparent));
                overlayView.setLayoutParams(params);
                overlayView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (isTouchOutside(PlatformFormEditText.this, event, getContext())) {
                            UiUtils2.hideKeyboard(editText);
                            editText.clearFocus();
                        }
                        // Returning false leaves the touch unconsumed, so it can still reach the
                        // views beneath the overlay.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Sets the guideline's position as a fraction of its ConstraintLayout parent; before the
     * guideline is bound it does nothing.
     */
    public void setGuideLinePercent(float percent) {
        if (PatchProxy.isSupport(new Object[]{percent}, this, changeQuickRedirect, 1035077)) {
            PatchProxy.accessDispatch(new Object[]{percent}, this, changeQuickRedirect,
                    1035077);
            return;
        }
        if (guideline != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
            params.guidePercent = percent;
            guideline.setLayoutParams(params);
        }
    }

    public void setLineVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{visible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 1864341)) {
            PatchProxy.accessDispatch(new Object[]{visible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect,
                    1864341);
            return;
        }
        if (visible) {
            dividerLine.setVisibility(VISIBLE);
        } else {
            dividerLine.setVisibility(GONE);
        }
    }

    public void setStatisticsListener(StatisticsListener statisticsListener) {
        this.statisticsListener = statisticsListener;
    }

    public void setText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 13762399)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 13762399);
            return;
        }
        editText.setText(text);
    }

    /**
     * Installs the listener on the inner EditText rather than on this wrapper, so it sees the keys
     * typed into the field.
     */
    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        if (PatchProxy.isSupport(new Object[]{onKeyListener}, this, changeQuickRedirect, 1618089)) {
            PatchProxy.accessDispatch(new Object[]{onKeyListener}, this, changeQuickRedirect,
                    1618089);
            return;
        }
        editText.setOnKeyListener(onKeyListener);
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }
}
