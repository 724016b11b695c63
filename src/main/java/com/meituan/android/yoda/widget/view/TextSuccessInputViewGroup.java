/*
 * Builds one horizontal row from an optional head label, a set of TextSuccessInputView boxes and
 * an optional tail label, and shrinks it when its estimated width is wider than the screen.
 * Callers chain the setters: the head and tail setters measure text widths, setBoxCount builds the
 * boxes, and InputSettings holds input options that setupInputView copies onto each box.
 * fitToScreen then adds up the widths, scales the sizes if needed and rebuilds every child through
 * relayoutChildren. Settings and texts should be set before fitToScreen, because that is where
 * they are read and applied to the boxes.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.yoda.interfaces.EventCallback;
import com.meituan.android.yoda.interfaces.ValueCallback;
import com.meituan.android.yoda.model.collection.CollectionModel;
import com.meituan.android.yoda.model.collection.CollectionRequestInfo;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.util.PaintUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

public class TextSuccessInputViewGroup extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = TextSuccessInputViewGroup.class.getSimpleName();

    private Context context;
    private AttributeSet attrs;

    /* 为1时每位一个独立输入框,否则单个输入框承载全部位数*/
    private int editTextType = 0;
    /* 头尾文字的字间距*/
    private float letterSpacing = 6;
    /* 缩放时允许的最小字间距*/
    private float minLetterSpacing = 3;
    /* 头尾文字默认大小*/
    private float textSize = 25;
    /* 总长度大于屏幕宽度时允许的最小字体大小*/
    private float minTextSize = 16;
    /* 屏幕宽度*/
    private float screenWidth = 0;
    /**
     * Kept as an int, so scaling it in fitToScreen truncates the result; it is only used when
     * boxHeight falls below the font height.
     */
    private int boxPadding = 10;
    /* 字体高度*/
    private float fontHeight = 0;
    /* 输入框左右间距*/
    private float itemMargin = 10;
    /* 输入框宽度*/
    private float boxSize = 28;
    /* 输入框高度*/
    private float boxHeight = 41;
    private float basePadding = 4;
    private float borderWidth = 1;
    /* 输入框最小宽度*/
    private float minSize = borderWidth * 2;
    /* 输入框自定义属性*/
    private int styleAttr = 0;
    /* 输入框组提示语*/
    private TextView headView;
    private TextView tailView;
    private String headText;
    private String tailText;
    /**
     * Pixel width of the label as displayed, plus one letterSpacing per gap between characters; 0
     * when there is no head text, which tells fitToScreen to leave out the label and its margin.
     */
    private float headTextWidth;
    private float tailTextWidth;
    /**
     * Number of digit positions requested; fitToScreen multiplies it by boxSize, whatever the box
     * mode.
     */
    private int boxCount;

    private CollectionModel collectionModel = new CollectionModel();

    /**
     * Shared options that setupInputView applies to each box whenever boxes are created or laid
     * out again.
     */
    private InputSettings settings = new InputSettings();

    /**
     * Holds one box covering every position, or one box per position, depending on editTextType
     * when setBoxCount ran.
     */
    private ArrayList<TextSuccessInputView> inputViews = new ArrayList<>();


    public TextSuccessInputViewGroup(@NonNull Context context) {
        this(context, null, 0);
    }

    public TextSuccessInputViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.yodaTextInputViewStyle);
    }

    /**
     * Only context and attrs go to the superclass; defStyleAttr is kept so createInputView can
     * pass it to each box. initDimensions must run before initViews, because the label setup reads
     * the pixel textSize and letterSpacing it produces.
     */
    public TextSuccessInputViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        this.attrs = attrs;
        this.styleAttr = defStyleAttr;
        this.context = context;
        initDimensions();
        initViews();
    }

    public void setEditTextType(int editTextType) {
        this.editTextType = editTextType;
    }

    /**
     * Converts the dp and sp defaults to pixels in place, so this must run only once. minSize
     * starts at 2 (twice the unconverted borderWidth), is converted from dp and then grows by the
     * largest padding side.
     */
    private void initDimensions() {
        textSize = ResourceUtils.spToPx(textSize);
        letterSpacing = ResourceUtils.dpToPx(letterSpacing);
        itemMargin = ResourceUtils.dpToPx(itemMargin);
        boxSize = ResourceUtils.dpToPx(boxSize);
        boxHeight = ResourceUtils.dpToPx(boxHeight);
        basePadding = ResourceUtils.dpToPx(basePadding);
        borderWidth = ResourceUtils.dpToPx(borderWidth);

        // 当padding较大时,保证输入框不能太小
        minSize = ResourceUtils.dpToPx(minSize) + Math.max(getPaddingBottom(),
                Math.max(getPaddingTop(), Math.max(getPaddingLeft(), getPaddingRight())));
        // screenWidth is in pixels. If no WindowManager is returned it stays 0, so in fitToScreen
        // any positive total counts as too wide, the ratio becomes 0 and the sizes fall to their
        // lower limits.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            screenWidth = wm.getDefaultDisplay().getWidth();
        }
    }

    private void initViews() {
        initHeadView();
        initTailView();
    }

    private void initHeadView() {
        if (context == null) {
            return;
        }
        if (headView == null) {
            headView = new TextView(context);
            headView.getPaint().setAntiAlias(true);
            headView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            headView.setTextColor(Color.BLACK);
            headView.getPaint().setDither(true);
            headView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        // TextView letter spacing is measured in ems, so the pixel spacing is divided by the pixel
        // text size; for example, 6 px of spacing at a 25 px font gives 0.24.
        headView.setLetterSpacing(letterSpacing / textSize);
        headView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The font height of the label paint is later used as the lower limit for boxHeight in
        // fitToScreen.
        this.fontHeight = PaintUtils.getFontHeight(headView.getPaint());
    }

    public TextSuccessInputViewGroup setHeadText(String headText) {
        // Null or empty text clears the label and sets its width to 0, so fitToScreen adds neither
        // the text nor its margin.
        if (TextUtils.isEmpty(headText)) {
            this.headText = "";
            if (headView != null) {
                headView.setText("");
            }
            headTextWidth = 0;
            return this;
        }
        initHeadView();
        this.headText = headText;
        // The full text is kept in the field for getFullStr, but at most 10 characters plus "..."
        // are shown and measured; a 12-character string is shown as 13 characters, so 12 gaps of
        // spacing are added.
        if (headText.length() > 10) {
            headText = headText.substring(0, 10) + "...";
        }
        headView.setText(headText);
        headTextWidth = headView.getPaint().measureText(headText, 0, headText.length()) + letterSpacing * (headText.length() - 1);
        return this;
    }

    public TextSuccessInputViewGroup setTailText(String tailText) {
        if (TextUtils.isEmpty(tailText)) {
            this.tailText = "";
            if (tailView != null) {
                tailView.setText("");
            }
            tailTextWidth = 0;
            return this;
        }
        initTailView();
        this.tailText = tailText;
        if (tailText.length() > 10) {
            tailText = tailText.substring(0, 10) + "...";
        }
        tailView.setText(tailText);
        // Same measurement as the head label, applied to the displayed tail text.
        tailTextWidth = tailView.getPaint().measureText(tailText, 0, tailText.length()) + letterSpacing * (tailText.length() - 1);
        return this;
    }

    private void initTailView() {
        if (context == null) {
            return;
        }
        if (tailView == null) {
            tailView = new TextView(context);
            tailView.getPaint().setAntiAlias(true);
            tailView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            tailView.setTextColor(Color.BLACK);
            tailView.getPaint().setDither(true);
            tailView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        tailView.setLetterSpacing(letterSpacing / textSize);
        tailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Reads headView, which initViews creates before calling this method.
        this.fontHeight = PaintUtils.getFontHeight(headView.getPaint());
    }

    /**
     * A count of zero or less only resets boxCount; any existing boxes stay in the list.
     */
    public TextSuccessInputViewGroup setBoxCount(int count) {

        if (count <= 0) {
            boxCount = 0;
            return this;
        }

        if (context == null) {
            return this;
        }

        boxCount = count;
        // The old boxes leave the list here, but they stay attached as children until
        // relayoutChildren calls removeAllViews.
        inputViews.clear();
        // Any type other than 1 gives a single box holding all count positions.
        if (this.editTextType != 1) {
            //一个 inputView 承载全部位数
            TextSuccessInputView inputView = createInputView();
            if (inputView != null) {
                inputView.setBoxCount(count);
                // Settings are applied as soon as a box is made, so a box with index 0 may already
                // take focus here when auto-focus is on.
                setupInputView(inputView, 0);
                inputView.setContentDescription(context.getString(R.string.yoda_text_pure_box));
                inputViews.add(inputView);
            }
        } else {
            //输入框组合为多个独立的 inputView
            for (int i = 0; i < count; i++) {
                TextSuccessInputView inputView = createInputView();
                if (inputView != null) {
                    inputView.setBoxCount(1);
                    setupInputView(inputView, i);
                    inputView.setContentDescription(context.getString(R.string.yoda_text_pure_box));
                    inputViews.add(inputView);
                }
            }
        }
        return this;
    }

    private TextSuccessInputView createInputView() {
        if (context == null) return null;
        // The custom style is used only together with attributes; the one-argument constructor
        // supplies neither, so its boxes use the plain constructor.
        if (attrs != null && styleAttr > 0) {
            return new TextSuccessInputView(context, attrs, styleAttr);
        } else {
            return new TextSuccessInputView(context);
        }
    }

    public void focusFirstBox() {
        if (inputViews.size() <= 0) {
            return;
        }
        inputViews.get(0).requestFocus();
    }

    //此处逻辑中主要定义了公共元素(文字)和输入框的位置排布,其中 id 这个属性的作用需要先了解才能完全了解此函数的逻辑
    private void relayoutChildren() {
        // The children are rebuilt from scratch in the order head, boxes, tail. Each view gets a
        // new id just before it is added, so each RIGHT_OF rule points to the id the previous view
        // was given in this same pass.
        removeAllViews();

        if (headView != null) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            headView.setLayoutParams(params);
            // The id must be set here, before the first box reads headView.getId() for its
            // RIGHT_OF rule.
            headView.setId(View.generateViewId());
            // addView fails if the child still has a parent, so the label is first detached from
            // any other parent.
            if (headView.getParent() != null && headView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headView.getParent()).removeView(headView);
            }
            addView(headView);
        }

        for (int i = 0; i < inputViews.size(); i++) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every box gets a left margin; only the last also gets a right margin, so the row
            // ends with one margin before the tail label.
            params.leftMargin = (int) itemMargin;
            if (i == inputViews.size() - 1) {
                params.rightMargin = (int) itemMargin;
            }
            params.addRule(RelativeLayout.CENTER_VERTICAL);

            //第一个输入框排在头部文字右侧,其余排在前一个输入框右侧
            if (i == 0) {
                if (headView != null) {
                    params.addRule(RelativeLayout.RIGHT_OF, headView.getId());
                }
            } else {
                params.addRule(RelativeLayout.RIGHT_OF, inputViews.get(i - 1).getId());

            }
            inputViews.get(i).setLayoutParams(params);
            // The group's own padding is copied onto every box.
            inputViews.get(i).setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
            inputViews.get(i).setId(View.generateViewId());
            // Settings are applied again, so setters called after setBoxCount still reach the
            // boxes at this point.
            setupInputView(inputViews.get(i), i);
            addView(inputViews.get(i));
        }


        if (tailView != null) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            // The tail label goes after the last box, or after the head label when there are no
            // boxes, or has no horizontal rule at all when neither exists.
            if (inputViews.size() > 0) {
                params.addRule(RelativeLayout.RIGHT_OF, inputViews.get(inputViews.size() - 1).getId());
            } else if (headView != null) {
                params.addRule(RelativeLayout.RIGHT_OF, headView.getId());
            }
            tailView.setLayoutParams(params);
            tailView.setId(View.generateViewId());
            if (tailView.getParent() != null && tailView.getParent() instanceof ViewGroup) {
                ((ViewGroup) tailView.getParent()).removeView(tailView);
            }
            addView(tailView);
        }
    }

    //总宽度超出屏幕时按比例缩小,然后重新排布
    public TextSuccessInputViewGroup fitToScreen() {
        // The first sum covers the labels with their margins, the group padding and the gaps
        // between boxes. Each box receives this partial sum before the box widths and two outer
        // margins are added. Example: screen 1080, head 300, no tail, margin 30, no padding, one
        // box, 10 positions of 84: partial 330, total 330 + 840 + 60 = 1230, so the ratio is about
        // 0.878.
        float all = 0;
        if (headTextWidth > 0) {
            all += headTextWidth;
            all += itemMargin;
        }
        if (tailTextWidth > 0) {
            all += tailTextWidth;
            all += itemMargin;
        }
        all += getPaddingLeft() + getPaddingRight();
        all += itemMargin * (inputViews.size() - 1);

        for (int i = 0; i < inputViews.size(); i++) {
            inputViews.get(i).setHeadAndTailTxtLen(all);
        }
        all += boxSize * boxCount + itemMargin * 2;
        if (all > screenWidth) {
            float ratio = screenWidth / all;
            // When the head label alone is wider than the screen, the ratio is multiplied again by
            // screenWidth / headTextWidth, so everything shrinks further.
            if (headTextWidth > screenWidth) {
                ratio = (ratio * screenWidth) / headTextWidth;
            }

            // Each scaling pass multiplies the current sizes, so calling this method again after a
            // shrink reduces them again. The label widths are not measured again here.
            textSize *= ratio;
            if (textSize < ResourceUtils.dpToPx(minTextSize)) {
                textSize = ResourceUtils.dpToPx(minTextSize);
            }

            letterSpacing *= ratio;
            if (letterSpacing < ResourceUtils.dpToPx(minLetterSpacing)) {
                letterSpacing = ResourceUtils.dpToPx(minLetterSpacing);
            }

            boxSize *= ratio;
            // A box is never narrower than the scaled text size.
            if (boxSize < textSize) {
                boxSize = textSize;
            }

            boxPadding *= ratio;
            boxHeight *= ratio;
            // If the scaled height is below the font height, it becomes the font height plus the
            // scaled boxPadding.
            if (boxHeight < fontHeight) {
                boxHeight = fontHeight + boxPadding;
            }

            itemMargin *= ratio;

            // Applies the new text size and letter spacing to both labels.
            initHeadView();
            initTailView();
        }
        // The children are laid out again even when no scaling was needed.
        relayoutChildren();
        requestLayout();
        return this;
    }

    /**
     * Returns the stored head and tail texts in full, not truncated to 10 characters, with each
     * box's content between them.
     */
    public String getFullStr() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(this.headText)) {
            builder.append(this.headText);
        }
        if (this.inputViews != null) {
            for (TextSuccessInputView inputView : this.inputViews) {
                builder.append(inputView.getFullStr());
            }
        }
        if (!TextUtils.isEmpty(this.tailText)) {
            builder.append(this.tailText);
        }
        return builder.toString();
    }

    /**
     * Like the other settings setters, this changes only the stored settings; boxes pick it up
     * when setupInputView next runs, either in setBoxCount or in fitToScreen.
     */
    public TextSuccessInputViewGroup setMaxLength(int length) {
        settings.setMaxLength(length);
        return this;
    }

    public TextSuccessInputViewGroup enableAutoFocus() {
        settings.setAutoFocus(true);
        return this;
    }

    public TextSuccessInputViewGroup setSecure(boolean secure) {
        settings.setSecure(secure);
        return this;
    }

    public TextSuccessInputViewGroup setCheckCallback(ValueCallback<Boolean> callback) {
        settings.setCheckCallback(callback);
        return this;
    }

    public TextSuccessInputViewGroup setTextCallback(ValueCallback<String> callback) {
        settings.setTextCallback(callback);
        return this;
    }

    public TextSuccessInputViewGroup setEventCallback(EventCallback eventCallback) {
        settings.setEventCallback(eventCallback);
        return this;
    }

    /**
     * Clears only the content of the boxes; their layout and settings stay as they are.
     */
    public TextSuccessInputViewGroup clearInputs() {
        for (int i = 0; i < inputViews.size(); i++) {
            inputViews.get(i).clearInput();
        }
        return this;
    }

    public void refreshInputs() {
        for (int i = 0; i < inputViews.size(); i++) {
            inputViews.get(i).refreshInput();
        }
    }

    public CollectionModel getCollectionModel() {
        return this.collectionModel;
    }

    //将采集模型中的数据填入请求信息
    public void fillCollectionInfo(CollectionRequestInfo info) {
        if (info == null || collectionModel == null) {
            return;
        }
        // Copies six fields from the collection model into the request through chained setters; a
        // null request leaves everything unchanged.
        info.setRequestCode(collectionModel.getRequestCode())
                .setBid(collectionModel.getBid())
                .setConfirmType(collectionModel.getConfirmType())
                .setAction(collectionModel.getAction())
                .setPageInfoKey(collectionModel.getPageInfoKey())
                .setPageCid(collectionModel.getPageCid());
    }

    private void setupInputView(TextSuccessInputView inputView, int index) {
        if (inputView == null || settings == null) {
            return;
        }

        inputView.setMaxLength(settings.getMaxLength())
                .setSecure(settings.isSecure())
                .setTextCallback(settings.getTextCallback())
                .setCheckCallback(settings.getCheckCallback())
                .setEventCallback(settings.getEventCallback());

        // Only the first box requests focus and opens the soft keyboard, and only when auto-focus
        // is enabled.
        if (index == 0 && settings.isAutoFocus()) {
            inputView.requestFocus();
            inputView.showSoftInput();
        }
    }

    /**
     * Plain holder of input options; without setters, maxLength is 3, secure and autoFocus are
     * false, and all three callbacks are null.
     */
    public static class InputSettings {
        public static ChangeQuickRedirect changeQuickRedirect;

        private int maxLength;
        private boolean autoFocus;
        private boolean secure;
        private ValueCallback<Boolean> checkCallback;
        private ValueCallback<String> textCallback;
        private EventCallback eventCallback;

        //默认值
        public InputSettings() {
            secure = false;
            maxLength = 3;
        }

        public void setMaxLength(int maxLength) {
            this.maxLength = maxLength;
        }

        public void setAutoFocus(boolean autoFocus) {
            this.autoFocus = autoFocus;
        }

        public void setSecure(boolean secure) {
            this.secure = secure;
        }

        public void setCheckCallback(ValueCallback<Boolean> checkCallback) {
            this.checkCallback = checkCallback;
        }

        public void setTextCallback(ValueCallback<String> textCallback) {
            this.textCallback = textCallback;
        }

        public void setEventCallback(EventCallback eventCallback) {
            this.eventCallback = eventCallback;
        }

        public int getMaxLength() {
            return maxLength;
        }

        public boolean isAutoFocus() {
            return autoFocus;
        }

        public boolean isSecure() {
            return secure;
        }

        public ValueCallback<Boolean> getCheckCallback() {
            return checkCallback;
        }

        public ValueCallback<String> getTextCallback() {
            return textCallback;
        }

        public EventCallback getEventCallback() {
            return eventCallback;
        }
    }
}
