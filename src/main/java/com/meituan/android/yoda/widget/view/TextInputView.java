/*
 * Draws a row of optional prefix characters, a fixed number of input slots and optional suffix
 * characters, and fills those slots one character at a time. Characters arrive either as text
 * committed by the soft keyboard through a private InputConnection or as hardware key events, and
 * both routes write into the shared slots array at selectedIndex. onMeasure derives contentWidth
 * from the configured pieces; onDraw uses it to center the row and records each slot's rectangle;
 * touch handling hit-tests those rectangles to move selectedIndex. Setters that change size take
 * effect at the next measure, which refresh() requests. In mask mode a filled slot shows a dot,
 * but only once a bitmap decoded on a background thread is present.
 */
package com.meituan.android.yoda.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.interfaces.ActionListener;
import com.meituan.android.yoda.interfaces.StatusWatcher;
import com.meituan.android.yoda.model.EventModel;
import com.meituan.android.yoda.util.BitmapUtils;
import com.meituan.android.yoda.util.CharDrawer;
import com.meituan.android.yoda.util.InputMethodUtils;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.util.StyledAttributes;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.merchant.R;

import java.util.concurrent.ExecutorService;

public class TextInputView extends BaseView {

    private static final String className = TextInputView.class.getSimpleName();

    // 文本
    private String prefixText, suffixText;
    /**
     * One single-character String per UTF-16 unit of prefixText. It stays null until setPrefixText
     * gets non-empty text, and while null the prefix adds no width and draws nothing.
     */
    private String[] prefixChars; // 前缀文本
    /**
     * One entry per input box, where a null entry means that box is empty. The array itself is
     * null until setSlotCount gets a positive count, and until then no box is measured, drawn or
     * filled.
     */
    private String[] slots; // 可点击选择框
    private String[] suffixChars; // 后缀文本

    /**
     * Created lazily on the first draw that has a textPaint, with half the view height of that
     * draw. The instance is then kept, so later height changes do not reach it.
     */
    private CharDrawer charDrawer;

    // 文本 字符的间距
    private float charSpacing = 5f;
    // 可点击框 各个框之间的间距
    private float slotSpacing = 10f;
    // 可点击框宽高
    private float slotWidth = 31f;
    private float slotHeight = 43f;
    // 框的圆角
    private float cornerRadius = 4f;
    // 各个可点击框的区域
    private RectF[] slotRects;

    // 画笔
    private TextPaint textPaint; // 文本画笔
    /**
     * Created by initStrokePaint, which only the slot-count and stroke setters call. Rect-mode
     * drawing of boxes therefore relies on setSlotCount having run.
     */
    private Paint strokePaint; // 框画笔
    private Paint backgroundPaint; // 背景画笔
    private Paint cursorPaint;//光标画笔
    private int cursorColor;

    // size
    private float textSize = 21f;
    /**
     * Set once, when textPaint is first created. The text baseline is drawn at (height +
     * baselineOffset) / 2, and the cursor bar is placed around the same line.
     */
    private float baselineOffset = 0f;
    private float strokeWidth = 1f;
    /**
     * A value of 0 (the default) turns off the wider border for the focused slot.
     */
    private float focusedStrokeWidth = 0f;
    private boolean cursorEnabled = true;
    /**
     * Starts at 2 (strokeWidth * 2 while strokeWidth is still 1). g() converts it to px and adds
     * the largest view padding. onMeasure adds it on both sides when the size is wrap-content or
     * unspecified.
     */
    private float padding = strokeWidth * 2;
    // 光标宽度
    private float underlineWidth = 2f;
    // style
    private int frameColor;
    private int selectedColor;

    /**
     * Written by onMeasure and read by onDraw to center the row. Both include the view's own
     * padding.
     */
    private float contentWidth = 0, contentHeight = 0;

    private ActionListener actionListener;
    private StatusWatcher<String> textListener;
    /**
     * Receives true after each input that leaves every slot filled, and false when a delete clears
     * a filled slot.
     */
    private StatusWatcher<Boolean> completeListener;
    // 密码形式显示的星号
    private volatile Bitmap starBitmap;
    /**
     * Set by the background loader to a quarter of slotWidth. It sizes the square that the mask
     * dot is centered in.
     */
    private float starSize;
    private Rect starBounds;
    private RectF starRect = new RectF();
    /**
     * Reused on API levels below 21 so that onDraw does not allocate a RectF for every slot on
     * every frame.
     */
    private RectF tempRect;
    /**
     * Prevents a second decode from being queued while one is running. The worker thread resets it
     * when it finishes.
     */
    private volatile boolean loading = false;
    /**
     * A single background thread, so decoding the mask bitmap never runs on the UI thread.
     */
    private ExecutorService executor = Jarvis.newSingleThreadExecutor("yoda-loadResource");
    // state
    private int inputType = InputType.TYPE_CLASS_PHONE;
    /**
     * With any value other than 0 or 1, onDraw draws no frame at all, only the characters and the
     * cursor.
     */
    private int displayMode = 0; // 0 : rect 1 : underline
    private boolean maskAlways = false;
    /**
     * The slot that receives the next input and shows the cursor. Input, delete, D-pad and touch
     * handling keep it within 0 to slots.length - 1.
     */
    private int selectedIndex = 0;

    /**
     * Mirrors the view's focus for onDraw, which draws the cursor and the focused border only
     * while this is true.
     */
    private boolean hasFocus = false;
    private boolean hideKeyboardOnComplete = false;
    /**
     * When true, gaining focus opens the keyboard after a delay; set by showCursor and
     * setAutoFocus.
     */
    private boolean shouldShowCursor = false;

    /**
     * This constructor skips initAttributes, so cursorColor and frameColor stay 0 and textSize
     * stays 21 as a raw pixel value.
     */
    public TextInputView(Context context) {
        super(context);
        g();
    }

    public TextInputView(Context context, @Nullable AttributeSet attrs) {
        // Uses the theme's text input view style as the default style attribute.
        this(context, attrs, R.attr.yodaTextInputViewStyle);
    }

    public TextInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The colors and text size must be read before g() runs, because later paint creation
        // copies them.
        initAttributes(context, attrs, defStyleAttr);
        g();
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // When the app uses the default UI config, colors come from theme attributes; otherwise
        // they come straight from UiConfig.
        if (UiConfig.getInstance().isDefaultConfig()) {
            // Values are read by their position in this array. The indices used below depend on
            // the order of the attributes listed here.
            StyledAttributes t1 = StyledAttributes.obtain(context, attrs,
                    new int[]{R.attr.yodaButtonLinkStyle,
                    R.attr.yodaContainerBackgroundDrawable,
                    R.attr.yodaCursorColor,
                    R.attr.yodaDialogBackgroundDrawable,
                    R.attr.yodaDialogSlideErrorBackgroundDrawable,
                    R.attr.yodaFrameColor,
                    R.attr.yodaNineDiagramCloseDrawable,
                    R.attr.yodaNineDiagramDividerDrawable,
                    R.attr.yodaNineDiagramDividerHeight,
                    R.attr.yodaNineDiagramDividerWidth,
                    R.attr.yodaNineDiagramTextColor,
                    R.attr.yodaSlideDialogIconFailureTintColor,
                    R.attr.yodaSlideDialogIconKeyTintColor,
                    R.attr.yodaSlideDialogIconSuccessTintColor,
                    R.attr.yodaSlideDialogTitle,
                    R.attr.yodaSlideFailedDrawable,
                    R.attr.yodaSlideKeyDrawable,
                    R.attr.yodaSlideProgressDrawable,
                    R.attr.yodaSlideSuccessDrawable,
                    R.attr.yodaSnackBar,
                    R.attr.yodaTextColorPrimary,
                    R.attr.yodaTextColorSecondary,
                    R.attr.yodaTextColorThird,
                    R.attr.yodaTextInputViewStyle,
                    R.attr.yodaToolbarBackgroundDrawable,
                    R.attr.yodaToolbarButtonTextColor,
                    R.attr.yodaToolbarNavigationIconColor,
                    R.attr.yodaToolbarTitleStyle,
                    R.attr.yodaVerifyButtonDisableGradientEnd,
                    R.attr.yodaVerifyButtonDisableGradientStart,
                    R.attr.yodaVerifyButtonEnableGradientEnd,
                    R.attr.yodaVerifyButtonEnableGradientStart,
                    R.attr.yodaVerifyButtonStyle,
                    R.attr.yodaVoiceVerifyGradientEnd,
                    R.attr.yodaVoiceVerifyGradientStart,
                    R.attr.yodaVoiceVerifyTintColor}, defStyleAttr,
                    R.style.YodaBase_TextInputView);
            // 2: yodaCursorColor
            cursorColor = t1.getColor(2, ResourceUtils.getColor(R.color.yoda_colorPrimary));
            // 5: yodaFrameColor
            frameColor = t1.getColor(5, ResourceUtils.getColor(R.color.yoda_default_frame_color));
            t1.recycle();
        } else {
            cursorColor = UiConfig.getInstance().getPrimaryColor();
            frameColor = UiConfig.getInstance().getFrameColor();
        }
        // Of these attributes only index 0, the text size, is read; its fallback is 21sp converted
        // to px.
        StyledAttributes t1 = StyledAttributes.obtain(context, attrs,
                new int[]{android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle,
                android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink,
                android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy,
                android.R.attr.shadowRadius, android.R.attr.fontFamily, R.attr.fontFamily,
                R.attr.textAllCaps}, defStyleAttr,
                R.style.YodaBase_TextInputView);
        // 0: android:textSize
        textSize = t1.getDimension(0, ResourceUtils.sp2px(textSize));
        t1.recycle();
    }

    private void g() {
        // Focusable in touch mode, so a tap can give the view focus and open the keyboard without
        // a text field.
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnTouchListener(touchListener);
        setOnFocusChangeListener(focusListener);

        // dp revert to px
        charSpacing = ResourceUtils.dp2px(charSpacing);
        // Each conversion rescales its field in place, so g() must run only once per instance; a
        // second call would scale the values again.
        slotSpacing = ResourceUtils.dp2px(slotSpacing);
        slotWidth = ResourceUtils.dp2px(slotWidth);
        slotHeight = ResourceUtils.dp2px(slotHeight);
        cornerRadius = ResourceUtils.dp2px(cornerRadius);
        strokeWidth = ResourceUtils.dp2px(strokeWidth);
        underlineWidth = ResourceUtils.dp2px(underlineWidth);
        // Example at density 2 with no view padding: the starting 2 becomes 4 px. With a left
        // padding of 10 px it becomes 14 px.
        padding = ResourceUtils.dp2px(padding)
                + Math.max(getPaddingBottom(), Math.max(getPaddingTop(), Math.max(getPaddingLeft(), getPaddingRight())));
    }

    /**
     * 设置前缀，会参与计算measure
     */
    public TextInputView setPrefixText(String prefixText) {
        // Empty or null text is ignored, so an existing prefix cannot be cleared through this
        // setter.
        if (TextUtils.isEmpty(prefixText)) {
            return this;
        }
        this.prefixText = prefixText;
        char[] prefixCharArray = prefixText.toCharArray();
        this.prefixChars = new String[prefixCharArray.length];
        for (int i = 0; i < prefixCharArray.length; i++) {
            prefixChars[i] = String.valueOf(prefixCharArray[i]);
        }
        // onMeasure measures each prefix character with textPaint, so the paint must exist once
        // prefixChars is set.
        initTextPaint();
        return this;
    }

    /**
     * 设置密码框的总个数，必须设置，否则没有密码框呢
     */
    public TextInputView setSlotCount(int slotCount) {
        // A zero or negative count is ignored, and any earlier slots are kept.
        if (slotCount <= 0) {
            return this;
        }
        // Fresh arrays drop every character already entered; selectedIndex is not reset here.
        slots = new String[slotCount];
        slotRects = new RectF[slotCount];
        // This also creates the text and cursor paints, which onDraw uses for every slot.
        initStrokePaint();
        return this;
    }

    /**
     * 设置后缀，会占用空间影响到measure
     */
    public TextInputView setSuffixText(String suffixText) {
        if (TextUtils.isEmpty(suffixText)) {
            return this;
        }
        this.suffixText = suffixText;
        char[] suffixCharArray = suffixText.toCharArray();
        this.suffixChars = new String[suffixCharArray.length];
        for (int i = 0; i < suffixCharArray.length; i++) {
            suffixChars[i] = String.valueOf(suffixCharArray[i]);
        }
        initTextPaint();
        return this;
    }

    /**
     * 指定输入类型
     */
    public TextInputView setInputType(int inputType) {
        this.inputType = inputType;
        // Only entering mask mode starts the bitmap load. Switching back to a non-mask type leaves
        // the bitmap loaded but unused.
        if (isMaskMode()) {
            loadStarBitmap();
        }
        return this;
    }

    /**
     * 设置展示类型 0: 背景框 1:下划线
     *
     * @param mode 0: 背景框 1:下划线
     */
    public TextInputView setDisplayMode(int mode) {
        this.displayMode = mode;
        return this;
    }

    /**
     * 设置始终使用 * mask
     */
    public TextInputView enableStarMask() {
        this.maskAlways = true;
        // Starts the background decode so the dot can appear for filled slots.
        loadStarBitmap();
        return this;
    }

    public TextInputView setSlotHeight(float slotHeight) {
        // Takes pixels as given. The defaults are converted from dp in g(), but values set here
        // are not.
        this.slotHeight = slotHeight;
        return this;
    }

    public TextInputView setSlotWidth(float slotWidth) {
        this.slotWidth = slotWidth;
        return this;
    }

    public TextInputView setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public TextInputView setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Replaces padding with twice the new width, which drops the view padding that g() added.
        this.padding = this.strokeWidth * 2;
        initStrokePaint();
        strokePaint.setStrokeWidth(strokeWidth);
        return this;
    }

    public TextInputView setStrokeColor(@ColorInt int strokeColor) {
        initStrokePaint();
        // In underline mode onDraw overwrites this color for each slot, so the color set here
        // matters only in rect mode.
        strokePaint.setColor(strokeColor);
        return this;
    }

    public TextInputView setSelectedColor(@ColorInt int selectedColor) {
        // Read only in underline mode, as the line color of a filled slot.
        this.selectedColor = selectedColor;
        return this;
    }

    public TextInputView setSlotBackgroundColor(@ColorInt int backgroundColor) {
        // A color of 0 is ignored, so an existing background fill cannot be removed this way.
        if (backgroundColor != 0) {
            if (backgroundPaint == null) {
                backgroundPaint = new Paint();
            }
            backgroundPaint.setColor(backgroundColor);
        }
        return this;
    }

    public TextInputView setSlotSpacing(float slotSpace) {
        this.slotSpacing = slotSpace;
        return this;
    }

    public TextInputView setTextSize(float textSize) {
        initTextPaint();
        // Changes the paint only. The textSize field and baselineOffset keep their earlier values.
        textPaint.setTextSize(textSize);
        return this;
    }

    /**
     * 主要用来重新调整尺寸和layout
     */
    public TextInputView refresh() {
        requestLayout();
        return this;
    }

    /**
     * 获取是否输入完成
     */
    public boolean isComplete() {
        // With no slots configured there is nothing left to fill, so this returns true.
        if (slots != null) {
            for (String slot : slots) {
                if (slot == null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取完整的文本内容，包含所有的 前缀 密码 后缀
     */
    public String getFullStr() {
        StringBuilder builder = new StringBuilder();
        if (prefixText != null) {
            builder.append(prefixText);
        }
        if (slots != null) {
            for (String slot : slots) {
                // An empty slot appends the text "null", as StringBuilder does for a null String.
                // The result holds only typed characters when isComplete() is true.
                builder.append(slot);
            }
        }
        if (suffixText != null) {
            builder.append(suffixText);
        }
        return builder.toString();
    }

    /**
     * 获取焦点时延迟弹出键盘
     */
    public TextInputView showCursor() {
        shouldShowCursor = true;
        // When not yet focused, the keyboard opens later, when handleFocusChange sees
        // shouldShowCursor.
        if (isFocused()) {
            showCursorDelayed();
        }
        return this;
    }

    public TextInputView setHideKeyboardOnComplete(boolean hideKeyboardOnComplete) {
        this.hideKeyboardOnComplete = hideKeyboardOnComplete;
        return this;
    }

    public TextInputView setTextListener(StatusWatcher<String> textListener) {
        this.textListener = textListener;
        return this;
    }

    public TextInputView setCompleteListener(StatusWatcher<Boolean> completeListener) {
        this.completeListener = completeListener;
        return this;
    }

    /**
     * Same listener as setTextListener: it receives committed keyboard text.
     */
    public TextInputView setOnTextChangedListener(StatusWatcher<String> textListener) {
        return setTextListener(textListener);
    }

    /**
     * Same listener as setCompleteListener.
     */
    public TextInputView setOnInputCompleteListener(StatusWatcher<Boolean> completeListener) {
        return setCompleteListener(completeListener);
    }

    public TextInputView setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    // The names the verify pages use for the setters above (item = slot, line = underline,
    // border = stroke, mode = display mode, max length = slot count).

    public TextInputView setOnTextChangeListener(StatusWatcher<String> textListener) {
        return setTextListener(textListener);
    }

    public TextInputView setOnInputChangeListener(StatusWatcher<String> textListener) {
        return setTextListener(textListener);
    }

    public TextInputView setOnCompleteListener(StatusWatcher<Boolean> completeListener) {
        return setCompleteListener(completeListener);
    }

    /**
     * Runs when the keyboard's enter or done key is pressed on a complete input.
     */
    public TextInputView setOnKeyEnterListener(ActionListener actionListener) {
        return setActionListener(actionListener);
    }

    public TextInputView setOnStatusListener(ActionListener actionListener) {
        return setActionListener(actionListener);
    }

    public TextInputView setMaxLength(int maxLength) {
        return setSlotCount(maxLength);
    }

    public TextInputView setMode(int mode) {
        return setDisplayMode(mode);
    }

    public TextInputView setKeyboardInputType(int inputType) {
        return setInputType(inputType);
    }

    public TextInputView setItemWidth(float itemWidth) {
        return setSlotWidth(itemWidth);
    }

    public TextInputView setItemHeight(float itemHeight) {
        return setSlotHeight(itemHeight);
    }

    public TextInputView setItemSpacing(float itemSpacing) {
        return setSlotSpacing(itemSpacing);
    }

    public TextInputView setItemBorderWidth(float borderWidth) {
        return setStrokeWidth(borderWidth);
    }

    public TextInputView setItemBorderColor(@ColorInt int borderColor) {
        return setStrokeColor(borderColor);
    }

    public TextInputView setItemBackgroundColor(@ColorInt int backgroundColor) {
        return setSlotBackgroundColor(backgroundColor);
    }

    public TextInputView setItemTextSize(float textSize) {
        return setTextSize(textSize);
    }

    public TextInputView setItemInputType(int inputType) {
        return setInputType(inputType);
    }

    public TextInputView setItemCount(int itemCount) {
        return setSlotCount(itemCount);
    }

    public TextInputView setOnReadyChangeListener(StatusWatcher<Boolean> completeListener) {
        return setCompleteListener(completeListener);
    }

    /**
     * Whether the focused view draws the cursor bar in the selected slot (drawn by default).
     */
    public TextInputView setCursorEnabled(boolean cursorEnabled) {
        this.cursorEnabled = cursorEnabled;
        // Redraws at once so the cursor appears or disappears without waiting for other input.
        invalidate();
        return this;
    }

    /**
     * Border width of the slot that has the cursor while the view is focused (rect mode); 0 keeps
     * the width of the other slots.
     */
    public TextInputView setFocusedBorderWidth(float focusedBorderWidth) {
        // Takes effect at the next draw; this setter does not invalidate.
        this.focusedStrokeWidth = focusedBorderWidth;
        return this;
    }

    /**
     * Colour of an empty slot's underline (underline mode); filled slots use the selected colour.
     */
    public TextInputView setLineColor(@ColorInt int lineColor) {
        // frameColor is read at every underline-mode draw. The rect-mode stroke paint copied it
        // only when it was first created.
        this.frameColor = lineColor;
        return this;
    }

    public TextInputView setLineWidth(float lineWidth) {
        return setStrokeWidth(lineWidth);
    }

    public TextInputView setInputTextColor(@ColorInt int textColor) {
        initTextPaint();
        textPaint.setColor(textColor);
        return this;
    }

    public TextInputView setInputTextSize(float textSize) {
        return setTextSize(textSize);
    }

    /**
     * With auto focus the view takes focus once it is posted, and the keyboard opens as for
     * showCursor.
     */
    public TextInputView setAutoFocus(boolean autoFocus) {
        if (autoFocus) {
            shouldShowCursor = true;
            // Posting defers the focus request to the message queue, after the current setup code
            // has finished.
            post(this::requestFocus);
        }
        return this;
    }

    /**
     * Empties every slot and moves the cursor to the first one. No listener is told about the
     * change.
     */
    public TextInputView clear() {
        if (slots != null) {
            for (int i = 0; i < slots.length; i++) {
                slots[i] = null;
            }
            selectedIndex = 0;
            invalidate();
        }
        return this;
    }

    public void hideKeyboard() {
        InputMethodUtils.hideKeyboard(this);
        // Ends any text the keyboard is still composing, so it is not committed later.
        inputConnection.finishComposingText();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no content configured, the superclass is handed the last contentWidth (0 before any
        // content) and slotHeight as the two spec values.
        if (prefixChars == null && slots == null && suffixChars == null) {
            super.onMeasure((int) (contentWidth + .5), (int) (slotHeight + .5));
        } else {
            // Example at density 1 with 4 slots and no prefix or suffix: 4 × 31 + 3 × 10 gives
            // 154.
            contentWidth = 0f;
            if (prefixChars != null) {
                for (String s : prefixChars) {
                    contentWidth += textPaint.measureText(s, 0, 1);
                }
                contentWidth += charSpacing * (prefixChars.length - 1);
            }
            if (slots != null) {
                contentWidth += slotWidth * slots.length + slotSpacing * (slots.length - 1);
            }
            if (suffixChars != null) {
                for (String s : suffixChars) {
                    contentWidth += textPaint.measureText(s, 0, 1);
                }
                contentWidth += charSpacing * (suffixChars.length - 1);
            }
            if (prefixChars != null && slots != null) {
                contentWidth += slotSpacing;
            }
            if (slots != null && suffixChars != null) {
                contentWidth += slotSpacing;
            }
            contentWidth += getPaddingLeft() + getPaddingRight();
            contentHeight = slotHeight + getPaddingBottom() + getPaddingTop();

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            int width;
            // Wrap-content and unspecified sizes use content plus padding on both sides. For the
            // 4-slot example with padding 2 and no view padding, the width is (int)(154 + .5 + 4)
            // = 158; an exact spec keeps its own size.
            if (MeasureSpec.AT_MOST == widthMode || widthMode == MeasureSpec.UNSPECIFIED) {
                width = (int) (contentWidth + .5 + padding * 2);
            } else {
                width = widthSize;
            }

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int height;
            if (MeasureSpec.AT_MOST == heightMode || heightMode == MeasureSpec.UNSPECIFIED) {
                height = (int) (contentHeight + .5 + padding * 2);
            } else {
                height = heightSize;
            }
            setMeasuredDimension(width, height);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Centers the row: with a width of 158 and a contentWidth of 154, drawing starts at x = 2.
        float x = (getWidth() - contentWidth) / 2;
        float y = (getHeight() + baselineOffset) / 2;
        float top = (getHeight() - contentHeight) / 2;

        if (prefixChars != null) {
            for (int i = 0; i < prefixChars.length; i++) {
                if (i != 0) {
                    x += charSpacing;
                }
                float width = textPaint.measureText(prefixChars[i]);
                // textPaint aligns text to the center, so each character is drawn at the middle of
                // its measured width.
                canvas.drawText(prefixChars[i], x + width / 2, y, textPaint);
                x += width;
            }
        }

        if (prefixChars != null && slots != null) {
            x += slotSpacing;
        }

        if (charDrawer == null && textPaint != null) {
            charDrawer = new CharDrawer(textPaint, getHeight() / 2);
        }

        if (slots != null) {
            for (int i = 0; i < slots.length; i++) {
                if (i != 0) {
                    x += slotSpacing;
                }
                // 位置形状
                if (slotRects[i] == null) {
                    // Rectangles are rebuilt on every draw from the current x. selectSlotAt only
                    // finds slots after the first draw.
                    slotRects[i] = new RectF(x, top, x + slotWidth, top + slotHeight);
                } else {
                    slotRects[i].set(x, top, x + slotWidth, top + slotHeight);
                }
                if (displayMode == 0) {
                    // drawRoundRect with coordinates is only available from API 21
                    boolean focusedSlot = hasFocus && selectedIndex == i && focusedStrokeWidth > 0;
                    if (focusedSlot) {
                        strokePaint.setStrokeWidth(focusedStrokeWidth);
                    }
                    // Both branches draw the optional background fill first and the border over
                    // it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // 背景填色
                        if (backgroundPaint != null) {
                            canvas.drawRoundRect(x, top, x + slotWidth, top + slotHeight, cornerRadius, cornerRadius,
                                    backgroundPaint);
                        }
                        canvas.drawRoundRect(x, top, x + slotWidth, top + slotHeight, cornerRadius, cornerRadius,
                                strokePaint);
                    } else {
                        if (tempRect == null) {
                            tempRect = new RectF();
                        }
                        tempRect.set(x, top, x + slotWidth, top + slotHeight);
                        if (backgroundPaint != null) {
                            canvas.drawRoundRect(tempRect, cornerRadius, cornerRadius, backgroundPaint);
                        }
                        canvas.drawRoundRect(tempRect, cornerRadius, cornerRadius, strokePaint);
                    }
                    // Restores the normal width so the remaining slots do not inherit the wider
                    // border.
                    if (focusedSlot) {
                        strokePaint.setStrokeWidth(strokeWidth);
                    }
                } else if (displayMode == 1 && strokePaint != null) {
                    // Empty slots draw their underline in frameColor and filled slots in
                    // selectedColor, both set on the shared stroke paint.
                    if (slots[i] == null) {
                        strokePaint.setColor(frameColor);
                    } else {
                        strokePaint.setColor(selectedColor);
                    }
                    canvas.drawLine(x, top + slotHeight, x + slotWidth, top + slotHeight, strokePaint);
                }
                // 文本
                if (slots[i] != null) {
                    // In mask mode nothing is drawn for a filled slot until the background decode
                    // has produced starBitmap.
                    if (isMaskMode()) {
                        if (starBitmap != null) {
                            // A starSize square centered horizontally in the slot and vertically
                            // in the view; the dot is a filled circle of radius 12 px at its
                            // center, drawn with textPaint.
                            starRect.set(x + (slotWidth - starSize) / 2, (getHeight() - starSize) / 2,
                                    x + (slotWidth + starSize) / 2, (getHeight() + starSize) / 2);
                            float left = starRect.right - starRect.left;
                            float bottom = starRect.bottom - starRect.top;
                            canvas.drawCircle(starRect.left + left / 2, starRect.top + bottom / 2, 12, textPaint);
                        }
                    } else {
                        charDrawer.draw(slots[i], x + slotWidth / 2, canvas);
                    }
                }
                // 绘制光标
                if (cursorEnabled && hasFocus && selectedIndex == i) {
                    // An empty slot gets a bar of width underlineWidth at its center. With
                    // slotWidth 31 and underlineWidth 2 it spans x + 14.5 to x + 16.5, and
                    // vertically 10 px beyond the baseline band on each side.
                    if (slots[i] == null) {
                        canvas.drawRect(x + slotWidth / 2 - underlineWidth / 2,
                                (getHeight() - baselineOffset) / 2 - 10,
                                x + slotWidth / 2 + underlineWidth / 2, (getHeight() + baselineOffset) / 2 + 10,
                                cursorPaint);
                    } else {
                        // A filled slot gets the bar near its right edge, centered at x +
                        // slotWidth - 2 × underlineWidth. For 31 and 2 that center is x + 27, so
                        // the bar spans x + 26 to x + 28.
                        canvas.drawRect(x + slotWidth - underlineWidth * 2 - underlineWidth / 2,
                                (getHeight() - baselineOffset) / 2 - 10,
                                x + slotWidth - underlineWidth * 2 + underlineWidth / 2,
                                (getHeight() + baselineOffset) / 2 + 10,
                                cursorPaint);
                    }
                }
                // next x
                x += slotWidth;
            }
        }

        if (suffixChars != null && slots != null) {
            x += slotSpacing;
        }

        if (suffixChars != null) {
            for (int i = 0; i < suffixChars.length; i++) {
                if (i != 0) {
                    x += charSpacing;
                }
                float width = textPaint.measureText(suffixChars[i]);
                canvas.drawText(suffixChars[i], x + width / 2, y, textPaint);
                x += width;
            }
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys that handleKeyEvent does not consume, including every key-up, go on to normal
        // dispatch.
        return handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    //**************************输入相关方法**********************************

    /**
     * The callback used to interact with the InputMethod.
     */
    private BaseInputConnection inputConnection = new BaseInputConnection(this, false) {
        // Text committed by the keyboard goes through the same validation and slot filling as
        // pasted or multi-character input.
        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            return handleText(text);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Key events that the keyboard sends through the connection are handled like hardware
            // keys first.
            return handleKeyEvent(event) || super.sendKeyEvent(event);
        }
    };
    /**
     * Raised on each digit key-down and lowered on each delete key-down.
     */
    private int keyPressCount = 0;
    /**
     * Instance initializers run before any constructor body, so these listeners are already set
     * when g() installs them.
     */
    private View.OnTouchListener touchListener = this::handleTouch;
    private View.OnFocusChangeListener focusListener = this::handleFocusChange;

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Asks the keyboard not to switch to its full-screen extract editor. The view's input type
        // selects the keyboard layout.
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        outAttrs.inputType = inputType;
        // The same connection object is returned on every call, so all keyboard input reaches this
        // view's handlers.
        return inputConnection;
    }

    private boolean handleKeyEvent(KeyEvent event) {
        // Only key-down events are acted on. Returning false lets the caller fall back to default
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_0 || event.getKeyCode() == KeyEvent.KEYCODE_1
                    || event.getKeyCode() == KeyEvent.KEYCODE_2 || event.getKeyCode() == KeyEvent.KEYCODE_3
                    || event.getKeyCode() == KeyEvent.KEYCODE_4 || event.getKeyCode() == KeyEvent.KEYCODE_5
                    || event.getKeyCode() == KeyEvent.KEYCODE_6 || event.getKeyCode() == KeyEvent.KEYCODE_7
                    || event.getKeyCode() == KeyEvent.KEYCODE_8 || event.getKeyCode() == KeyEvent.KEYCODE_9) {
                keyPressCount++;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_0) {
                return inputChar("0");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_1) {
                return inputChar("1");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_2) {
                return inputChar("2");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_3) {
                return inputChar("3");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_4) {
                return inputChar("4");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_5) {
                return inputChar("5");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_6) {
                return inputChar("6");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_7) {
                return inputChar("7");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_8) {
                return inputChar("8");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_9) {
                return inputChar("9");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                // The delete key is always consumed, even when there is nothing to delete.
                keyPressCount--;
                return deleteChar();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Right and left arrows move the cursor within the slots without wrapping around
                // at either end.
                if (selectedIndex != slots.length - 1) {
                    selectedIndex += 1;
                    invalidate();
                }
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (selectedIndex != 0) {
                    selectedIndex -= 1;
                    invalidate();
                }
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // Enter is always consumed, but the action listener runs only when every slot is
                // filled.
                if (isComplete() && actionListener != null) {
                    actionListener.onAction();
                }
                return true;
            }
        }
        return false;
    }

    private boolean handleText(CharSequence text) {
        String trimText = text.toString().trim();
        // Rejects empty text and text longer than the remaining slots. With 6 slots and
        // selectedIndex 4, at most 2 characters fit.
        if (slots == null || trimText.length() < 1 || trimText.length() > slots.length - selectedIndex) {
            return false;
        }
        // For phone and number input types, only text that ResourceUtils.isNumeric accepts is
        // allowed.
        if ((InputType.TYPE_CLASS_PHONE == inputType || InputType.TYPE_CLASS_NUMBER == inputType)
                && !ResourceUtils.isNumeric(trimText)) {
            return false; // 如果是输入数字的框，仅支持输入数字
        }
        // 如果text合法，尝试获取原始text
        String textStr = text.toString();
        // 向外层回调一下text，这一步不影响后续操作
        if (textListener != null) {
            // The listener gets the untrimmed text even when the check below then rejects it.
            textListener.onEvent(textStr);
        }

        // For this exact text type, only numeric text or a single "x" passes.
        if ((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) == inputType
                && !ResourceUtils.isNumeric(trimText) && !trimText.equals("x")) {
            return false; // 支持输入x
        }

        // The test uses the untrimmed length, so text such as " 5" takes the multi-character path
        // with trimmed "5".
        if (text.length() == 1) {
            return inputChar(trimText);
        }

        // trimText trim之后的text一次性存入slots
        String[] inputChars = new String[trimText.length()];
        for (int i = 0; i < trimText.length(); i++) {
            inputChars[i] = String.valueOf(trimText.charAt(i));
        }
        return inputChars(inputChars);

    }

    /**
     * Writes at the cursor and then advances. At the last slot the cursor stays put, so further
     * input overwrites that slot.
     */
    private boolean inputChar(String s) {
        if (slots == null) {
            // Without slots the key is still reported as handled, so it is swallowed.
            return true;
        }
        slots[selectedIndex] = s;
        if (selectedIndex != slots.length - 1) {
            selectedIndex += 1;
        }
        invalidate();
        // Fires on every input that leaves all slots filled, including overwrites of the last
        // slot.
        if (completeListener != null && isComplete()) {
            if (hideKeyboardOnComplete) {
                InputMethodUtils.hideKeyboard(this);
            }
            completeListener.onEvent(true);
        }
        return true;
    }

    /**
     * handleText has already made sure that slots exist and that s fits from selectedIndex onward.
     * Characters are copied in order, so "123" entered at index 1 of 4 fills indices 1 to 3.
     */
    private boolean inputChars(String[] s) {
        final int selectedFrom = selectedIndex;
        for (int index = selectedIndex; index < slots.length; index++) {
            int offset = index - selectedFrom;
            if (offset > s.length - 1) {
                break;
            }
            slots[index] = s[offset];
            if (index != slots.length - 1) {
                selectedIndex = index + 1;
            }
            // Completion is checked after each copied character. If the slots past the cursor were
            // already filled, it can fire more than once in one call.
            if (completeListener != null && isComplete()) {
                if (hideKeyboardOnComplete) {
                    InputMethodUtils.hideKeyboard(this);
                }
                completeListener.onEvent(true);
            }
        }
        invalidate();
        return true;
    }


    /**
     * If the current slot is filled, it is cleared in place and the listener receives false.
     * Otherwise the cursor steps back and clears that slot, with no listener call. For example,
     * slots ["1", "2", empty] with the cursor at 2 become ["1", empty, empty] with the cursor at
     * 1.
     */
    private boolean deleteChar() {
        if (slots[selectedIndex] != null) {
            slots[selectedIndex] = null;
            if (completeListener != null) {
                completeListener.onEvent(false);
            }
            invalidate();
        } else if (selectedIndex > 0) {
            selectedIndex--;
            slots[selectedIndex] = null;
            invalidate();
        }
        return true;
    }

    private boolean handleTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            requestFocus();
            // Returning true only for a hit on a slot consumes the touch; a touch outside every
            // slot falls through to normal click handling.
            return selectSlotAt(motionEvent.getX(), motionEvent.getY());
        }
        return false;
    }

    private boolean selectSlotAt(float x, float y) {
        if (slotRects != null) {
            for (int i = 0; i < slotRects.length; i++) {
                if (slotRects[i] != null) {
                    RectF rectF = slotRects[i];
                    // Edges count as inside, and slots that have not been drawn yet are skipped.
                    if (x < rectF.left || x > rectF.right || y < rectF.top || y > rectF.bottom) {
                        continue;
                    }
                    if (selectedIndex != i) {
                        selectedIndex = i;
                        invalidate();
                    }
                    // 调出键盘
                    InputMethodUtils.showKeyboard(this);
                    // The keyboard is shown even when the touched slot was already selected.
                    return true;
                }
            }
        }
        return false;
    }

    private void handleFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        // On gaining focus with shouldShowCursor set, the keyboard opens after a 200 ms delay.
        // Losing focus always hides it.
        if (this.hasFocus && shouldShowCursor) {
            showCursorDelayed();
        } else if (!this.hasFocus) {
            // 隐藏键盘
            InputMethodUtils.hideKeyboard(this);
        }
        if (hasFocus) {
            EventModel.of(this).onFocus();
        }
        // Redraws so the cursor and any focused border follow the new focus state.
        invalidate();
    }

    /**
     * Sets up the paint only once. Later text size or color setters modify this same paint.
     */
    private void initTextPaint() {
        if (textPaint == null) {
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setColor(Color.BLACK);
            textPaint.setDither(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(textSize);
            // Computed from the paint's text size at creation and not updated afterward.
            baselineOffset = InputMethodUtils.getBaselineOffset(textPaint);
        }
    }

    /**
     * Reads frameColor and strokeWidth only when the paint is created. Later changes go through
     * setStrokeColor, setStrokeWidth or onDraw.
     */
    private void initStrokePaint() {
        if (strokePaint == null) {
            strokePaint = new Paint();
            strokePaint.setColor(frameColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setDither(true);
            strokePaint.setAntiAlias(true);
        }
        initTextPaint();
        initCursorPaint();
    }

    /**
     * cursorColor comes from the theme or UiConfig, read before this paint is created.
     */
    private void initCursorPaint() {
        if (cursorPaint == null) {
            cursorPaint = new Paint();
            cursorPaint.setColor(cursorColor);
            cursorPaint.setStyle(Paint.Style.FILL);
            cursorPaint.setDither(true);
            cursorPaint.setStrokeCap(Paint.Cap.SQUARE);
            cursorPaint.setAntiAlias(true);
        }
    }

    /**
     * Double-checked under the instance lock, with volatile fields, so that concurrent callers
     * queue at most one decode. Once starBitmap is set, later calls do nothing.
     */
    private void loadStarBitmap() {
        if (starBitmap == null && !loading) {
            synchronized (this) {
                if (starBitmap == null && !loading) {
                    loading = true;
                    // Decoding runs on the executor thread. onDraw reads starBitmap and draws the
                    // dot once it is non-null.
                    executor.execute(() -> decodeStarBitmap());
                }
            }
        }
    }

    private void decodeStarBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.yoda_pwd_star);
        // The bitmap is tinted with UiConfig's primary color. If the decode or tint yields null,
        // loading is reset anyway, so a later call tries again.
        starBitmap = BitmapUtils.tint(bitmap, UiConfig.getInstance().getPrimaryColor());
        if (starBitmap != null) {
            starBounds = new Rect(0, 0, starBitmap.getWidth(), starBitmap.getHeight());
        }
        // Uses slotWidth at the time of decoding, so a later setSlotWidth does not resize the dot.
        starSize = slotWidth / 4;
        loading = false;
    }

    /**
     * Compares by equality, so only these exact input type values, or maskAlways, turn masking on.
     */
    private boolean isMaskMode() {
        return maskAlways || inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || inputType == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }

    private void showCursorDelayed() {
        // The keyboard opens 200 ms later on the UI thread through the view's message queue.
        postDelayed(this::showKeyboard, 200);
    }

    public TextInputView showKeyboard() {
        InputMethodUtils.showKeyboard(this);
        return this;
    }

    // Entry points for the listener and runnable classes of this package (TextInputFocusListener,
    // TextInputTouchListener, TextInputDelayedAction, TextInputDelayedTask, ...).
    static void onFocusChangeFor(TextInputView inputView, View view, boolean hasFocus) {
        inputView.handleFocusChange(view, hasFocus);
    }

    static boolean onTouchFor(TextInputView inputView, View view, MotionEvent motionEvent) {
        return inputView.handleTouch(view, motionEvent);
    }

    static void showKeyboardFor(TextInputView inputView) {
        inputView.showKeyboard();
    }

    /**
     * Same as the instance method: starts the background decode for the given view.
     */
    static void loadStarBitmap(TextInputView inputView) {
        inputView.loadStarBitmap();
    }
}
