/*
 * Draws a row of fixed-width input cells inside one rounded frame, with optional prefix and suffix
 * text on either side, and fills those cells one character at a time from the soft keyboard or
 * from hardware keys. Hardware keys arrive through dispatchKeyEvent, and IME text and keys arrive
 * through the custom BaseInputConnection; all of them reach handleKey or insertText, which edit
 * the shared cells array, filledCount and cursorIndex and then invalidate. onMeasure sizes the row
 * and may shrink every metric to fit the screen. onDraw centers the row, records touch rectangles
 * in cellBounds, and keeps redrawing so the cursor blinks. Touches pick an insertion position
 * through selectCellAt. In password input types, filled cells show a tinted star bitmap that is
 * decoded once on a single background thread.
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
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.interfaces.ActionListener;
import com.meituan.android.yoda.interfaces.StatusWatcher;
import com.meituan.android.yoda.model.EventModel;
import com.meituan.android.yoda.util.BitmapUtils;
import com.meituan.android.yoda.util.InputMethodUtils;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.util.StyledAttributes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.merchant.R;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;

/**
 * Setters return this so configuration calls can be chained. insertText returns false while cells
 * is null, so no input is accepted until setCellCount has run with a positive count.
 */
public class TextSuccessInputView extends BaseView {
    /**
     * Passed to every PatchProxy.isSupport guard in this class. When a guard reports support,
     * PatchProxy.accessDispatch runs in place of the method body and the method returns straight
     * away, with accessDispatch's result where there is one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag;

    static {
        PaladinResolver.trace("230f1d5def1402b4c3879b86ea1c2e54");
        logTag = TextSuccessInputView.class.getSimpleName();
    }

    /**
     * Used only by loadStarBitmap. It has a single thread, so star decodes run one after another
     * and never overlap.
     */
    private ExecutorService loadExecutor;
    private Rect starSrcRect;
    /**
     * Set by handleFocusChange and selectCellAt, and cleared by insertText when the cells complete
     * with hideKeyboardOnComplete on. onDraw draws the cursor only while this is true.
     */
    private boolean focused;
    private boolean hideKeyboardOnComplete;
    /**
     * Set only by enableCursor. While true, each focus gain restarts the blink clock and posts a
     * delayed keyboard show.
     */
    private boolean blinkRequested;
    private int frameColor;
    private Paint framePaint;
    private float cornerRadius;
    private RectF roundRectF;
    /**
     * Count of filled cells. insertText and deleteChar shift entries so the filled cells stay
     * contiguous at indexes 0 to filledCount-1.
     */
    private int filledCount;
    private float strokeWidth;
    private boolean passwordMode;
    private float starSize;
    /**
     * Written on the loadExecutor thread by decodeStarBitmap and read on the UI thread by onDraw
     * and loadStarBitmap. It is volatile so the UI thread sees the finished bitmap.
     */
    private volatile Bitmap starBitmap;
    /**
     * Insertion position, from 0 to filledCount. A value of i means before cell i, and
     * cells.length means after the last cell.
     */
    private int cursorIndex;
    private volatile boolean starLoading;
    private int cursorColor;
    private Paint cursorPaint;
    /**
     * Touch rectangles, one per insertion position, so the array holds one more entry than cells.
     * They are filled in by onDraw, and selectCellAt returns the index of the first rectangle hit.
     */
    private RectF[] cellBounds;
    private ActionListener submitListener;
    private StatusWatcher<String> inputListener;
    private StatusWatcher<Boolean> filledListener;
    private int inputType;
    private float charSpacing;
    private float groupGap;
    private float cellWidth;
    private float cellHeight;
    private float cursorWidth;
    private float contentWidth;
    private float contentHeight;
    /**
     * Starts at 2 from the unconverted strokeWidth. initLayoutValues turns it into pixels and adds
     * the largest view padding, and onMeasure adds it on both sides of a wrap-content size.
     */
    private float contentPadding;
    /**
     * Shrink factor from the first onMeasure pass where the row was wider than the screen. Later
     * passes reuse it instead of computing a new one.
     */
    private float scaleRatio;
    private TextPaint textPaint;
    /**
     * Origin of the blink clock. onDraw shows the cursor during even-numbered 500 ms intervals
     * counted from this time.
     */
    private long blinkStartTime;
    private float textSize;
    /**
     * One entry per input cell, holding a single-character String, or null while that cell is
     * empty.
     */
    private String[] cells;
    private String prefixStr;
    private String[] prefixChars;
    private String suffixStr;
    private String[] suffixChars;
    private float screenWidth;
    /**
     * Pixels that the cursor bar reaches above and below the text height. onMeasure scales it,
     * truncating to an int.
     */
    private int cursorExtra;
    /**
     * Text height from InputMethodUtils.getTextHeight, set once when the TextPaint is created. It
     * sets the cursor bar height and the fallback baseline in onDraw.
     */
    private float baselineOffset;
    private RectF starRect;
    private float minCharSpacing;
    private float minTextSize;
    private BaseInputConnection inputConnection;
    private View.OnTouchListener touchListener;
    private View.OnFocusChangeListener focusListener;

    /**
     * Builds the view from code with default metrics, given in dp and sp. initLayoutValues, called
     * last, converts them to pixels in place, so they must be assigned before it runs. This
     * constructor does not call initAttributes, so the colors and the sp-to-pixel conversion of
     * textSize done there are not applied.
     */
    public TextSuccessInputView(Context context) {
        super(context);

        // When a patch supports this constructor, its dispatch replaces the rest of the setup, and
        // all later fields keep their Java defaults.
        if (PatchProxy.isSupport(new Object[] {context}, this, changeQuickRedirect, false, "5d3130e6b6b5eaaa3a6b76b164966637", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {context}, this, changeQuickRedirect, false, "5d3130e6b6b5eaaa3a6b76b164966637");
            return;
        }

        // bitmap解码线程
        loadExecutor = Jarvis.newSingleThreadExecutor("yoda-loadResource");

        // All of these sizes are in dp here except cursorExtra, which is used directly as pixels.
        charSpacing = 6f;
        minCharSpacing = 3f;
        textSize = 25f;
        minTextSize = 16f;
        screenWidth = 0f;
        cursorExtra = 10;
        baselineOffset = 0f;
        groupGap = 10f;
        cellWidth = 28f;
        cellHeight = 41f;
        cornerRadius = 4f;
        strokeWidth = 1f;

        contentPadding = strokeWidth * 2;

        cursorWidth = 2f;
        contentWidth = 0f;
        contentHeight = 0f;
        starRect = new RectF();
        starLoading = false;
        // The phone class makes insertText accept only numeric text, and onCreateInputConnection
        // reports this class to the IME.
        inputType = InputType.TYPE_CLASS_PHONE;
        passwordMode = false;
        cursorIndex = 0;
        focused = false;
        hideKeyboardOnComplete = false;
        blinkRequested = false;
        // 默认为0说明无效
        scaleRatio = 0f;

        // Connection handed to the IME by onCreateInputConnection. Committed text goes straight to
        // insertText rather than into an editable buffer, and key events reach handleKey before
        // the base behaviour.
        inputConnection = new BaseInputConnection(this, false) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                if (PatchProxy.isSupport(new Object[] {text, newCursorPosition}, this, changeQuickRedirect, false, "e4d873d768e65baa753844235d0dfda4", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[] {text, newCursorPosition}, this, changeQuickRedirect, false, "e4d873d768e65baa753844235d0dfda4");
                }

                // Returns false when there are no cells, or when a numeric input type receives
                // non-numeric text. The newCursorPosition argument is ignored.
                return insertText(text);
            }

            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (PatchProxy.isSupport(new Object[] {event}, this, changeQuickRedirect, false, "8e1e2202abfdb0c3a33fdefaf053a10a", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[] {event}, this, changeQuickRedirect, false, "8e1e2202abfdb0c3a33fdefaf053a10a");
                }

                // Events that handleKey does not consume fall back to BaseInputConnection. These
                // are key-ups and any key other than a digit, delete, left, right or enter.
                return handleKey(event)
                    || super.sendKeyEvent(event);
            }
        };

        // Method references let the framework's touch and focus callbacks reach the private
        // handlers handleTouch and handleFocusChange.
        touchListener = this::handleTouch;

        // Replaced with the current time almost at once, when initLayoutValues runs.
        blinkStartTime = -1L;
        focusListener = this::handleFocusChange;

        initLayoutValues();
    }

    /**
     * Same defaults and input connection as the code-only constructor, followed by reading colors
     * from the theme or from UiConfig.
     */
    public TextSuccessInputView(Context context, @Nullable AttributeSet attrs, int yodaTextInputViewStyle) {
        super(context, attrs, yodaTextInputViewStyle);

        if (PatchProxy.isSupport(new Object[] {context, attrs, yodaTextInputViewStyle}, this, changeQuickRedirect, false, "386dc31c625ccd3e5e3e207216fc4c7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {context, attrs, yodaTextInputViewStyle}, this, changeQuickRedirect, false, "386dc31c625ccd3e5e3e207216fc4c7c");
            return;
        }

        loadExecutor = Jarvis.newSingleThreadExecutor("yoda-loadResource");
        charSpacing = 6f;
        minCharSpacing = 3f;
        textSize = 25f;
        minTextSize = 16f;
        screenWidth = 0f;
        cursorExtra = 10;
        groupGap = 10f;
        baselineOffset = 0f;
        cellWidth = 28f;
        cellHeight = 41f;
        cornerRadius = 4f;
        strokeWidth = 1f;

        contentPadding = strokeWidth * 2;

        cursorWidth = 2f;
        contentWidth = 0f;
        contentHeight = 0f;
        starRect = new RectF();
        starLoading = false;
        inputType = InputType.TYPE_CLASS_PHONE;
        passwordMode = false;
        cursorIndex = 0;
        focused = false;
        hideKeyboardOnComplete = false;
        blinkRequested = false;
        // 默认为0说明无效
        scaleRatio = 0f;

        inputConnection = new BaseInputConnection(this, false) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                if (PatchProxy.isSupport(new Object[] {text, newCursorPosition}, this, changeQuickRedirect, false, "e4d873d768e65baa753844235d0dfda4", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[] {text, newCursorPosition}, this, changeQuickRedirect, false, "e4d873d768e65baa753844235d0dfda4");
                }

                return insertText(text);
            }

            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (PatchProxy.isSupport(new Object[] {event}, this, changeQuickRedirect, false, "8e1e2202abfdb0c3a33fdefaf053a10a", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[] {event}, this, changeQuickRedirect, false, "8e1e2202abfdb0c3a33fdefaf053a10a");
                }

                return handleKey(event)
                    || super.sendKeyEvent(event);
            }
        };

        touchListener = this::handleTouch;

        blinkStartTime = -1L;
        focusListener = this::handleFocusChange;

        // Must run before initLayoutValues. It converts textSize to pixels, and initLayoutValues
        // creates the TextPaint with whatever value textSize holds at that moment.
        initAttributes(context, attrs, yodaTextInputViewStyle);
        initLayoutValues();
    }

    public TextSuccessInputView(Context context, @Nullable AttributeSet attrs) {
        // Uses the yodaTextInputViewStyle theme attribute as the default style, so a theme can
        // supply the cursor and frame colors.
        this(context, attrs, R.attr.yodaTextInputViewStyle);
        if (PatchProxy.isSupport(new Object[] {context, attrs}, this, changeQuickRedirect, false, "2de7ef1535e82e492865a2dae018848d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {context, attrs}, this, changeQuickRedirect, false, "2de7ef1535e82e492865a2dae018848d");
            return;
        }
    }

    /**
     * Chooses the cursor and frame colors and converts textSize from sp to pixels. A UiConfig that
     * is not the default wins. Otherwise the colors come from the attribute set, the default style
     * attribute and the YodaBase_TextInputView style.
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[] {context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "ee51cf3bdb43c79b8a4f5a4c654e5052", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "ee51cf3bdb43c79b8a4f5a4c654e5052");
            return;
        }

        if (!UiConfig.getInstance().isDefault()) {
            cursorColor = UiConfig.getInstance().getCursorColor();
            frameColor = UiConfig.getInstance().getFrameColor();
        } else {
            int[] attrIds = {
                R.attr.yodaButtonLinkStyle,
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
                R.attr.yodaVoiceVerifyTintColor
            };

            // 可以同时处理主题和styles文件的attr
            StyledAttributes attributes = StyledAttributes.obtain(context, attrs, attrIds, defStyleAttr, R.style.YodaBase_TextInputView);

            // Indexes point into attrIds: 2 is yodaCursorColor and 5 is yodaFrameColor, so
            // reordering that array changes which attribute is read. The yoda_default color
            // resources are the fallbacks when an attribute is absent.
            cursorColor = attributes.getColor(2, ResourceUtils.getColor(R.color.yoda_default_cursor_color));
            frameColor = attributes.getColor(5, ResourceUtils.getColor(R.color.yoda_default_frame_color));

            // The styled attributes must not be read after this recycle.
            attributes.recycle();
        }

        // Runs on both branches, so textSize is in pixels before initTextPaint reads it.
        textSize = ResourceUtils.spToPx(textSize);
    }

    /**
     * Makes the view focusable in touch mode, so a tap's requestFocus can succeed, and attaches
     * the touch and focus handlers. It then converts the dp metrics to pixels in place, reads the
     * screen width that onMeasure scales against, and creates the text paint.
     */
    private void initLayoutValues() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40d14e1080718762b573f11d975d2de0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40d14e1080718762b573f11d975d2de0");
            return;
        }

        blinkStartTime = System.currentTimeMillis();

        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnTouchListener(touchListener);
        setOnFocusChangeListener(focusListener);

        charSpacing = ResourceUtils.dpToPx(charSpacing);
        groupGap = ResourceUtils.dpToPx(groupGap);
        cellWidth = ResourceUtils.dpToPx(cellWidth);
        cellHeight = ResourceUtils.dpToPx(cellHeight);
        cornerRadius = ResourceUtils.dpToPx(cornerRadius);
        strokeWidth = ResourceUtils.dpToPx(strokeWidth);
        cursorWidth = ResourceUtils.dpToPx(cursorWidth);
        // Adds the pixel value of the 2 dp base to the largest of the four paddings. For example,
        // at density 3 with paddings 0, 12, 0 and 6, the result is 6 + 12 = 18 px.
        contentPadding = ResourceUtils.dpToPx(contentPadding) + Math.max(getPaddingBottom(), Math.max(getPaddingTop(), Math.max(getPaddingLeft(), getPaddingRight())));

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            // If no WindowManager is returned, screenWidth keeps its initial 0.
            screenWidth = windowManager.getDefaultDisplay().getWidth();
        }

        // Run here so onMeasure and onDraw always have a TextPaint once construction ends.
        initTextPaint();
    }

    /**
     * Keeps the whole prefix for getFullStr and splits it into one-character strings for measuring
     * and drawing. Null or empty input is ignored and leaves any earlier prefix in place.
     */
    public TextSuccessInputView setPrefixText(String prefixText) {
        if (PatchProxy.isSupport(new Object[] {prefixText}, this, changeQuickRedirect, false, "98d380c388feed5b48f13ff71de819f4", 4611686018427387904L)) {
            return (TextSuccessInputView) PatchProxy.accessDispatch(new Object[] {prefixText}, this, changeQuickRedirect, false, "98d380c388feed5b48f13ff71de819f4");
        }

        if (TextUtils.isEmpty(prefixText)) {
            return this;
        }

        prefixStr = prefixText;

        // The split is per UTF-16 char, so a character outside the Basic Multilingual Plane
        // becomes two entries.
        char[] chars = prefixText.toCharArray();
        prefixChars = new String[chars.length];

        for (int i = 0; i < chars.length; i++) {
            prefixChars[i] = String.valueOf(chars[i]);
        }

        // onMeasure measures prefix glyphs with textPaint, so the paint must exist by then.
        initTextPaint();

        return this;
    }

    /**
     * Counts of zero or less are ignored. A positive count replaces both arrays, dropping any
     * characters already typed.
     */
    public TextSuccessInputView setCellCount(int cellCount) {
        if (PatchProxy.isSupport(new Object[] {cellCount}, this, changeQuickRedirect, false, "9e9d0bd4e07ac45125fa5de0784db590", 4611686018427387904L)) {
            return (TextSuccessInputView) PatchProxy.accessDispatch(new Object[] {cellCount}, this, changeQuickRedirect, false, "9e9d0bd4e07ac45125fa5de0784db590");
        }

        if (cellCount <= 0) {
            return this;
        }

        // cells gets one slot per character and cellBounds one extra slot, for the insertion
        // position after the last cell.
        cells = new String[cellCount];
        // 带边的需要多画一个
        cellBounds = new RectF[cellCount + 1];

        // The first call creates the frame paint and, through initFramePaint, also makes sure the
        // text and cursor paints exist.
        if (framePaint == null) {
            initFramePaint();
        }

        return this;
    }

    /**
     * Mirrors setPrefixText for the text drawn after the cells. Null or empty input is ignored.
     */
    public TextSuccessInputView setSuffixText(String suffixText) {
        if (PatchProxy.isSupport(new Object[] {suffixText}, this, changeQuickRedirect, false, "46f09a62a04ea5d5ac986ba7c017143e", 4611686018427387904L)) {
            return (TextSuccessInputView) PatchProxy.accessDispatch(new Object[] {suffixText}, this, changeQuickRedirect, false, "46f09a62a04ea5d5ac986ba7c017143e");
        }

        if (TextUtils.isEmpty(suffixText)) {
            return this;
        }

        suffixStr = suffixText;

        char[] chars = suffixText.toCharArray();
        suffixChars = new String[chars.length];

        for (int i = 0; i < chars.length; i++) {
            suffixChars[i] = String.valueOf(chars[i]);
        }

        initTextPaint();

        return this;
    }

    /**
     * Stores the type that is reported to the IME and checked by insertText. A password type
     * starts decoding the star bitmap in the background.
     */
    public TextSuccessInputView setInputType(int inputType) {
        if (PatchProxy.isSupport(new Object[] {inputType}, this, changeQuickRedirect, false, "90b7f2d8076400ea6592fbde7ecc1ddd", 4611686018427387904L)) {
            return (TextSuccessInputView) PatchProxy.accessDispatch(new Object[] {inputType}, this, changeQuickRedirect, false, "90b7f2d8076400ea6592fbde7ecc1ddd");
        }

        this.inputType = inputType;

        if (isPasswordMode()) {
            loadStarBitmap();
        }

        return this;
    }

    public TextSuccessInputView setInputListener(StatusWatcher<String> listener) {
        inputListener = listener;
        return this;
    }

    public TextSuccessInputView relayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ac347ad21c2dc3b54c640d481f35cca", 4611686018427387904L)) {
            return (TextSuccessInputView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ac347ad21c2dc3b54c640d481f35cca");
        }

        requestLayout();
        return this;
    }

    /**
     * True when every cell holds a character. It also returns true when no cells are configured.
     */
    public boolean isFilled() {
        if (cells != null) {
            for (String cell : cells) {
                if (cell == null) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Joins prefix, cells and suffix. prefixStr keeps its full text even after onMeasure shortens
     * prefixChars, and an empty cell is a null String, which StringBuilder appends as the four
     * letters null.
     */
    public String getFullStr() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42fab129f158776ed853b7c6940c788a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42fab129f158776ed853b7c6940c788a");
        }

        StringBuilder sb = new StringBuilder();

        if (prefixStr != null) {
            sb.append(prefixStr);
        }

        if (cells != null) {
            for (String cell : cells) {
                sb.append(cell);
            }
        }

        if (suffixStr != null) {
            sb.append(suffixStr);
        }

        return sb.toString();
    }

    /**
     * Makes later focus gains show the keyboard. If the view already has focus, scheduleBlink
     * posts a keyboard show 200 ms later.
     */
    public TextSuccessInputView enableCursor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "876029176d4b8b457bb512ef89d75486", 4611686018427387904L)) {
            return (TextSuccessInputView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "876029176d4b8b457bb512ef89d75486");
        }

        blinkRequested = true;
        if (isFocused()) {
            scheduleBlink();
        }

        return this;
    }

    /**
     * Read by insertText, which applies it only when a filled listener is set and every cell is
     * filled.
     */
    public TextSuccessInputView setHideKeyboardOnComplete(boolean hideKeyboardOnComplete) {
        this.hideKeyboardOnComplete = hideKeyboardOnComplete;
        return this;
    }

    public TextSuccessInputView setFilledListener(StatusWatcher<Boolean> listener) {
        filledListener = listener;
        return this;
    }

    public TextSuccessInputView setSubmitListener(ActionListener listener) {
        submitListener = listener;
        return this;
    }

    /**
     * Empties every cell and puts the cursor back at position 0. It does nothing when no cells are
     * configured.
     */
    public TextSuccessInputView clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45af8c19b5465614c21c4d01dd9f9983", 4611686018427387904L)) {
            return (TextSuccessInputView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45af8c19b5465614c21c4d01dd9f9983");
        }

        if (cells != null) {
            for (int i = 0; i < cells.length; i++) {
                cells[i] = null;
            }

            filledCount = 0;
            cursorIndex = 0;
            invalidate();
        }

        return this;
    }

    /**
     * finishComposingText ends any composing span the IME holds on this view's connection.
     */
    public void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ccff185312f636bba95254986e953995", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ccff185312f636bba95254986e953995");
            return;
        }

        InputMethodUtils.hideSoftInput(this);
        inputConnection.finishComposingText();
    }

    /**
     * The wrap-content width is the sum of the prefix glyph widths plus charSpacing between them,
     * the cell group (cellWidth per cell plus one charSpacing on each side), one groupGap for each
     * text block beside the cells, and the left and right padding. contentPadding is then added on
     * both sides. If that width exceeds the screen, the text and cell metrics are scaled down for
     * drawing.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[] {widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "ef9c21d0f317642fbb6771c13e6cc27c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "ef9c21d0f317642fbb6771c13e6cc27c");
            return;
        }

        if (prefixChars == null && cells == null && suffixChars == null) {
            // With no prefix, cells or suffix, contentWidth and cellHeight go straight to the base
            // measurement as its two specs.
            super.onMeasure((int) (contentWidth + 0.5), (int) (cellHeight + 0.5));
        } else {
            // Reset so each pass sums the widths from scratch.
            contentWidth = 0f;

            if (prefixChars != null) {
                // 前缀字符数
                if (prefixChars.length >= 20) {
                    // Texts of 20 or more chars are cut to 20, and the last three slots become
                    // dots. A 25-char prefix keeps its first 17 chars followed by three dots. The
                    // shortened array replaces prefixChars, so later passes see 20 entries.
                    prefixChars = Arrays.copyOf(prefixChars, 20);
                    prefixChars[17] = ".";
                    prefixChars[18] = ".";
                    prefixChars[19] = ".";
                }

                for (String prefixChar : prefixChars) {
                    contentWidth += textPaint.measureText(prefixChar, 0, 1);
                }

                // 前缀字符间隔
                contentWidth += charSpacing * (prefixChars.length - 1);
            }

            // 输入框
            if (cells != null) {
                // For example, 6 cells of 84 px with an 18 px charSpacing add 504 + 36 = 540 px.
                contentWidth += (cellWidth * cells.length + 2 * charSpacing);
            }

            if (suffixChars != null) {
                // 后缀字符个数
                if (suffixChars.length >= 20) {
                    // Same 20-char cap as the prefix: the first 17 chars are kept and three dots
                    // follow.
                    suffixChars = Arrays.copyOf(suffixChars, 20);
                    suffixChars[17] = ".";
                    suffixChars[18] = ".";
                    suffixChars[19] = ".";
                }

                for (String suffixChar : suffixChars) {
                    contentWidth += textPaint.measureText(suffixChar, 0, 1);
                }

                contentWidth += charSpacing * (suffixChars.length - 1);
            }

            // One groupGap separates each text block from the cell group, and only when both sides
            // of that gap exist.
            if (cells != null && prefixChars != null) {
                contentWidth += groupGap;
            }
            if (cells != null && suffixChars != null) {
                contentWidth += groupGap;
            }

            // 填充
            contentWidth += (getPaddingLeft() + getPaddingRight());
            contentHeight = (cellHeight + getPaddingBottom() + getPaddingTop());

            int width;
            int height;

            int wm = MeasureSpec.getMode(widthMeasureSpec);
            int ws = MeasureSpec.getSize(widthMeasureSpec);
            // AT_MOST and UNSPECIFIED both take the wrap-content size, with contentPadding on both
            // sides. EXACTLY takes the spec size as it is.
            if (MeasureSpec.AT_MOST == wm || MeasureSpec.UNSPECIFIED == wm) {
                width = (int) (contentWidth + 0.5 + 2f * contentPadding);
            } else {
                width = ws;
            }

            int hm = MeasureSpec.getMode(heightMeasureSpec);
            int hs = MeasureSpec.getSize(heightMeasureSpec);
            if (MeasureSpec.AT_MOST == hm || MeasureSpec.UNSPECIFIED == hm) {
                height = (int) (contentHeight + 0.5 + 2f * contentPadding);
            } else {
                height = hs;
            }

            int prefixStrLen = (prefixChars == null) ? 0 : prefixChars.length;

            int filledLen = (cells == null) ? 0 : filledCount;

            // For example, a width of 1200 on a 1080 px screen gives a ratio of 0.9, which scales
            // textSize, charSpacing, cellWidth, cellHeight, groupGap, contentHeight and
            // cursorWidth. On every pass where the width still exceeds screenWidth, the cached
            // ratio is applied again to the current values.
            if (width > screenWidth) {
                float ratio;
                if (scaleRatio == 0) {
                    ratio = screenWidth / (float) width;
                    scaleRatio = ratio;
                } else {
                    ratio = scaleRatio;
                }

                textSize *= ratio;

                // Floors keep text at least 16 dp and spacing at least 3 dp, and cells at least as
                // wide as textSize.
                if (textSize < ResourceUtils.dpToPx(minTextSize)) {
                    textSize = ResourceUtils.dpToPx(minTextSize);
                }

                textPaint.setTextSize(textSize);

                charSpacing *= ratio;

                if (charSpacing < ResourceUtils.dpToPx(minCharSpacing)) {
                    charSpacing = ResourceUtils.dpToPx(minCharSpacing);
                }

                cellWidth *= ratio;

                if (cellWidth < textSize) {
                    cellWidth = textSize;
                }

                cellHeight *= ratio;

                // When cellHeight drops below the text height, it is raised to that height plus
                // cursorExtra.
                if (cellHeight < baselineOffset) {
                    cellHeight = baselineOffset + cursorExtra;
                }

                groupGap *= ratio;

                contentHeight *= ratio;

                cursorWidth *= ratio;

                // Truncates to an int, so 10 at a ratio of 0.9 becomes 9.
                cursorExtra = (int) (ratio * cursorExtra);
            }

            // Both numbers are the ones computed before any scaling above.
            setMeasuredDimension(width, height);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[] {changed ? (byte) 1 : (byte) 0, left, top, right, bottom}, this, changeQuickRedirect, false, "070a3805922f9a5911694c66f69aaad2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {changed ? (byte) 1 : (byte) 0, left, top, right, bottom}, this, changeQuickRedirect, false, "070a3805922f9a5911694c66f69aaad2");
            return;
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Starts x where contentWidth centered in the view begins, then draws the prefix, the frame,
     * the cell contents with the cursor, and the suffix from left to right. The horizontal steps
     * repeat those of onMeasure. A cursor drawn at its position calls invalidate each frame while
     * focused, so the blink keeps animating. DrawAllocation is suppressed because a Rect and some
     * RectF objects are allocated here.
     */
    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[] {canvas}, this, changeQuickRedirect, false, "1f8a00e50c32fe70a6f0fe504d3c727d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {canvas}, this, changeQuickRedirect, false, "1f8a00e50c32fe70a6f0fe504d3c727d");
            return;
        }

        super.onDraw(canvas);

        // 布局在中间
        float x = (getWidth() - contentWidth) / 2;
        // Fallback baseline, used only when textPaint is null.
        float y = (getHeight() + baselineOffset) / 2;

        Rect drawingRect = new Rect();
        getDrawingRect(drawingRect);

        if (textPaint != null) {
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Centers text vertically from the font metrics. For example, with a drawing rect from
            // 0 to 100 and metrics top -30 and bottom 8, the baseline is (100 - 8 + 30) / 2 = 61.
            y = (drawingRect.bottom + drawingRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        }

        // Top edge of the frame and cell rectangles, with contentHeight centered in the view
        // height.
        float top = (getHeight() - contentHeight) / 2;

        // 前缀文本
        if (prefixChars != null) {
            for (int i = 0; i < prefixChars.length; i++) {
                if (i != 0) {
                    x += charSpacing;
                }

                float w = textPaint.measureText(prefixChars[i]);
                // The paint is CENTER aligned, so drawing at x + w/2 centers each glyph in its own
                // w-wide slot.
                canvas.drawText(prefixChars[i], w / 2 + x, y, textPaint);
                x += w;
            }
        }

        if (prefixChars != null && cells != null) {
            x += groupGap;
        }

        // 输入框
        if (cells != null) {
            float groupLeft = x;
            // One frame surrounds all cells, with one charSpacing of padding on each side, the
            // same amount onMeasure added.
            float groupRight = groupLeft + (cells.length * cellWidth + 2 * charSpacing);
            // The float-coordinate drawRoundRect overload needs API 21. Older devices use the
            // RectF overload with a RectF that is reused across draws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(groupLeft, top, groupRight, top + cellHeight, cornerRadius, cornerRadius, framePaint);
            } else {
                if (roundRectF == null) {
                    roundRectF = new RectF();
                }

                roundRectF.set(groupLeft, top, groupRight, top + cellHeight);
                canvas.drawRoundRect(roundRectF, cornerRadius, cornerRadius, framePaint);
            }

            // Rebuilt on every draw. It covers the left gap plus the left half of cell 0, so a tap
            // there selects position 0.
            cellBounds[0] = new RectF(x, top, x + charSpacing + (cellWidth / 2), top + cellHeight);
            if (focused && cursorIndex == 0) {
                // Integer division counts whole 500 ms intervals. At 1200 ms elapsed the count is
                // 2 and (-1)^2 = 1, so the cursor shows; at 1700 ms the count is 3, the result is
                // -1, and the cursor is hidden.
                if ((int) Math.pow(-1, (System.currentTimeMillis() - blinkStartTime) / 500L) > 0) {
                    canvas.drawRect(x + charSpacing / 2 - cursorWidth / 2, (getHeight() - baselineOffset) / 2 - cursorExtra, x + charSpacing / 2 + cursorWidth / 2, (getHeight() + baselineOffset) / 2 + cursorExtra, cursorPaint);
                }

                // Requests another frame so the blink keeps toggling while the cursor stays at
                // this position.
                invalidate();
            }

            // x now sits at the left edge of cell 0.
            x += charSpacing;

            for (int i = 0; i < cells.length; i++) {
                if (cells[i] != null) {
                    if (isPasswordMode()) {
                        // Until the background decode finishes, a filled cell in password mode
                        // draws nothing.
                        if (starBitmap != null) {
                            starRect.set(x + (cellWidth - starSize) / 2, (getHeight() - starSize) / 2, x + (cellWidth + starSize) / 2, (getHeight() + starSize) / 2);
                            canvas.drawBitmap(starBitmap, starSrcRect, starRect, null);
                        }
                    } else {
                        // Center-aligned paint puts the character in the middle of the cell.
                        canvas.drawText(cells[i], x + cellWidth / 2, y, textPaint);
                    }
                }

                if (focused) {
                    // Positions 1 to cells.length-1 are drawn here. Position 0 was drawn before
                    // the loop, and the end position is drawn after it.
                    if (i != 0 && cursorIndex == i) {
                        if ((int) Math.pow(-1, (System.currentTimeMillis() - blinkStartTime) / 500L) > 0) {
                            canvas.drawRect(x + charSpacing / 2 - cursorWidth / 2, (getHeight() - baselineOffset) / 2 - cursorExtra, x + charSpacing / 2 + cursorWidth / 2, (getHeight() + baselineOffset) / 2 + cursorExtra, cursorPaint);
                        }

                        invalidate();
                    }
                }

                // A rectangle one cell wide, centered on the left edge of cell i. It is created
                // only while its slot is null and reused on later draws.
                if (i != 0 && cellBounds[i] == null) {
                    cellBounds[i] = new RectF(x - cellWidth / 2, top, x + cellWidth / 2, top + cellHeight);
                }

                x += cellWidth;
            }

            if (cellBounds[cells.length] == null) {
                // The last position's rectangle runs from the middle of the last cell to groupGap
                // past its right edge.
                cellBounds[cells.length] = new RectF(x - cellWidth / 2, top, x + groupGap, top + cellHeight);
            }

            if (focused && cursorIndex == cells.length) {
                if ((int) Math.pow(-1, (System.currentTimeMillis() - blinkStartTime) / 500L) > 0) {
                    canvas.drawRect(x + charSpacing / 2 - cursorWidth / 2, (getHeight() - baselineOffset) / 2 - cursorExtra, x + charSpacing / 2 + cursorWidth / 2, (getHeight() + baselineOffset) / 2 + cursorExtra, cursorPaint);
                }

                invalidate();
            }

            // The right gap inside the frame, which matches the 2 * charSpacing in the frame
            // width.
            x += charSpacing;
        }

        if (suffixChars != null && cells != null) {
            x += groupGap;
        }

        // 后缀文本
        if (suffixChars != null) {
            for (int i = 0; i < suffixChars.length; i++) {
                if (i != 0) {
                    x += charSpacing;
                }

                float w = textPaint.measureText(suffixChars[i]);
                // Suffix glyphs use the same centered slots and spacing as the prefix.
                canvas.drawText(suffixChars[i], w / 2 + x, y, textPaint);
                x += w;
            }
        }
    }

    /**
     * Hardware keys go to handleKey first, and only keys it leaves unconsumed reach the default
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (PatchProxy.isSupport(new Object[] {event}, this, changeQuickRedirect, false, "ab53166ca0e16eb91e81591522599e10", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] {event}, this, changeQuickRedirect, false, "ab53166ca0e16eb91e81591522599e10");
        }

        return handleKey(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // IME_FLAG_NO_EXTRACT_UI keeps the IME from covering the app with its full-screen extract
        // editor. The input type decides which keyboard the IME shows.
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        outAttrs.inputType = inputType;
        return inputConnection;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Returning true tells the IME framework that this view accepts text input.
        return true;
    }

    /**
     * Acts only on key-down, so the key-up of the same press does not repeat the edit. Digits 0 to
     * 9 are inserted, delete removes the character before the cursor, left and right move the
     * cursor, and enter submits. The last three are consumed even when nothing changes.
     */
    private boolean handleKey(KeyEvent keyEvent) {
        if (PatchProxy.isSupport(new Object[] {keyEvent}, this, changeQuickRedirect, false, "dae5757da4967e3db567d39010ab364d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] {keyEvent}, this, changeQuickRedirect, false, "dae5757da4967e3db567d39010ab364d");
        }

        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_0) {
                return insertText("0");
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_1) {
                return insertText("1");
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_2) {
                return insertText("2");
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_3) {
                return insertText("3");
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_4) {
                return insertText("4");
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_5) {
                return insertText("5");
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_6) {
                return insertText("6");
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_7) {
                return insertText("7");
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_8) {
                return insertText("8");
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_9) {
                return insertText("9");
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                return deleteChar();
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Right moves up to filledCount, the position after the last filled cell, never
                // across empty cells.
                if (cursorIndex < filledCount) {
                    cursorIndex++;
                    invalidate();
                }
                return true;
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left stops at position 0.
                if (cursorIndex != 0) {
                    cursorIndex--;
                    invalidate();
                }
                return true;
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // Enter calls the submit listener only when every cell is filled. The key counts
                // as consumed either way.
                if (isFilled() && submitListener != null) {
                    submitListener.onAction();
                }

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Writes as much of the text as fits at cursorIndex, shifting later filled cells right, then
     * advances filledCount and cursorIndex by the number of chars written. For example, with 6
     * cells, filledCount 4, cursorIndex 2 and text 789, inputLen is min(3, 2) = 2. Cells 3 and 2
     * move to 5 and 4, cells 2 and 3 become 7 and 8, and filledCount becomes 6 with the cursor at
     * 4. The 9 is dropped.
     */
    private boolean insertText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[] {text}, this, changeQuickRedirect, false, "d4cb1fdb6bb0014880750cf0ea00343f", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] {text}, this, changeQuickRedirect, false, "d4cb1fdb6bb0014880750cf0ea00343f");
        }

        if (cells == null) {
            return false;
        }

        // Only the phone and number classes check for numeric text. Other types accept any
        // characters.
        if (inputType == InputType.TYPE_CLASS_PHONE || inputType == InputType.TYPE_CLASS_NUMBER) {
            if (!ResourceUtils.isNumeric(text)) {
                return false;
            }
        }

        String keyStroke = text.toString();

        // The listener receives the raw text before the capacity check, so it is notified even
        // when nothing is stored.
        if (inputListener != null) {
            inputListener.onEvent(keyStroke);
        }

        int inputLen = 0;

        try {
            // When every cell is already full, the text is consumed but nothing changes.
            if (cells.length == filledCount) {
                return true;
            }

            // 插入的字符串长度
            if (cells.length - filledCount < text.length()) {
                inputLen = cells.length - filledCount;
            } else {
                inputLen = text.length();
            }

            // 后面部分的已输入字符需要向后面移动
            for (int i = filledCount - 1; i >= cursorIndex; i--) {
                cells[i + inputLen] = cells[i];
            }

            // 将输入的字符串保存到格子里
            for (int i = 0; i < inputLen; i++) {
                cells[cursorIndex + i] = String.valueOf(text.charAt(i));
            }
        } catch (Exception e) {
            // On an exception the stack trace is printed, and the counter and listener steps below
            // still run.
            e.printStackTrace();
        }

        invalidate();

        // The completion callback and the optional keyboard hide run only when a filled listener
        // is set. isFilled reads the cells themselves, which already hold the new characters.
        if (filledListener != null) {
            if (isFilled()) {
                if (hideKeyboardOnComplete) {
                    InputMethodUtils.hideSoftInput(this);
                    focused = false;
                }

                filledListener.onEvent(true);
            }
        }

        // Counters are advanced after the listener call, by inputLen, which stays 0 when the cells
        // were already full.
        filledCount += inputLen;
        cursorIndex += inputLen;

        return true;
    }

    /**
     * Removes the character before the cursor and shifts later filled cells left. For example,
     * with cells 1 2 3 4 and the cursor at 2, the 2 is removed and the cells become 1 3 4, with
     * filledCount 3 and the cursor at 1.
     */
    private boolean deleteChar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ebe6efa7a4eb6ecba8ba50c18c387b78", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ebe6efa7a4eb6ecba8ba50c18c387b78");
        }

        // Nothing lies before position 0. The key is still consumed.
        if (cursorIndex == 0) {
            return true;
        }

        if (cells[cursorIndex - 1] == null) {
            return true;
        }

        for (int i = cursorIndex - 1; i < filledCount - 1; i++) {
            cells[i] = cells[i + 1];
        }

        if (filledListener != null) {
            // The filled listener is told false on every deletion, even when the cells were not
            // full before.
            filledListener.onEvent(false);
        }

        filledCount--;
        // The last filled slot is cleared after the shift, because its content has moved one place
        // left.
        cells[filledCount] = null;
        cursorIndex--;

        invalidate();

        return true;
    }

    /**
     * On touch-down, asks for focus and then hit-tests the tap. It returns true only when the tap
     * lands on a cursor position, so other events continue to normal handling.
     */
    private boolean handleTouch(View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[] {view, motionEvent}, this, changeQuickRedirect, false, "251808f3b9e00c248ee7e50cfbba5132", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] {view, motionEvent}, this, changeQuickRedirect, false, "251808f3b9e00c248ee7e50cfbba5132");
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            requestFocus();

            return selectCellAt(motionEvent.getX(), motionEvent.getY());
        } else {
            return false;
        }
    }

    /**
     * Returns true and moves the cursor when the point lies in one of the cellBounds rectangles.
     * Neighbouring rectangles share an edge, and the lower index wins there because the loop stops
     * at the first hit.
     */
    private boolean selectCellAt(float x, float y) {
        if (PatchProxy.isSupport(new Object[] {x, y}, this, changeQuickRedirect, false, "45d3182a2c18309e9a2738a909bd22b2", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] {x, y}, this, changeQuickRedirect, false, "45d3182a2c18309e9a2738a909bd22b2");
        }

        if (cellBounds != null) {
            for (int i = 0; i < cellBounds.length; i++) {
                if (cellBounds[i] != null) {
                    RectF rect = cellBounds[i];
                    if (x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom) {
                        // Taps beyond the typed text snap to its end. With filledCount 3, a tap on
                        // position 5 puts the cursor at 3.
                        cursorIndex = i >= filledCount ? filledCount : i;
                        invalidate();

                        // 打开软键盘
                        InputMethodUtils.showSoftInput(this);
                        // Sets focused directly instead of waiting for the focus callback.
                        // Restarting the clock gives an elapsed count of 0, so the cursor shows at
                        // once.
                        focused = true;
                        blinkStartTime = System.currentTimeMillis();

                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Tracks focus in focused. A focus gain restarts the blink clock and schedules the keyboard,
     * but only after enableCursor. A focus loss always hides the keyboard. The redraw at the end
     * makes the cursor appear or disappear.
     */
    private void handleFocusChange(View view, boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[] {view, hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "9a58ab4ec9dcc202169ed13848684e20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {view, hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "9a58ab4ec9dcc202169ed13848684e20");
            return;
        }

        this.focused = hasFocus;
        if (focused && blinkRequested) {
            blinkStartTime = System.currentTimeMillis();
            scheduleBlink();
        } else if (!focused) {
            InputMethodUtils.hideSoftInput(this);
        }

        if (hasFocus) {
            // Reports each focus gain through EventModel.
            EventModel.of(this).onFocus();
        }

        invalidate();
    }

    /**
     * Creates the text paint only once, so later calls do nothing. onDraw depends on its CENTER
     * alignment to center glyphs on the x values it passes.
     */
    private void initTextPaint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21838eb84749289cb4c49c40b58a10d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21838eb84749289cb4c49c40b58a10d4");
            return;
        }

        if (textPaint == null) {
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setColor(Color.BLACK);
            textPaint.setDither(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(textSize);
            // Measured once, from the textSize in force when the paint is created.
            baselineOffset = InputMethodUtils.getTextHeight(textPaint);
        }
    }

    /**
     * Frame strokes use strokeWidth and the frameColor read when the paint is first created. This
     * method also makes sure the text and cursor paints exist.
     */
    private void initFramePaint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d911ce892a998acb3400af85227429f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d911ce892a998acb3400af85227429f");
            return;
        }

        if (framePaint == null) {
            framePaint = new Paint();
            framePaint.setColor(frameColor);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(strokeWidth);
            framePaint.setDither(true);
            framePaint.setAntiAlias(true);
        }

        initTextPaint();
        initCursorPaint();
    }

    /**
     * Filled paint in cursorColor for the cursor bar. It is created once, so later color changes
     * do not reach it.
     */
    private void initCursorPaint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "047c764475fa2bdb7ea124e885040974", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "047c764475fa2bdb7ea124e885040974");
            return;
        }

        if (cursorPaint == null) {
            cursorPaint = new Paint();
            cursorPaint.setColor(cursorColor);
            cursorPaint.setStyle(Paint.Style.FILL);
            cursorPaint.setDither(true);
            cursorPaint.setStrokeCap(Paint.Cap.SQUARE);
            cursorPaint.setAntiAlias(true);
        }
    }

    // 在后台线程中解码密码星号图片,只加载一次
    private void loadStarBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63339eba29c01fc6091ead248e98fec5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63339eba29c01fc6091ead248e98fec5");
            return;
        }

        // Double-checked under the view's lock, so only one decode is queued even when several
        // password-type setInputType calls arrive together.
        if (starBitmap == null && !starLoading) {
            synchronized (this) {
                if (starBitmap == null && !starLoading) {
                    starLoading = true;
                    loadExecutor.execute(this::decodeStarBitmap);
                }
            }
        }
    }

    /**
     * Runs on the loadExecutor thread. It tints the star with the cursor color from UiConfig, not
     * with the cursorColor field. starSrcRect covers the whole bitmap so that onDraw scales all of
     * it into starRect.
     */
    private void decodeStarBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6a56f668c9d692c24229870d589e8f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6a56f668c9d692c24229870d589e8f9");
            return;
        }

        Bitmap rawBitmap = BitmapFactory.decodeResource(getResources(), PaladinResolver.resolve(R.drawable.yoda_pwd_star));
        starBitmap = BitmapUtils.tint(rawBitmap, UiConfig.getInstance().getCursorColor());
        if (starBitmap != null) {
            starSrcRect = new Rect(0, 0, starBitmap.getWidth(), starBitmap.getHeight());
        }

        // A quarter of the cell width. For example, an 84 px cell gives a 21 px star.
        starSize = cellWidth / (float) 4.0;
        // Cleared last, so a later call to loadStarBitmap can queue another decode if this one
        // left starBitmap null.
        starLoading = false;
    }

    private boolean isPasswordMode() {
        // Each constant is compared by equality against the whole inputType value.
        return passwordMode || inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD || inputType == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }

    /**
     * Posts showKeyboard to run 200 ms later on the view's message queue.
     */
    private void scheduleBlink() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d0df2523cb593659e09a9ae1a907efd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d0df2523cb593659e09a9ae1a907efd");
            return;
        }

        postDelayed(this::showKeyboard, 200L);
    }

    private void showKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4696ceb83ced62a202ca1a74e2cf11ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4696ceb83ced62a202ca1a74e2cf11ef");
            return;
        }

        InputMethodUtils.showSoftInput(this);
    }

    // Entry points for the listener and runnable classes of this package
    // (TextSuccessInputFocusListener, TextSuccessInputTouchListener, TextSuccessInputAction, ...).
    static void handleFocusChange(TextSuccessInputView inputView, View view, boolean hasFocus) {
        inputView.handleFocusChange(view, hasFocus);
    }

    static boolean handleTouch(TextSuccessInputView inputView, View view, MotionEvent motionEvent) {
        return inputView.handleTouch(view, motionEvent);
    }

    static void showKeyboard(TextSuccessInputView inputView) {
        inputView.showKeyboard();
    }

    /**
     * Runs the decode on the calling thread. loadStarBitmap instead sends it through loadExecutor.
     */
    static void decodeStarBitmap(TextSuccessInputView inputView) {
        inputView.decodeStarBitmap();
    }
}
