/*
 * Shadow node for a text input that sizes itself for Yoga layout by setting up a private EditText
 * and measuring it, and that keeps the text, placeholder and selection props needed for layout.
 * setThemedContext must run before any measure call, because measure asserts that the EditText
 * exists. Props arrive through onUpdateSelfProperty, which sends each key to one of the visit
 * methods; most of them ignore their value, while text, default text, placeholder and font scaling
 * update fields and call markUpdated. onCollectExtraUpdates then bundles text, padding, alignment,
 * break strategy and selection into a RecceTextUpdate queued for this node's tag.
 */
package com.meituan.android.recce.views.input;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.yoga.YogaMeasureFunction;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNode;
import com.meituan.android.recce.context.a;
import com.meituan.android.recce.data.struct.c;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.utils.o;
import com.meituan.android.recce.views.base.rn.message.RecceUIViewOperationQueue;
import com.meituan.android.recce.views.input.props.gens.PropVisitor;
import com.meituan.android.recce.views.input.props.gens.PropVisitorAcceptIndex;
import com.meituan.android.recce.views.text.RecceBaseTextShadowNode;
import com.meituan.android.recce.views.text.RecceTextUpdate;
import com.meituan.android.recce.views.text.RecceTextViewManagerCallback;

public class RecceTextInputShadowNode extends RecceBaseTextShadowNode implements YogaMeasureFunction, PropVisitor {

    public static final String PROP_PLACEHOLDER = "placeholder";
    public static final String PROP_SELECTION = "selection";
    public static final String PROP_TEXT = "text";
    /**
     * Built by setThemedContext and used here only for measuring; while it is null, measure fails
     * its assertion.
     */
    @Nullable
    public EditText mInternalEditText;
    /**
     * Set through setLocalData; when non-null, measure applies it in place of this node's own font
     * size, line count and break strategy.
     */
    @Nullable
    public RecceTextInputLocalData mLocalData;
    @Nullable
    public String mText;
    @Nullable
    public String mPlaceholder;
    /**
     * Selection bounds, where -1 means no selection; setText clamps both to the text length.
     */
    public int mSelectionStart;
    public int mSelectionEnd;

    @SuppressLint("InlinedApi")
    public RecceTextInputShadowNode(@Nullable RecceTextViewManagerCallback callback) {
        super(callback);
        mText = null;
        mPlaceholder = null;
        mSelectionStart = -1;
        mSelectionEnd = -1;
        // The value depends on the API level, since EditText.setBreakStrategy exists only from API
        // 23, the same level measure checks before calling it.
        mTextBreakStrategy = android.os.Build.VERSION.SDK_INT < 23 ? 0 : 1;
        // Registering this node as its own measure function lets Yoga call measure for this leaf.
        initMeasureFunction();
    }

    public RecceTextInputShadowNode() {
        this(null);
    }

    private void initMeasureFunction() {
        setMeasureFunction(this);
    }

    @Override
    public void setThemedContext(a reactContext) {
        super.setThemedContext(reactContext);
        // Built through the public createInternalEditText, so a subclass can supply another
        // EditText.
        EditText editText = createInternalEditText();

        // The new EditText's themed padding becomes this node's default padding; the EditText's
        // padding is then zeroed so measure returns content size and Yoga adds the node's padding
        // once.
        setDefaultPadding(4, ViewCompat.k(editText));
        setDefaultPadding(1, editText.getPaddingTop());
        setDefaultPadding(5, ViewCompat.l(editText));
        setDefaultPadding(3, editText.getPaddingBottom());
        mInternalEditText = editText;
        mInternalEditText.setPadding(0, 0, 0, 0);
        // Wrap-content layout params are set on the EditText before anything measures it.
        mInternalEditText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * {@link YogaMeasureFunction} interface implementation
     */
    @SuppressLint("WrongCall")
    @Override
    public long measure(YogaNode node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode) {
        // Throws if setThemedContext has not yet created the EditText.
        EditText editText = com.meituan.android.recce.exception.Assertions.assertNotNull(mInternalEditText);

        // Local data, when present, sets up the EditText in place of the node's own attributes
        // below.
        if (mLocalData != null) {
            mLocalData.apply(editText);
        } else {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextAttributes.getEffectiveFontSize());
            // -1 means no line count was set, so the EditText keeps its default.
            if (mNumberOfLines != -1) {
                editText.setLines(mNumberOfLines);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The break strategy is only written when it differs from the current one.
                if (editText.getBreakStrategy() != mTextBreakStrategy) {
                    editText.setBreakStrategy(mTextBreakStrategy);
                }
            }
        }

        // TextView measures its hint while the text is empty, so the field is sized to fit its
        // placeholder.
        editText.setHint(getPlaceholder());

        editText.measure(o.a(width, widthMode), o.a(height, heightMode));

        // Yoga takes the measured width and height packed into one long.
        return YogaMeasureOutput.make(editText.getMeasuredWidth(), editText.getMeasuredHeight());
    }

    @Override
    public void setLocalData(Object data) {
        // Any other data type fails the assertion; dirty() makes Yoga call measure again with the
        // new local data.
        com.meituan.android.recce.exception.Assertions.assertCondition(data instanceof RecceTextInputLocalData);
        mLocalData = (RecceTextInputLocalData) data;
        dirty();
    }

    @Override
    public boolean isYogaLeafNode() {
        return true;
    }

    @Override
    public boolean isVirtualAnchor() {
        return true;
    }

    @Nullable
    public String getText() {
        return mText;
    }

    @Nullable
    public String getPlaceholder() {
        return mPlaceholder;
    }

    @Override
    public void onCollectExtraUpdates(RecceUIViewOperationQueue uiViewOperationQueue) {
        // The base class collects its updates first; this node then queues one RecceTextUpdate for
        // its own tag.
        super.onCollectExtraUpdates(uiViewOperationQueue);

        // Carries the spanned text plus selection bounds; a -1 pair tells the receiver there is no
        // selection.
        RecceTextUpdate textUpdate = new RecceTextUpdate(
                spannedFromShadowNode(this, getText(), false, null),
                mContainsImages,
                getPadding(0),
                getPadding(1),
                getPadding(2),
                getPadding(3),
                mTextAlign,
                mTextBreakStrategy,
                mJustificationMode,
                mSelectionStart,
                mSelectionEnd);
        uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(), textUpdate);
    }

    @Override
    public void setPadding(int spacingType, float padding) {
        super.setPadding(spacingType, padding);
        // Mark as updated so the new padding is sent with the extra updates
        markUpdated();
    }

    public EditText createInternalEditText() {
        return new EditText(getThemedContext());
    }

    /**
     * Both bounds are reset first, so a null selection or one missing either key clears the old
     * one; only a selection with both start and end, e.g. {start: 2, end: 5}, is stored and marked
     * updated.
     */
    public void setSelection(@Nullable c selection) {
        mSelectionStart = -1;
        mSelectionEnd = -1;

        if (selection == null) {
            return;
        }

        if (selection.a("start") && selection.a("end")) {
            mSelectionStart = selection.b("start");
            mSelectionEnd = selection.b("end");
            markUpdated();
        }
    }

    @Override
    public boolean onUpdateSelfProperty(int key, BinReader value) {
        // The view argument is null because a shadow node has no view; the visit methods here
        // ignore their target.
        return PropVisitorAcceptIndex.accept(key, null, value, this);
    }

    @Override
    public void visitAutoCapitalize(View target, int autoCapitalize) {

    }

    @Override
    public void visitAutoCorrect(View target, boolean autoCorrect) {

    }

    @Override
    public void visitAutoFocus(View target, boolean autoFocus) {

    }

    @Override
    public void visitCursorColor(View target, int cursorColor) {

    }

    @Override
    public void visitDefaultText(View target, String defaultText) {
        // Default text takes the same path as text, clamping the selection and marking the node
        // updated.
        setText(defaultText);
    }

    @Override
    public void visitEditable(View target, boolean editable) {

    }

    @Override
    public void visitKeyboardType(View target, int keyboardType) {

    }

    @Override
    public void visitSelectionColor(View target, int selectionColor) {

    }

    @Override
    public void visitBlurOnSubmit(View view, boolean blurOnSubmit) {

    }

    @Override
    public void visitOnEndEditing(View view) {

    }

    @Override
    public void visitPlaceholder(View target, String placeholder) {
        mPlaceholder = placeholder;
        markUpdated();
    }

    @Override
    public void visitPlaceholderTextColor(View target, int placeholderColor) {

    }

    @Override
    public void visitSecureTextEntry(View target, boolean secureTextEntry) {

    }

    @Override
    public void visitText(View target, String text) {
        setText(text);
    }

    /**
     * Clamps the selection to the new text; with text "abc" and selection 2..7, the end becomes 3
     * and the start stays 2, while null text resets both to -1.
     */
    private void setText(String next) {
        mText = next;
        if (mText != null) {
            if (mSelectionStart > mText.length()) {
                mSelectionStart = mText.length();
            }
            if (mSelectionEnd > mText.length()) {
                mSelectionEnd = mText.length();
            }
        } else {
            mSelectionStart = -1;
            mSelectionEnd = -1;
        }
        // Marks the node updated even when the text is the same, so the next extra update sends
        // the text and selection again.
        markUpdated();
    }

    @Override
    public void visitMaxLength(View target, float maxLength) {

    }

    @Override
    public void visitOnChangeText(View view) {

    }

    @Override
    public void visitOnContentSizeChange(View view) {

    }

    @Override
    public void visitOnTextInput(View view) {

    }

    @Override
    public void visitOnSelectionChange(View view) {

    }

    @Override
    public void visitMultiline(View view, boolean multiLine) {

    }

    @Override
    public void visitOnScroll(View view) {

    }

    @Override
    public void visitReturnKeyType(View view, int returnKeyType) {

    }

    @Override
    public void visitOnSubmitEditing(View view) {

    }

    @Override
    public void visitOnKeyPress(View view) {

    }

    @Override
    public void visitEnablesReturnKeyAutomatically(View target, boolean value) {

    }

    @Override
    public void visitOnFocus(View view) {

    }

    @Override
    public void visitOnBlur(View view) {

    }

    @Override
    public void visitContextMenuHidden(View view, boolean contextMenuHidden) {

    }

    @Override
    public void visitAllowFontScaling(View target, boolean allowFontScaling) {
        // Only an actual change is stored and marked updated, so repeating the same value queues
        // nothing.
        if (mTextAttributes.getAllowFontScaling() != allowFontScaling) {
            mTextAttributes.setAllowFontScaling(allowFontScaling);
            markUpdated();
        }
    }

    @Override
    public void visitSelectTextOnFocus(View view, boolean selectTextOnFocus) {

    }

    @Override
    public void visitShowSoftInputOnFocus(View view, boolean showKeyboard) {

    }

    @Override
    public void visitFocus(View view, boolean focus) {
    }

    @Override
    public void visitCaretHidden(View view, boolean hidden) {

    }

    @Override
    public void visitTextContentType(View view, int contentType) {
    }

    @Override
    public void visitDisableFullscreenUI(View view, boolean disable) {

    }
}
