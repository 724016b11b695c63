/*
 * A form row that pairs a label with a text input. It inflates a single-line or multi-line layout
 * and, through the editStyle attribute, chooses between a plain EditText and a KeyBoardEditText.
 * init reads the XML attributes and then calls setupListeners, whose watchers pass typed text
 * through ContextUtils formatting helpers, keep the clear button in step with text and focus, and
 * add or remove a transparent mask view over the window root as focus comes and goes. The mask is
 * built in onWindowFocusChanged, and a touch on it outside the input area drops focus and hides
 * the keyboard. getText, setText and getEditText route to whichever input editStyle selects, while
 * validate, isEmptyInput and validateFormat mark the label and input selected on failure. Methods
 * guarded by PatchProxy.isSupport forward to PatchProxy.accessDispatch and skip their own body
 * when that check passes.
 */
package com.sankuai.merchant.selfsettled.view;

import android.annotation.TargetApi;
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.tools.util.ColorParser;
import com.sankuai.merchant.coremodule.tools.util.DecimalFormatUtil;
import com.sankuai.merchant.selfsettled.R;
import com.sankuai.merchant.selfsettled.utils.ContextUtils;

/**
 * The public fields below are filled by init and read by the anonymous listeners that
 * setupListeners attaches, so they form the state shared between this view's methods and its
 * callbacks.
 */
public class FoodFormEditText extends FrameLayout {

    /**
     * Passed to each PatchProxy.isSupport and PatchProxy.accessDispatch call in this class and its
     * anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Found by R.id.input in both layouts, this field is always the target of setOnKeyListener,
     * setContentViewHint and the style 0 length check, even when keyboardInput is the field on
     * screen.
     */
    public EditText inputEditText;
    public TextView labelView;
    public View clearButton;
    /**
     * Holds the label attribute that getTextLabel returns; setLabelViewText changes only the shown
     * text, not this field.
     */
    public String label;
    /**
     * Looked up only when the single-line layout is inflated, so it stays null for multiLine rows,
     * and every style 1 branch then falls back to inputEditText.
     */
    public KeyBoardEditText keyboardInput;
    /**
     * A re-entrancy flag shared by both text watchers. It is set before a watcher writes formatted
     * text back and cleared by the nested onTextChanged that this write causes, so the written
     * text is not formatted a second time.
     */
    public boolean isFormatting;
    /**
     * A full-window overlay created once in onWindowFocusChanged; the focus listeners add it to
     * rootView on focus gain and remove it on loss, and only when both fields are non-null.
     */
    public View maskView;
    /**
     * Refreshed from getRootView each time the window gains focus; the cast means the root view
     * must be a ViewGroup.
     */
    public ViewGroup rootView;
    public EditTextFocusChangeListener focusChangeListener;
    /**
     * Read from the editStyle attribute, with -1 when the attribute is absent. Value 1 selects
     * keyboardInput and formatSpaced, 2 selects formatSpacedGroups on inputEditText, and 0 adds an
     * 11-character rule in validate.
     */
    public int editStyle;
    public MoveViewListener moveViewListener;
    public StatisticsListener statisticsListener;

    /**
     * The code-only constructor runs init with a null AttributeSet, so each attribute falls back
     * to the default passed to its getter: no label, editStyle -1, a single-line layout and no
     * length filter.
     */
    public FoodFormEditText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "641778cdabe3ec0c2a50c9019c81501d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "641778cdabe3ec0c2a50c9019c81501d", new Class[]{Context.class}, Void.TYPE);
        } else {
            init(context, null);
        }
    }

    /**
     * Delegates to the three-argument constructor, which already runs init; the guard after that
     * call only dispatches and does not call init again.
     */
    public FoodFormEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "9453d06bf89c847b5889958cb3763a32", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "9453d06bf89c847b5889958cb3763a32", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * This is the constructor used for XML inflation. It passes the default style attribute i on
     * to FrameLayout and then builds the row from the given attributes.
     */
    public FoodFormEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "a7049f1767b71b165b85a8dd338b865c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "a7049f1767b71b165b85a8dd338b865c", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            init(context, attributeSet);
        }
    }

    @TargetApi(21)
    public FoodFormEditText(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "34a6a156189efc5bf5b1bf35f19b634c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "34a6a156189efc5bf5b1bf35f19b634c", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            init(context, attributeSet);
        }
    }

    /**
     * Reads the attributes, inflates one layout into this view, binds the children, and applies
     * input type, hint, length and visibility before attaching listeners. The order matters
     * because setupListeners tests the keyboardInput visibility that is set here.
     */
    private void init(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "f8d64dc5d8059b7cc059a360aae969f2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "f8d64dc5d8059b7cc059a360aae969f2", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Every value is read into a local or a field before recycle, since the TypedArray must
        // not be used after it is recycled.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.FoodFormEditText);
        this.label = obtainStyledAttributes.getString(R.styleable.FoodFormEditText_label);
        // The default of -1 means that no inputType was given, in which case the input type from
        // the layout is left untouched.
        int i = obtainStyledAttributes.getInt(R.styleable.FoodFormEditText_android_inputType, -1);
        String string = obtainStyledAttributes.getString(R.styleable.FoodFormEditText_android_hint);
        // The default of -1 means that no maxLength was given; any value of zero or less leads to
        // the branch that removes the filters.
        int i2 = obtainStyledAttributes.getInt(R.styleable.FoodFormEditText_android_maxLength, -1);
        this.editStyle = obtainStyledAttributes.getInt(R.styleable.FoodFormEditText_editStyle, -1);
        boolean z = obtainStyledAttributes.getBoolean(R.styleable.FoodFormEditText_multiLine, false);
        obtainStyledAttributes.recycle();
        // multiLine picks the layout, and only the single-line layout provides keyboardInput.
        if (z) {
            LayoutInflater.from(context).inflate(R.layout.selfsettle_formedittext_multi, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.selfsettle_formedittext, this, true);
            this.keyboardInput = (KeyBoardEditText) findViewById(R.id.keyboard_input);
        }
        this.labelView = (TextView) findViewById(R.id.label);
        this.inputEditText = (EditText) findViewById(R.id.input);
        this.clearButton = findViewById(R.id.clear);
        this.labelView.setText(this.label);
        // The input type is applied only to inputEditText, while the hint below goes to both
        // inputs.
        if (i != -1) {
            this.inputEditText.setInputType(i);
        }
        this.inputEditText.setHint(string);
        if (this.keyboardInput != null) {
            this.keyboardInput.setHint(string);
        }
        // With setSingleLine(false) and horizontal scrolling turned off, long text wraps inside
        // the multi-line layout instead of scrolling sideways.
        if (z) {
            this.inputEditText.setSingleLine(false);
            this.inputEditText.setHorizontallyScrolling(false);
        }
        // A positive maxLength limits only inputEditText; for example, 11 installs a
        // LengthFilter(11). Otherwise both inputs get an empty filter array, which drops any
        // filters the layout had set.
        if (i2 > 0) {
            this.inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(i2)});
        } else {
            this.inputEditText.setFilters(new InputFilter[0]);
            if (this.keyboardInput != null) {
                this.keyboardInput.setFilters(new InputFilter[0]);
            }
        }
        // Outside keyboard style, keyboardInput keeps whatever
        // visibility its layout gives it.
        if (this.editStyle == 1 && this.keyboardInput != null) {
            // Style 1 with a single-line layout shows only keyboardInput. getText, setText,
            // getEditText and the clear button test the same pairing when they pick their target.
            this.inputEditText.setVisibility(View.GONE);
            this.keyboardInput.setVisibility(View.VISIBLE);
        } else {
            this.inputEditText.setVisibility(View.VISIBLE);
        }
        // Must run after the visibility calls above, because the keyboard listeners are attached
        // only if keyboardInput is VISIBLE at that moment.
        setupListeners();
    }

    /**
     * Attaches keyboardInput's move, text and focus listeners only when that field is the visible
     * style 1 input. It then always wires inputEditText's watcher and focus listener, widens the
     * clear button's touch area and sets its click handler.
     */
    private void setupListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3dc889d905920ee31cd02c48d69e0c10", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3dc889d905920ee31cd02c48d69e0c10", new Class[0], Void.TYPE);
            return;
        }
        if (this.editStyle == 1 && this.keyboardInput != null && this.keyboardInput.getVisibility() == View.VISIBLE) {
            // Each keyboard move reports computeMoveOffset to moveViewListener, if one is set.
            this.keyboardInput.setListener(new KeyBoardEditText.MoveListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.merchant.selfsettled.view.KeyBoardEditText.MoveListener
                public void onMove() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68758ea8b87c1db68261c9391ab7b096", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68758ea8b87c1db68261c9391ab7b096", new Class[0], Void.TYPE);
                    } else if (FoodFormEditText.this.moveViewListener != null) {
                        FoodFormEditText.this.moveViewListener.onMove(FoodFormEditText.this.computeMoveOffset());
                    }
                }
            });
            // This watcher exists only in style 1, so it always uses ContextUtils.formatSpaced and
            // does not test editStyle.
            this.keyboardInput.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.text.TextWatcher
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override // android.text.TextWatcher
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    if (PatchProxy.isSupport(new Object[]{charSequence, new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, "b5aa2e939cdaad8ee6de01e528a6df22", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{charSequence, new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, "b5aa2e939cdaad8ee6de01e528a6df22", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // Empty text always hides the clear button. Non-empty text shows it only while
                    // keyboardInput is focused, so a setText on an unfocused row leaves the button
                    // as it was.
                    if (TextUtils.isEmpty(charSequence)) {
                        FoodFormEditText.this.clearButton.setVisibility(View.GONE);
                    } else {
                        if (FoodFormEditText.this.keyboardInput.isFocused()) {
                            FoodFormEditText.this.clearButton.setVisibility(View.VISIBLE);
                        }
                        // Typing into the focused field removes the selected marking left by a
                        // failed validate, isEmptyInput or validateFormat.
                        if (FoodFormEditText.this.keyboardInput.isFocused() && FoodFormEditText.this.labelView.isSelected()) {
                            FoodFormEditText.this.labelView.setSelected(false);
                            FoodFormEditText.this.keyboardInput.setSelected(false);
                        }
                        // In this style getText reads keyboardInput, so it already holds the text
                        // after this change.
                        String formatted = ContextUtils.formatSpaced(FoodFormEditText.this.getText());
                        // Setting the formatted text triggers this watcher again; the flag skips that pass.
                        if (!FoodFormEditText.this.isFormatting) {
                            FoodFormEditText.this.isFormatting = true;
                            // A null result writes nothing back and leaves the cursor where it is.
                            if (formatted != null) {
                                FoodFormEditText.this.keyboardInput.setText(formatted);
                                // i4 is where the cursor sits in the unformatted text: the start i
                                // plus the inserted count i3. For example, typing one character at
                                // index 3 gives 4.
                                int i4 = i + i3;
                                // When i4 is not inside both strings, as when the cursor ends up
                                // at the end of the text, the cursor goes to the end of formatted.
                                if (i4 < formatted.length() && i4 < charSequence.length()) {
                                    // After a deletion (i2 > 0) with a space just before i4, the
                                    // cursor steps back over that space. For example, with
                                    // formatted "123 456" and i4 = 4, charAt(3) is a space, so the
                                    // cursor lands at 3.
                                    if (i2 <= 0 || i4 - 1 < 0 || formatted.charAt(i4 - 1) != ' ') {
                                        // Without a deletion, a space just before i4 moves the
                                        // cursor past it to i4 + 1, which would be 5 in the same
                                        // example. With no space there, the cursor stays at i4.
                                        if (i4 - 1 < 0 || formatted.charAt(i4 - 1) != ' ') {
                                            FoodFormEditText.this.keyboardInput.setSelection(i4);
                                        } else {
                                            FoodFormEditText.this.keyboardInput.setSelection(i4 + 1);
                                        }
                                    } else {
                                        FoodFormEditText.this.keyboardInput.setSelection(i4 - 1);
                                    }
                                } else {
                                    FoodFormEditText.this.keyboardInput.setSelection(formatted.length());
                                }
                            }
                        } else {
                            // This is the nested pass caused by setText above; it only resets the
                            // flag so that the next real edit is formatted.
                            FoodFormEditText.this.isFormatting = false;
                        }
                    }
                }

                @Override // android.text.TextWatcher
                public void afterTextChanged(Editable editable) {
                }
            });
            this.keyboardInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnFocusChangeListener
                public void onFocusChange(View view, boolean z) {
                    if (PatchProxy.isSupport(new Object[]{view, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fadc01c9c872bfe49244bd91047cab30", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fadc01c9c872bfe49244bd91047cab30", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                        return;
                    }
                    // The statistics callback fires only on focus gain, never on loss.
                    if (z && FoodFormEditText.this.statisticsListener != null) {
                        FoodFormEditText.this.statisticsListener.onStatistics();
                    }
                    // The clear button update is posted 100 ms later and reads the z captured by
                    // this call. The button becomes VISIBLE only if focus was gained and
                    // keyboardInput then holds text; otherwise it is set to GONE (8).
                    FoodFormEditText.this.keyboardInput.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // java.lang.Runnable
                        public void run() {
                            int i = 0;
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "203b772531cec3a4870b520172f5cb58", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "203b772531cec3a4870b520172f5cb58", new Class[0], Void.TYPE);
                                return;
                            }
                            boolean z2 = !TextUtils.isEmpty(FoodFormEditText.this.keyboardInput.getText()) && z;
                            View view2 = FoodFormEditText.this.clearButton;
                            if (!z2) {
                                i = 8;
                            }
                            view2.setVisibility(i);
                        }
                    }, 100L);
                    // Gaining focus shows the custom keyboard unless it is already showing, and
                    // adds maskView once onWindowFocusChanged has built it. Losing focus dismisses
                    // the keyboard and removes the mask.
                    if (z) {
                        FoodFormEditText.this.keyboardInput.requestFocus();
                        if (!FoodFormEditText.this.keyboardInput.isKeyboardShowing()) {
                            FoodFormEditText.this.keyboardInput.showKeyboard();
                        }
                        if (FoodFormEditText.this.maskView != null && FoodFormEditText.this.rootView != null) {
                            FoodFormEditText.this.rootView.addView(FoodFormEditText.this.maskView);
                        }
                    } else {
                        FoodFormEditText.this.keyboardInput.clearFocus();
                        FoodFormEditText.this.keyboardInput.dismissKeyboard();
                        if (FoodFormEditText.this.maskView != null && FoodFormEditText.this.rootView != null) {
                            FoodFormEditText.this.rootView.removeView(FoodFormEditText.this.maskView);
                        }
                    }
                }
            });
        }
        // Attached for every row, but only styles 1 and 2 reformat text. In style 1 with
        // keyboardInput this field is hidden, so the watcher rarely fires.
        this.inputEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (PatchProxy.isSupport(new Object[]{charSequence, new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, "45d8c5052efe614103eabaf09ff1fe34", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{charSequence, new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, "45d8c5052efe614103eabaf09ff1fe34", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // The clear button and selected state follow the same rules as the keyboard
                // watcher, here tested against inputEditText's focus.
                if (TextUtils.isEmpty(charSequence)) {
                    FoodFormEditText.this.clearButton.setVisibility(View.GONE);
                } else {
                    if (FoodFormEditText.this.inputEditText.isFocused()) {
                        FoodFormEditText.this.clearButton.setVisibility(View.VISIBLE);
                    }
                    if (FoodFormEditText.this.inputEditText.isFocused() && FoodFormEditText.this.labelView.isSelected()) {
                        FoodFormEditText.this.labelView.setSelected(false);
                        FoodFormEditText.this.inputEditText.setSelected(false);
                    }
                    String str = null;
                    String text = FoodFormEditText.this.getText();
                    // Style 1 formats with formatSpaced and style 2 with formatSpacedGroups; any
                    // other style leaves str null.
                    if (FoodFormEditText.this.editStyle == 1) {
                        str = ContextUtils.formatSpaced(text);
                    } else if (FoodFormEditText.this.editStyle == 2) {
                        str = ContextUtils.formatSpacedGroups(text);
                    }
                    // For styles other than 1 and 2 nothing is written back, and a leftover
                    // isFormatting flag is simply cleared.
                    if ((FoodFormEditText.this.editStyle == 1 || FoodFormEditText.this.editStyle == 2) && !FoodFormEditText.this.isFormatting) {
                        FoodFormEditText.this.isFormatting = true;
                        if (str != null) {
                            FoodFormEditText.this.inputEditText.setText(str);
                            // The cursor is placed by the same i + i3 rule as in the keyboard
                            // watcher, with str in place of formatted.
                            int i4 = i + i3;
                            if (i4 < str.length() && i4 < charSequence.length()) {
                                if (i2 <= 0 || i4 - 1 < 0 || str.charAt(i4 - 1) != ' ') {
                                    if (i4 - 1 < 0 || str.charAt(i4 - 1) != ' ') {
                                        FoodFormEditText.this.inputEditText.setSelection(i4);
                                    } else {
                                        FoodFormEditText.this.inputEditText.setSelection(i4 + 1);
                                    }
                                } else {
                                    FoodFormEditText.this.inputEditText.setSelection(i4 - 1);
                                }
                            } else {
                                FoodFormEditText.this.inputEditText.setSelection(str.length());
                            }
                        }
                    } else if (FoodFormEditText.this.isFormatting) {
                        FoodFormEditText.this.isFormatting = false;
                    }
                }
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
            }
        });
        // Unlike the keyboard focus listener, this one reports focus loss to focusChangeListener
        // and updates the clear button at once instead of after a delay.
        this.inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnFocusChangeListener
            public void onFocusChange(View view, boolean z) {
                int i = 8;
                if (PatchProxy.isSupport(new Object[]{view, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "342d269ee301e257ce7b79c7b7dfb41b", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "342d269ee301e257ce7b79c7b7dfb41b", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                if (!z && FoodFormEditText.this.focusChangeListener != null) {
                    FoodFormEditText.this.focusChangeListener.onFocusLost();
                }
                if (z && FoodFormEditText.this.statisticsListener != null) {
                    FoodFormEditText.this.statisticsListener.onStatistics();
                }
                // The clear button shows (0) only when focus is gained and the field has text;
                // otherwise it keeps GONE (8), the value i starts with.
                boolean z2 = !TextUtils.isEmpty(FoodFormEditText.this.inputEditText.getText()) && z;
                View view2 = FoodFormEditText.this.clearButton;
                if (z2) {
                    i = 0;
                }
                view2.setVisibility(i);
                // The gain branch returns in every case, so the loss steps below run only when z
                // is false.
                if (z) {
                    FoodFormEditText.this.inputEditText.requestFocus();
                    ColorParser.showSoftInput(FoodFormEditText.this.inputEditText);
                    if (FoodFormEditText.this.maskView != null && FoodFormEditText.this.rootView != null) {
                        FoodFormEditText.this.rootView.addView(FoodFormEditText.this.maskView);
                        return;
                    }
                    return;
                }
                // On loss, the listener clears focus, hides the soft input through
                // ColorParser.hideSoftInput and takes the mask off the root view.
                FoodFormEditText.this.inputEditText.clearFocus();
                ColorParser.hideSoftInput(FoodFormEditText.this.inputEditText);
                if (FoodFormEditText.this.maskView != null && FoodFormEditText.this.rootView != null) {
                    FoodFormEditText.this.rootView.removeView(FoodFormEditText.this.maskView);
                }
            }
        });
        // Passes the dp_5 dimension to ColorParser.expandTouchArea for the small clear button.
        ColorParser.expandTouchArea(this.clearButton, new float[]{getResources().getDimension(R.dimen.dp_5)});
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e0add9f5b23766314756cf73f87315a0", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e0add9f5b23766314756cf73f87315a0", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Outside style 1, clearing inputEditText is enough, because its watcher sees
                // empty text and hides the button. In style 1 the button is hidden explicitly and
                // focus goes back to keyboardInput.
                if (FoodFormEditText.this.editStyle != 1 || FoodFormEditText.this.keyboardInput == null) {
                    FoodFormEditText.this.inputEditText.setText("");
                    return;
                }
                FoodFormEditText.this.keyboardInput.setText("");
                FoodFormEditText.this.clearButton.setVisibility(View.GONE);
                FoodFormEditText.this.keyboardInput.requestFocus();
            }
        });
    }

    /**
     * Reads the same input that getEditText returns. An empty keyboardInput or a null Editable
     * from inputEditText yields "", so the method body never returns null.
     */
    public String getText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "691598a8345e028601b011a3f19a0029", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "691598a8345e028601b011a3f19a0029", new Class[0], String.class);
        }
        return (this.editStyle == 1 && this.keyboardInput != null) ? TextUtils.isEmpty(this.keyboardInput.getText()) ? "" : this.keyboardInput.getText().toString() : this.inputEditText.getText() == null ? "" : this.inputEditText.getText().toString();
    }

    /**
     * Routes to the active input, and that input's watcher then sees the new text and, in styles 1
     * and 2, may reformat it.
     */
    public void setText(CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, "76881518118ca454d97f1097cfb1f753", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeQuickRedirect, false, "76881518118ca454d97f1097cfb1f753", new Class[]{CharSequence.class}, Void.TYPE);
        } else if (this.editStyle == 1 && this.keyboardInput != null) {
            this.keyboardInput.setText(charSequence);
        } else {
            this.inputEditText.setText(charSequence);
        }
    }

    @Override // android.view.View
    public void setOnKeyListener(View.OnKeyListener onKeyListener) {
        if (PatchProxy.isSupport(new Object[]{onKeyListener}, this, changeQuickRedirect, false, "96d927d605a255cb2f5b411a89ab1e69", 4611686018427387904L, new Class[]{View.OnKeyListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onKeyListener}, this, changeQuickRedirect, false, "96d927d605a255cb2f5b411a89ab1e69", new Class[]{View.OnKeyListener.class}, Void.TYPE);
        } else {
            this.inputEditText.setOnKeyListener(onKeyListener);
        }
    }

    /**
     * Changes only the shown label, not the label field that getTextLabel returns.
     */
    public void setLabelViewText(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "231e3eff3ebf9050130ae7a0bc901de5", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "231e3eff3ebf9050130ae7a0bc901de5", new Class[]{String.class}, Void.TYPE);
        } else {
            this.labelView.setText(str);
        }
    }

    /**
     * Sets the hint on inputEditText alone; keyboardInput keeps the hint that init gave it.
     */
    public void setContentViewHint(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "2b4090f532b510e38ebf20a0b7b794aa", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "2b4090f532b510e38ebf20a0b7b794aa", new Class[]{String.class}, Void.TYPE);
        } else {
            this.inputEditText.setHint(str);
        }
    }

    public void setOnEditTextFocusChangeListener(EditTextFocusChangeListener editTextFocusChangeListener) {
        this.focusChangeListener = editTextFocusChangeListener;
    }

    /**
     * Returns false for blank text. Style 0 also requires inputEditText's text to be exactly 11
     * characters long, so a 10-character entry fails, while other styles add no further check.
     */
    public boolean validate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "254a49ef91f0fa54c03579c9a2790762", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "254a49ef91f0fa54c03579c9a2790762", new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean z = !DecimalFormatUtil.isBlank(getText());
        if (z && this.editStyle != -1) {
            switch (this.editStyle) {
                case 0:
                    // Style 0 requires exactly 11 characters.
                    if (this.inputEditText.getText().toString().length() != 11) {
                        z = false;
                        break;
                    } else {
                        z = true;
                        break;
                    }
            }
        }
        // Failure marks both the label and inputEditText as selected, and success clears that
        // marking only when the label is currently selected.
        if (!z) {
            this.inputEditText.setSelected(true);
            this.labelView.setSelected(true);
        }
        if (z && this.labelView.isSelected()) {
            this.labelView.setSelected(false);
            this.inputEditText.setSelected(false);
        }
        return z;
    }

    /**
     * Marks the label and inputEditText as selected without any check, the same marking the
     * validation methods use on failure; typing into the focused field clears it.
     */
    public void setLabelViewState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af0a28e840fffb22dfaf8616bc721af6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af0a28e840fffb22dfaf8616bc721af6", new Class[0], Void.TYPE);
            return;
        }
        this.labelView.setSelected(true);
        this.inputEditText.setSelected(true);
    }

    /**
     * Uses DecimalFormatUtil.isEmpty rather than the isBlank check of validate, and returns true
     * when the text is empty, the opposite sense of validate's result.
     */
    public boolean isEmptyInput() {
        boolean empty;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f908ac616e5ebd4aa1d75858c5b898d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            empty = ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f908ac616e5ebd4aa1d75858c5b898d", new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            empty = DecimalFormatUtil.isEmpty(getText());
            if (empty) {
                this.labelView.setSelected(true);
                this.inputEditText.setSelected(true);
            }
            if (!empty && this.labelView.isSelected()) {
                this.labelView.setSelected(false);
                this.inputEditText.setSelected(false);
            }
        }
        return empty;
    }

    public boolean validateFormat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4407524729db9970729ee9281cfb312", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4407524729db9970729ee9281cfb312", new Class[0], Boolean.TYPE)).booleanValue();
        }
        String text = getText();
        // The format is invalid when the text is empty or ContextUtils.isInvalidFormat flags it,
        // so the method returns true only when both tests pass.
        boolean z = DecimalFormatUtil.isEmpty(text) || ContextUtils.isInvalidFormat(text);
        if (z) {
            this.labelView.setSelected(true);
            this.inputEditText.setSelected(true);
        }
        if (!z && this.labelView.isSelected()) {
            this.labelView.setSelected(false);
            this.inputEditText.setSelected(false);
        }
        return !z;
    }

    /**
     * Returns keyboardInput only in style 1 when it exists; otherwise it returns inputEditText.
     */
    public EditText getEditText() {
        return (this.editStyle != 1 || this.keyboardInput == null) ? this.inputEditText : this.keyboardInput;
    }

    @Override // android.view.View
    public void onWindowFocusChanged(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "deef75be96c65532c01463f6d7e3f9d8", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "deef75be96c65532c01463f6d7e3f9d8", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onWindowFocusChanged(z);
        if (z) {
            this.rootView = (ViewGroup) getRootView();
            if (this.maskView == null) {
                this.maskView = new View(getContext());
            } else {
                return;
            }
        } else {
            return;
        }
        // Transparent overlay over the root view; touching outside the input clears its focus.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The biz_transparent background and MATCH_PARENT size let the mask cover the whole root
        // without hiding it.
        this.maskView.setBackgroundColor(getResources().getColor(R.color.biz_transparent));
        this.maskView.setLayoutParams(layoutParams);
        // Returns false, so the mask never consumes the touch. A touch outside the input area
        // clears focus, and the focus listener then removes the mask again.
        this.maskView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "d0f4dbc0413c0251e55e06792025e2cc", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "d0f4dbc0413c0251e55e06792025e2cc", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
                }
                // Style 1 dismisses the custom keyboard and hides the clear button itself, since
                // its delayed focus handler would otherwise update the button only later; other
                // styles hide the soft input through ColorParser.
                if (FoodFormEditText.this.isTouchOutside(FoodFormEditText.this, motionEvent, FoodFormEditText.this.getContext())) {
                    if (FoodFormEditText.this.editStyle == 1 && FoodFormEditText.this.keyboardInput != null) {
                        FoodFormEditText.this.keyboardInput.dismissKeyboard();
                        FoodFormEditText.this.clearButton.setVisibility(View.GONE);
                        FoodFormEditText.this.keyboardInput.clearFocus();
                    } else {
                        ColorParser.hideSoftInput(FoodFormEditText.this.inputEditText);
                        FoodFormEditText.this.inputEditText.clearFocus();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Treats the input area as the view's window bounds to the right of the label, with exclusive
     * edges. For example, a view at (0, 200) sized 1080 by 120 with a 300-wide label counts (500,
     * 250) as inside, so the method returns false; (200, 250) is over the label, so it returns
     * true.
     */
    public boolean isTouchOutside(View view, MotionEvent motionEvent, Context context) {
        if (PatchProxy.isSupport(new Object[]{view, motionEvent, context}, this, changeQuickRedirect, false, "ee342832ec54f4cd5a85a396b8781da0", 4611686018427387904L, new Class[]{View.class, MotionEvent.class, Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent, context}, this, changeQuickRedirect, false, "ee342832ec54f4cd5a85a396b8781da0", new Class[]{View.class, MotionEvent.class, Context.class}, Boolean.TYPE)).booleanValue();
        }
        int[] iArr = {0, 0};
        view.getLocationInWindow(iArr);
        int i = iArr[0];
        int i2 = iArr[1];
        int height = i2 + view.getHeight();
        int width = i + view.getWidth();
        // The input area is the view's bounds to the right of the label.
        return !(motionEvent.getX() > ((float) (this.labelView.getWidth() + i)) && motionEvent.getX() < ((float) width) && motionEvent.getY() > ((float) i2) && motionEvent.getY() < ((float) height));
    }

    private int computeMoveOffset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "afc21932f1524bca283cf60cfac6e9b4", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "afc21932f1524bca283cf60cfac6e9b4", new Class[0], Integer.TYPE)).intValue();
        }
        int[] iArr = new int[2];
        getLocationOnScreen(iArr);
        // The offset is the screen bottom of this row minus the keyboard height, clamped at 0. For
        // example, a top of 1500, a height of 120 and a keyboard height of 700 give 920, while a
        // row whose bottom lies above 700 gives 0.
        int height = (iArr[1] + getHeight()) - this.keyboardInput.getKeyboardHeight();
        if (height > 0) {
            return height;
        }
        return 0;
    }

    public void setMoveViewListener(MoveViewListener moveViewListener) {
        this.moveViewListener = moveViewListener;
    }

    public String getTextLabel() {
        return this.label;
    }

    public void setStatisticsListener(StatisticsListener statisticsListener) {
        this.statisticsListener = statisticsListener;
    }

    /**
     * Called by inputEditText's focus listener when that field loses focus; keyboardInput never
     * calls it.
     */
    public interface EditTextFocusChangeListener {
        void onFocusLost();
    }

    /**
     * Receives the offset that computeMoveOffset computes, which is never negative.
     */
    public interface MoveViewListener {
        void onMove(int i);
    }

    /**
     * Called each time either input gains focus.
     */
    public interface StatisticsListener {
        void onStatistics();
    }
}
