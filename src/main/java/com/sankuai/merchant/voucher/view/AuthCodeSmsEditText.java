/*
 * Compound input field for an SMS verification code: a FrameLayout that inflates an EditText, a
 * clear button and a send-code button, configures them from XML attributes, and reports events to
 * optional listener interfaces. Construction reads the attributes, then wires a text watcher and
 * the focus, click and touch handlers; after that the view reacts only to user events and to calls
 * from its host. Gaining window focus captures the root view and lazily creates a transparent
 * full-size mask; focus changes of the EditText add or remove that mask, show or hide the soft
 * keyboard and toggle the clear button. When the host calls startCountDown, the send button is
 * disabled for a 60-second countdown driven by an inner CountDownTimer subclass, whose counting
 * flag also decides the button state, and detaching from the window cancels the countdown and
 * restores the button. Nearly every method first asks PatchProxy whether it supports the call and,
 * if so, dispatches there and skips its own body.
 */
package com.sankuai.merchant.voucher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Locale;

/**
 * The public child-view fields are assigned only in initAttributes, so they stay null until the
 * three-argument constructor has run its body.
 */
public class AuthCodeSmsEditText extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public EditText editText;
    public View clearView;
    /**
     * When true, the text turns bold while the field has content and returns to the default
     * typeface when it is emptied.
     */
    public boolean boldText;
    /**
     * Full-size transparent view created on the first window focus gain; it is added to
     * contentContainer while the EditText is focused.
     */
    public View maskView;
    /**
     * Root view of this view's window, captured in onWindowFocusChanged; while it is null, focus
     * changes add or remove no mask.
     */
    public ViewGroup contentContainer;
    public TextView sendSmsButton;
    /**
     * From the ac_editFocus attribute. When false the frame itself is made focusable at
     * construction; when true it becomes focusable only once the EditText gains focus.
     */
    public boolean editFocus;
    public FocusChangeListener focusChangeListener;
    public AuthCodeSmsListener authCodeSmsListener;
    public TextChangeListener textChangeListener;
    public StatisticsListener statisticsListener;
    /**
     * Created on the first startTimer call and reused afterwards; null until then.
     */
    public CodeCountDownTimer countDownTimer;

    static {
        a.c(2510152610363918924L);
    }

    /**
     * Delegates to the two-argument constructor with no attributes; the PatchProxy check below
     * runs only after the whole chain, initialization included, has completed.
     */
    public AuthCodeSmsEditText(@NonNull Context context) {
        this(context, null);
        Object[] params = {context};
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 14115219)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 14115219);
        }
    }

    /**
     * Delegates with defStyleAttr 0.
     */
    public AuthCodeSmsEditText(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] params = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 5004168)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 5004168);
        }
    }

    public AuthCodeSmsEditText(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Object[] params = {context, attributeSet, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        // When dispatched, this returns before countDownTimer is reset and before initAttributes,
        // so no child view is set up.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 15757918)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 15757918);
            return;
        }
        this.countDownTimer = null;
        initAttributes(context, attributeSet);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        Object[] params = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 3458104)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 3458104);
            return;
        }
        // The position in this array is the index used by the getters below: 0 hint, 1 singleLine,
        // 2 maxLength, 3 inputType, 5 ac_editFocus, 6 ac_isBold.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{android.R.attr.hint, android.R.attr.singleLine, android.R.attr.maxLength, android.R.attr.inputType, R.attr.ac_contentColor, R.attr.ac_editFocus, R.attr.ac_isBold, R.attr.inputStyle});
        // Defaults apply when an attribute is absent: inputType 0, maxLength -1, the booleans
        // false, and a null hint.
        int inputType = obtainStyledAttributes.getInt(3, 0);
        String hint = obtainStyledAttributes.getString(0);
        int maxLength = obtainStyledAttributes.getInt(2, -1);
        this.editFocus = obtainStyledAttributes.getBoolean(5, false);
        this.boldText = obtainStyledAttributes.getBoolean(6, false);
        boolean singleLine = obtainStyledAttributes.getBoolean(1, false);
        // Inflated with attachToRoot true, so the children become children of this frame, which
        // the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(a.d(R.layout.voucher_auth_code_edit_text_layout), this, true);
        // All values were read above; the TypedArray must not be used after it is recycled.
        obtainStyledAttributes.recycle();
        if (!this.editFocus) {
            setFocusable(true);
            setFocusableInTouchMode(true);
        }
        // The casts require the input id to be an EditText and the send button id to be a TextView
        // in the inflated layout.
        this.editText = (EditText) findViewById(R.id.input);
        this.clearView = findViewById(R.id.clear);
        TextView textView = (TextView) findViewById(R.id.send_sms_btn);
        this.sendSmsButton = textView;
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.voucher_auth_code_send_bg));
        this.editText.setInputType(inputType);
        this.editText.setHint(hint);
        // A single-line field scrolls horizontally; otherwise the field wraps to at most 3 lines
        // and shows a vertical scroll bar.
        if (singleLine) {
            this.editText.setSingleLine();
            this.editText.setMaxLines(1);
            this.editText.setHorizontallyScrolling(true);
            this.editText.setVerticalScrollBarEnabled(false);
        } else {
            this.editText.setSingleLine(false);
            this.editText.setMaxLines(3);
            this.editText.setHorizontallyScrolling(false);
            this.editText.setVerticalScrollBarEnabled(true);
        }
        // For example, maxLength 6 installs a filter that rejects input beyond 6 characters; 0 or
        // the -1 default installs an empty filter array, which also drops any filters set earlier.
        if (maxLength > 0) {
            this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            this.editText.setFilters(new InputFilter[0]);
        }
        // Starts in the regular typeface; the text watcher switches to bold only when boldText is
        // set and text is present.
        this.editText.setTypeface(Typeface.DEFAULT);
        // Must run after the child views are found, since each listener is attached to one of
        // them.
        initListeners();
    }

    private void initListeners() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 977998)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 977998);
            return;
        }
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Empty text always hides the clear button, while non-empty text shows it only if
                // the EditText has focus; hiding it on focus loss is left to onEditFocusChanged.
                if (TextUtils.isEmpty(charSequence)) {
                    if (AuthCodeSmsEditText.this.boldText) {
                        AuthCodeSmsEditText.this.editText.setTypeface(Typeface.DEFAULT);
                    }
                    AuthCodeSmsEditText.this.clearView.setVisibility(View.GONE);
                    return;
                }
                if (AuthCodeSmsEditText.this.boldText) {
                    AuthCodeSmsEditText.this.editText.setTypeface(Typeface.DEFAULT_BOLD);
                }
                if (AuthCodeSmsEditText.this.editText.isFocused()) {
                    AuthCodeSmsEditText.this.clearView.setVisibility(View.VISIBLE);
                }
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                // Forwarded after every edit when a listener is set, including the clearing done
                // by onClearClick.
                if (AuthCodeSmsEditText.this.textChangeListener == null) {
                    return;
                }
                AuthCodeSmsEditText.this.textChangeListener.afterTextChange(editable);
            }
        });
        this.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override // android.view.View.OnFocusChangeListener
            public final void onFocusChange(View view, boolean hasFocus) {
                AuthCodeSmsEditText.this.onEditFocusChanged(view, hasFocus);
            }
        });
        this.clearView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                AuthCodeSmsEditText.this.onClearClick(view);
            }
        });
        // Touches on the frame itself go to onTouch, which clears the EditText's focus when the
        // touch falls outside the frame's bounds.
        setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return AuthCodeSmsEditText.this.onTouch(view, motionEvent);
            }
        });
        this.sendSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                AuthCodeSmsEditText.this.onSendClick(view);
            }
        });
    }

    /**
     * Runs on each focus change of the EditText. Listeners are told first, then the clear button
     * is updated, then focus, keyboard and mask are changed: gaining focus schedules the keyboard
     * and adds the mask, while losing it hides the keyboard at once and removes the mask.
     */
    private void onEditFocusChanged(View view, boolean hasFocus) {
        Object[] params = {view, new Byte(hasFocus ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 6897019)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 6897019);
            return;
        }
        FocusChangeListener focusChangeListener = this.focusChangeListener;
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChanged(hasFocus);
        }
        // Statistics are reported only on focus gain, not on loss.
        if (hasFocus && this.statisticsListener != null) {
            this.statisticsListener.onFocusStatistics();
        }
        // The button shows only when there is text and the field is
        // focused.
        this.clearView.setVisibility((TextUtils.isEmpty(this.editText.getText()) || !hasFocus) ? View.GONE : View.VISIBLE);
        if (hasFocus) {
            // With editFocus set, the frame was not made focusable at construction, so it is made
            // focusable here when the EditText gains focus.
            if (this.editFocus) {
                setFocusable(true);
                setFocusableInTouchMode(true);
            }
            this.editText.requestFocus();
            requestFocusAndShowKeyboard(this.editText);
            // Transparent mask over the root view catches touches outside this view while editing
            if (this.maskView != null && this.contentContainer != null) {
                this.contentContainer.addView(this.maskView);
                return;
            }
            return;
        }
        // On focus loss the mask is removed only when both it and the container exist, which
        // mirrors the condition for adding it.
        this.editText.clearFocus();
        hideKeyboard(this.editText);
        if (this.maskView == null || this.contentContainer == null) {
            return;
        }
        this.contentContainer.removeView(this.maskView);
    }

    private boolean onTouch(View view, MotionEvent motionEvent) {
        Object[] params = {view, motionEvent};
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 1523971)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 1523971)).booleanValue();
        }
        // Bounds are in the view's own coordinates, and an edge counts as outside: with width 300,
        // x of 0 or 300 clears focus, while x of 150 does not. The event is not consumed on either
        // path, since both return false.
        if (motionEvent.getX() <= 0 || motionEvent.getX() >= view.getWidth() || motionEvent.getY() <= 0 || motionEvent.getY() >= view.getHeight()) {
            this.editText.clearFocus();
            return false;
        }
        return false;
    }

    /**
     * The click is only forwarded; the countdown starts only when the host calls startCountDown.
     */
    private void onSendClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 8403622)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 8403622);
        } else if (this.authCodeSmsListener == null) {
        } else {
            this.authCodeSmsListener.onSendClick();
        }
    }

    /**
     * Touch handler of the mask. A touch outside this view hides the keyboard and clears focus;
     * returning false leaves the event unconsumed.
     */
    private boolean onMaskTouch(View view, MotionEvent motionEvent) {
        Object[] params = {view, motionEvent};
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 6674107)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 6674107)).booleanValue();
        }
        if (isTouchOutside(this, motionEvent, getContext())) {
            hideKeyboard(this.editText);
            this.editText.clearFocus();
            return false;
        }
        return false;
    }

    // True when the event lies outside the view's bounds in window coordinates
    public boolean isTouchOutside(View view, MotionEvent motionEvent, Context context) {
        Object[] params = {view, motionEvent, context};
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 14609764)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 14609764)).booleanValue();
        }
        int[] location = {0, 0};
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        // Strict comparisons put the edges outside. Example: left 40, top 300, width 600 and
        // height 120 give the box x 40 to 640 and y 300 to 420; a touch at (100, 350) is inside
        // and returns false, while one at (100, 450) returns true.
        return !(motionEvent.getX() > ((float) left) && motionEvent.getX() < ((float) (left + view.getWidth())) && motionEvent.getY() > ((float) top) && motionEvent.getY() < ((float) (top + view.getHeight())));
    }

    private void onClearClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 4806306)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 4806306);
        } else {
            // Setting empty text fires the watcher, which hides the clear button, restores the
            // regular typeface if boldText is set, and notifies textChangeListener.
            this.editText.setText("");
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        Object[] params = {new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 8132654)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 8132654);
            return;
        }
        super.onWindowFocusChanged(hasWindowFocus);
        // Runs on each window focus gain: the root view is taken again each time, while the mask
        // is created only once and keeps the same touch listener.
        if (hasWindowFocus) {
            // The cast requires the root view to be a ViewGroup.
            this.contentContainer = (ViewGroup) getRootView();
            if (this.maskView == null) {
                this.maskView = new View(getContext());
                // The transparent mask fills the root view.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                this.maskView.setBackgroundColor(getResources().getColor(R.color.transparent));
                this.maskView.setLayoutParams(layoutParams);
                this.maskView.setOnTouchListener(new OnTouchListener() {
                    @Override // android.view.View.OnTouchListener
                    public final boolean onTouch(View view, MotionEvent motionEvent) {
                        return AuthCodeSmsEditText.this.onMaskTouch(view, motionEvent);
                    }
                });
            }
        }
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // CountDownTimer.cancel does not call onFinish, so the counting flag, the button state and
        // the label are reset here by hand; the flag is cleared first so that
        // updateSendButtonState sees the timer as stopped.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer.counting = false;
            updateSendButtonState();
            this.sendSmsButton.setText("获取验证码");
        }
    }

    public void setContentViewHint(String str) {
        Object[] params = {str};
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 8452850)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 8452850);
        } else {
            this.editText.setHint(str);
        }
    }

    public String getText() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 3431269)) {
            return (String) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 3431269);
        }
        // Never returns null; a missing Editable yields an empty string.
        return this.editText.getText() == null ? "" : this.editText.getText().toString();
    }

    public EditText getEditText() {
        return this.editText;
    }

    public void setText(CharSequence charSequence) {
        Object[] params = {charSequence};
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 1669494)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 1669494);
        } else {
            this.editText.setText(charSequence);
        }
    }

    public void setOnEditTextFocusChangeListener(FocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public void setAuthCodeSmsListener(AuthCodeSmsListener authCodeSmsListener) {
        this.authCodeSmsListener = authCodeSmsListener;
    }

    /**
     * Ignored while a countdown is running.
     */
    public void startCountDown() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 1822369)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 1822369);
        } else if (isCounting()) {
        } else {
            // Disabled directly because isCounting stays false until the timer's first tick, so
            // updateSendButtonState would still enable the button at this point.
            this.sendSmsButton.setEnabled(false);
            // Counts down 60000 ms, ticking every 1000 ms.
            startTimer(60000L, 1000L, new CountdownListener() {
                @Override // com.sankuai.merchant.voucher.view.AuthCodeSmsEditText.CountdownListener
                public void onTick(long millisUntilFinished) {
                    // Whole seconds by integer division: 59980 ms left shows 59, and 999 ms shows
                    // 0.
                    AuthCodeSmsEditText.this.sendSmsButton.setText(String.format(Locale.CHINA, "%s秒后重新获取", String.valueOf(millisUntilFinished / 1000)));
                }

                @Override // com.sankuai.merchant.voucher.view.AuthCodeSmsEditText.CountdownListener
                public void onFinish() {
                    // onFinish has already cleared the counting flag, so this re-enables the
                    // button before the label is restored.
                    AuthCodeSmsEditText.this.updateSendButtonState();
                    AuthCodeSmsEditText.this.sendSmsButton.setText("获取验证码");
                }
            });
        }
    }

    private boolean isCounting() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        // False when no timer has been created yet.
        return PatchProxy.isSupport(params, this, changeQuickRedirect, 12929293) ? ((Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 12929293)).booleanValue() : this.countDownTimer != null && this.countDownTimer.isCounting();
    }

    /**
     * Returns true when it starts the timer and false when a countdown is already running. The
     * timer is built only once, so later calls keep the duration, interval and listener of the
     * first call.
     */
    public boolean startTimer(long millisInFuture, long countDownInterval, CountdownListener countdownListener) {
        Object[] params = {new Long(millisInFuture), new Long(countDownInterval), countdownListener};
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 14950890)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 14950890)).booleanValue();
        }
        if (this.countDownTimer == null) {
            this.countDownTimer = new CodeCountDownTimer(millisInFuture, countDownInterval, countdownListener);
        }
        if (!this.countDownTimer.isCounting()) {
            this.countDownTimer.start();
            return true;
        }
        return false;
    }

    private void updateSendButtonState() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 4225015)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 4225015);
        } else {
            this.sendSmsButton.setEnabled(!isCounting());
        }
    }

    /**
     * Hides the soft keyboard for the window the view is attached to; the service name is
     * Context.INPUT_METHOD_SERVICE.
     */
    public static void hideKeyboard(View view) {
        Object[] params = {view};
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 8534275)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, 8534275);
        } else {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static void showKeyboard(View view) {
        Object[] params = {view};
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 12899634)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, 12899634);
        } else {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
        }
    }

    /**
     * Focus is requested at once, while showing the keyboard is posted to run 666 ms later on the
     * view's message queue.
     */
    public static void requestFocusAndShowKeyboard(final View view) {
        Object[] params = {view};
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 15235057)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, 15235057);
            return;
        }
        view.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                AuthCodeSmsEditText.showKeyboard(view);
            }
        }, 666L);
        view.requestFocus();
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    /**
     * Key events are routed to the inner EditText rather than to this frame.
     */
    @Override // android.view.View
    public void setOnKeyListener(View.OnKeyListener onKeyListener) {
        Object[] params = {onKeyListener};
        ChangeQuickRedirect changeQuickRedirect = AuthCodeSmsEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 12075075)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 12075075);
        } else {
            this.editText.setOnKeyListener(onKeyListener);
        }
    }

    public void setStatisticsListener(StatisticsListener statisticsListener) {
        this.statisticsListener = statisticsListener;
    }

    /**
     * Wraps CountDownTimer with a counting flag and forwards each tick and the finish to the
     * listener given at construction, skipping the call when that listener is null.
     */
    private static class CodeCountDownTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;
        public CountdownListener callback;
        public boolean counting;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval, CountdownListener countdownListener) {
            super(millisInFuture, countDownInterval);
            Object[] params = {new Long(millisInFuture), new Long(countDownInterval), countdownListener};
            ChangeQuickRedirect changeQuickRedirect = CodeCountDownTimer.changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, changeQuickRedirect, 15902444)) {
                PatchProxy.accessDispatch(params, this, changeQuickRedirect, 15902444);
                return;
            }
            this.counting = false;
            this.callback = countdownListener;
        }

        @Override // android.os.CountDownTimer
        public void onTick(long millisUntilFinished) {
            Object[] params = {new Long(millisUntilFinished)};
            ChangeQuickRedirect changeQuickRedirect = CodeCountDownTimer.changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, changeQuickRedirect, 14722868)) {
                PatchProxy.accessDispatch(params, this, changeQuickRedirect, 14722868);
                return;
            }
            // Set on each tick, so the flag stays false from start until the first tick is
            // delivered.
            this.counting = true;
            if (this.callback != null) {
                this.callback.onTick(millisUntilFinished);
            }
        }

        @Override // android.os.CountDownTimer
        public void onFinish() {
            Object[] params = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = CodeCountDownTimer.changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, changeQuickRedirect, 8022836)) {
                PatchProxy.accessDispatch(params, this, changeQuickRedirect, 8022836);
                return;
            }
            // Cleared before the callback runs, so the callback already sees the timer as stopped.
            this.counting = false;
            if (this.callback != null) {
                this.callback.onFinish();
            }
        }

        public boolean isCounting() {
            return this.counting;
        }
    }

    /**
     * Receives the EditText's focus state after each change.
     */
    public interface FocusChangeListener {
        void onFocusChanged(boolean hasFocus);
    }

    public interface AuthCodeSmsListener {
        void onSendClick();
    }

    /**
     * Callbacks given to startTimer, run on each tick of the timer and when it ends.
     */
    public interface CountdownListener {
        void onFinish();

        void onTick(long millisUntilFinished);
    }

    public interface TextChangeListener {
        void afterTextChange(Editable editable);
    }

    /**
     * Called each time the EditText gains focus.
     */
    public interface StatisticsListener {
        void onFocusStatistics();
    }
}
