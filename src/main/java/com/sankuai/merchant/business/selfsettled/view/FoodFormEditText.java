/*
 * Wraps an EditText with a label and a clear button inside a FrameLayout. Two attribute sets pick
 * the layout, input type, hint, length limit and validation mode. A text watcher shows or hides
 * the clear button, drops the label's selected error state and, in mode 1, reformats the text
 * while keeping the cursor in place. When the window gains focus the view builds a full-size
 * overlay; focusing the field adds it to the root so that a touch outside the input area hides the
 * keyboard, and losing focus removes it. validate checks for non-empty text and, in mode 0, a
 * phone pattern.
 */
package com.sankuai.merchant.business.selfsettled.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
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
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.coremodule.tools.util.StringUtils;

public class FoodFormEditText extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    EditText editText;
    TextView labelView;
    View clearView;
    /**
     * Created in onWindowFocusChanged, so it stays null until the window first gains focus, and
     * until then the focus listener skips adding it.
     */
    View overlayView;
    /**
     * Root of this view's hierarchy, captured when the window gains focus; the overlay is added to
     * and removed from it.
     */
    ViewGroup rootView;
    /**
     * Read from the FoodFormEditText attributes and -1 when absent. A value of 0 adds the phone
     * check in validate, and 1 turns on reformatting in the text watcher.
     */
    int validationType;

    /**
     * Set while the watcher replaces the text. The nested onTextChanged that setText triggers then
     * skips formatting and only clears the flag, which stops endless recursion.
     */
    boolean reformatting;

    /**
     * Passes null attributes, so every styled value falls back to its default.
     */
    public FoodFormEditText(Context context) {
        super(context);
        initViews(context, null);
    }

    public FoodFormEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoodFormEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FoodFormEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs);
    }


    private void initViews(Context context, AttributeSet attrs) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, 18455)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, attrs}, this, changeQuickRedirect, false, 18455);
            return;
        }
        // Attributes are read by position; inputType defaults to 0 and maxLength to -1 when
        // missing.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MTFormEditText);
        String label = ta.getString(3);
        int inputType = ta.getInt(2, 0);
        String hint = ta.getString(0);
        int maxLength = ta.getInt(1, -1);
        ta.recycle();


        TypedArray taFoodEdit = context.obtainStyledAttributes(attrs, R.styleable.FoodFormEditText);
        validationType = taFoodEdit.getInt(3, -1);
        boolean multi = taFoodEdit.getBoolean(2, false);
        taFoodEdit.recycle();

        // The multi flag must be read before inflation because it chooses which layout supplies
        // the label, input and clear views.
        if (multi) {
            LayoutInflater.from(context).inflate(R.layout.food_formedittext_multi, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.food_formedittext, this, true);
        }

        labelView = (TextView) findViewById(com.sankuai.merchant.home.R.id.label);
        editText = (EditText) findViewById(com.sankuai.merchant.home.R.id.input);
        clearView = findViewById(com.sankuai.merchant.home.R.id.clear);
        labelView.setText(label);
        editText.setInputType(inputType);
        editText.setHint(hint);
        if (multi) {
            editText.setSingleLine(false);
            editText.setHorizontallyScrolling(false);
        }

        // A maxLength of zero or less means no limit. The empty array also replaces any filters
        // the layout may have set.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            editText.setFilters(new InputFilter[]{});
        }

        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 18451)) {
                    PatchProxy.accessDispatchVoid(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 18451);
                    return;
                }
                // Empty text always hides the clear button. Non-empty text shows it only while the
                // field is focused, which matches the focus listener's rule.
                if (TextUtils.isEmpty(s)) {
                    clearView.setVisibility(View.GONE);
                } else {
                    if (editText.isFocused()) {
                        clearView.setVisibility(View.VISIBLE);
                    }
                    // Typing into a field that validate has marked invalid drops that mark.
                    if (editText.isFocused() && labelView.isSelected()) {
                        labelView.setSelected(false);
                    }

                    if (validationType == 1 && !reformatting) {
                        reformatting = true;
                        String text = KeyboardUtils.formatWithSpaces(editText.getText().toString());
                        editText.setText(text);
                        // start + count is where the inserted text ends in the unformatted string,
                        // and it is used as the cursor in the formatted one.
                        int cursor = start + count;//格式化时光标处理
                        //仍然为光标不在结尾
                        if (cursor < text.length() && cursor < s.length()) {
                            // Example: with cursor 5 and a space at index 4, a deletion (before >
                            // 0) puts the cursor at 4, before the space, while an insertion puts
                            // it at 6, past the space. Because cursor < text.length(), cursor + 1
                            // stays within the text.
                            if (before > 0 && (cursor - 1 >= 0) && text.charAt(cursor - 1) == ' ') {//删除格式化空格退到前面
                                editText.setSelection(cursor - 1);
                            } else if ((cursor - 1 >= 0) && text.charAt(cursor - 1) == ' ') {//新增字符时光标移到空格后面
                                editText.setSelection(cursor + 1);
                            } else {
                                editText.setSelection(cursor);
                            }
                        } else {
                            // When the edit ended at or past the end, the cursor goes to the end
                            // of the formatted text.
                            editText.setSelection(text.length());
                        }
                    } else if (reformatting) {
                        reformatting = false;
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v, hasFocus}, this, changeQuickRedirect, false, 18452)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v, hasFocus}, this, changeQuickRedirect, false, 18452);
                    return;
                }
                // The clear button shows only when the field both has text and has focus.
                boolean showClear = !TextUtils.isEmpty(editText.getText()) && hasFocus;
                clearView.setVisibility(showClear ? VISIBLE : GONE);
                if (hasFocus) {
                    editText.requestFocus();
                    KeyboardUtils.showKeyboard(editText);
                    // The overlay is added as the root's last child, so it sits above the rest.
                    // The null checks cover focus that arrives before the window has gained focus.
                    if (overlayView != null && rootView != null) {
                        rootView.addView(overlayView);
                    }
                } else {
                    // Mirrors the gain branch. Removing an overlay that was never added leaves the
                    // root unchanged.
                    editText.clearFocus();
                    KeyboardUtils.hideKeyboard(editText);
                    if (overlayView != null && rootView != null) {
                        rootView.removeView(overlayView);
                    }
                }
            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 18453)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 18453);
                    return;
                }
                // Setting empty text runs the watcher, which hides the clear button.
                editText.setText("");
            }
        });

    }

    public String getText() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18456)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18456);
        }
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 18457)) {
            PatchProxy.accessDispatchVoid(new Object[]{text}, this, changeQuickRedirect, false, 18457);
            return;
        }
        // Goes through the text watcher, so mode 1 formatting and the clear-button rules also
        // apply to text set in code.
        editText.setText(text);
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{l}, this, changeQuickRedirect, false, 18458)) {
            PatchProxy.accessDispatchVoid(new Object[]{l}, this, changeQuickRedirect, false, 18458);
            return;
        }
        // Attaches the key listener to the inner EditText, where key events arrive, rather than to
        // this frame.
        editText.setOnKeyListener(l);
    }

    public boolean validate() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18459)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18459);
        }
        // Empty text fails first. Only mode 0 adds a further check, so mode 1 and any other mode
        // need just non-empty text.
        boolean valid = !StringUtils.isEmpty(editText.getText().toString());
        if (valid && validationType != -1) {
            switch (validationType) {
                case 0:
                    valid = isValidPhone(editText.getText().toString());
                    break;
            }
        }
        // Invalid input selects the label and valid input unselects it, so the label reflects the
        // last result.
        if (!valid) {
            labelView.setSelected(true);
        }
        if (valid && labelView.isSelected()) {
            labelView.setSelected(false);
        }
        return valid;
    }

    private boolean isValidPhone(String phone) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{phone}, this, changeQuickRedirect, false, 18460)) {
            return ((boolean) PatchProxy.accessDispatch(new Object[]{phone}, this, changeQuickRedirect, false, 18460));
        } else {
            // Accepts 010 plus 8 digits, 0 then 2 to 9 plus 9 digits, or 1 then one of 3, 4, 5, 7,
            // 8 plus 9 digits. matches needs the whole string to fit, so an 11-digit string
            // starting with 13 passes, while the same digits with a space inside fail.
            String phoneregex = "(010\\d{8})|([0][2-9]\\d{9})|([1][34578]\\d{9})";
            return phone.matches(phoneregex);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public void onWindowFocusChanged(boolean xxx) {
        // 窗口获得焦点时创建透明覆盖层，点击输入框外部时收起键盘
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{(Boolean) xxx}, this, changeQuickRedirect, false, 18462)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(xxx)}, this, changeQuickRedirect, false, 18462);
            return;
        }
        super.onWindowFocusChanged(xxx);
        // The overlay is built once and reused; later focus gains only refresh rootView.
        if (xxx) {
            rootView = (ViewGroup) getRootView();
            if (overlayView == null) {
                overlayView = new View(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                overlayView.setBackgroundColor(getResources().getColor(com.sankuai.merchant.orders.R.color.biz_transparent));
                overlayView.setLayoutParams(params);
                // Returning false leaves the touch unconsumed, so it is not swallowed by the
                // overlay.
                overlayView.setOnTouchListener(new OnTouchListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 18450)) {
                            return (boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 18450);
                        }
                        if (isTouchOutsideView(FoodFormEditText.this, event, getContext())) {
                            KeyboardUtils.hideKeyboard(editText);
                            editText.clearFocus();
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Compares the event's coordinates with this view's position in the window, treating the
     * label's width as outside the input area.
     */
    public boolean isTouchOutsideView(View view, MotionEvent event, Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, event, context}, this, changeQuickRedirect, false, 18463)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{view, event, context}, this, changeQuickRedirect, false, 18463);
        }
        int[] location = new int[]{0, 0};
        view.getLocationInWindow(location);
        // Example: a view at left 0 and top 300, 1000 wide and 100 high, with a label 200 wide. A
        // touch at (500, 350) is inside and returns false. A touch at (100, 350) is over the label
        // and returns true, as does any point on an edge, since the tests are strict.
        int left = location[0], top = location[1],
                bottom = top + view.getHeight(),
                right = left + view.getWidth();
        //输入区域从label右侧开始计算
        int labelAndHintRight = left + labelView.getWidth();
        if (event.getX() > labelAndHintRight && event.getX() < right
                && event.getY() > top && event.getY() < bottom) {
            return false;
        }
        return true;
    }
}
