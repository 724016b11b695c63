/*
 * A React Native text input that adds image spans built from attributed values, focus-request
 * filtering, and reporting of the current input method to JS. When detection is on, a TextWatcher
 * checks the default input method on each text change while focused. It sends an event to JS only
 * when that value differs from the last one reported. It also re-measures itself after every
 * layout request and can clear the no-enter IME flag on multiline inputs. Manager commands drive
 * the methods that insert, replace and delete content.
 */
package com.facebook.react.views.textinput;

import android.content.Context;
import android.graphics.Rect;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.paladin.a;

import java.util.ArrayList;
import java.util.List;

public class MRNTextInputView extends ReactEditText {
    private static final String TAG = "MRNTextInputView";

    static {
        a.c(5552274214138158422L);
    }

    public MRNTextInputView(Context context) {
        super(context);
    }

    // 是否禁止focus时回车
    private boolean mDisableLineBreakOnFocus = false;
    // 是否开启输入法检测
    private boolean mIMETypeDetectionEnabled = false;
    // 记录上一次输入法类型
    private String mCurrentIMEType = null;
    // 是否有focus
    private boolean mHasFocus = false;

    private boolean mDisableRequestFocusFromNative = false;

    private boolean mRequestFocusOptEnable = false;

    /**
     * True only while requestFocusFromJS runs, so requestFocus can tell JS-driven requests from
     * native ones.
     */
    private boolean mJSRequestingFocus = false;
    // 文本变化时检测输入法
    private TextWatcher mIMEDetectionWatcher;

    /**
     * Does nothing unless the context is a ReactContext. Sends the IME package under the key
     * "IMEType" to this view's id as "topIMETypeDetected", which the manager exports as
     * onIMETypeDetected.
     */
    private void dispatchIMETypeEvent(String imeType) {
        if (!(getContext() instanceof ReactContext)) {
            return;
        }
        ReactContext reactContext = (ReactContext) getContext();
        WritableMap event = Arguments.createMap();
        event.putString("IMEType", imeType);
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "topIMETypeDetected", event);
        System.out.println("topIMETypeDetected " + imeType);
    }

    public void setIMETypeDetectionEnabled(boolean IMETypeDetectionEnabled) {
        // Returning early on an unchanged value keeps the watcher from being added twice.
        if (mIMETypeDetectionEnabled == IMETypeDetectionEnabled) {
            return;
        }

        mIMETypeDetectionEnabled = IMETypeDetectionEnabled;

        if (IMETypeDetectionEnabled) {
            if (mIMEDetectionWatcher == null) {
                // Created once and reused on each later enable.
                mIMEDetectionWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // mHasFocus is kept by onFocusChanged, so text set while unfocused does
                        // not trigger detection.
                        if (mHasFocus) {
                            detectAndDispatchIMEType();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
            }
            addTextChangedListener(mIMEDetectionWatcher);
        } else {
            if (mIMEDetectionWatcher != null) {
                removeTextChangedListener(mIMEDetectionWatcher);
            }
            // Clearing the last reported type makes the first detection after re-enabling always
            // dispatch.
            mCurrentIMEType = null;
        }
    }

    private String getCurrentInputMethod() {
        try {
            String currentIME = Settings.Secure.getString(
                    getContext().getContentResolver(),
                    Settings.Secure.DEFAULT_INPUT_METHOD
            );
            if (!TextUtils.isEmpty(currentIME)) {
                int separatorPos = currentIME.indexOf('/');
                // The setting holds a package/class component name and only the package is kept.
                // Example: "pkg/.Svc" gives "pkg"; a value with no '/' is returned whole.
                return separatorPos > 0 ? currentIME.substring(0, separatorPos) : currentIME;
            }
        } catch (Exception e) {
        }
        // Reached when the setting is empty or reading it throws, so callers always get a non-null
        // string.
        return "system";
    }

    public void detectAndDispatchIMEType() {
        try {
            String imeType = getCurrentInputMethod();
            // Dispatches only on change, so repeated keystrokes on the same keyboard send one
            // event.
            if (imeType != null && !imeType.equals(mCurrentIMEType)) {
                mCurrentIMEType = imeType;
                dispatchIMETypeEvent(imeType);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Re-measures at the current width (exact) with unbounded height, then lays out at the current
     * position, so content changes take effect without waiting for a parent pass.
     */
    private final Runnable measureTask = new Runnable() {
        @Override
        public void run() {
            measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Cancelling before posting collapses a burst of layout requests into one queued run.
        removeCallbacks(measureTask);
        post(measureTask);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending run so the task does not run after detach.
        removeCallbacks(measureTask);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (isMultiline()) {
            if (isDisableLineBreakOnFocus()) {
                // Clears only bit 0x40000000 (EditorInfo.IME_FLAG_NO_ENTER_ACTION) and keeps all
                // other options, so the IME may show its action key instead of a plain enter.
                outAttrs.imeOptions &= 0xbfffffff;
            }
        }
        return connection;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        mHasFocus = focused;
    }

    /**
     * Native (non-JS) focus requests are refused while this is set; JS focus still works.
     */
    public void setDisableRequestFocusFromNative(boolean disable) {
        mDisableRequestFocusFromNative = disable;
    }

    /**
     * An already focused input answers a focus request at once instead of going through it again.
     */
    public void setRequestFocusOptEnable(boolean enable) {
        mRequestFocusOptEnable = enable;
    }

    public void setFocusableInTouchModeFromJS(boolean focusable) {
        setFocusableInTouchMode(focusable);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Checked first, so an already focused view answers true even when native requests are
        // disabled.
        if (mRequestFocusOptEnable && isFocused()) {
            return true;
        }
        // Native requests are refused unless they come through requestFocusFromJS.
        if (mDisableRequestFocusFromNative && !mJSRequestingFocus) {
            return false;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void requestFocusFromJS() {
        mJSRequestingFocus = true;
        try {
            super.requestFocusFromJS();
        } finally {
            // The finally block resets the flag even if the super call throws, so later native
            // requests are filtered again.
            mJSRequestingFocus = false;
        }
    }

    public boolean isDisableLineBreakOnFocus() {
        return mDisableLineBreakOnFocus;
    }

    public boolean isIMETypeDetectionEnabled() {
        return mIMETypeDetectionEnabled;
    }

    public void setDisableLineBreakOnFocus(boolean disableLineBreakOnFocus) {
        mDisableLineBreakOnFocus = disableLineBreakOnFocus;
    }

    private int getImageSize() {
        int lineHeight = getLineHeight();
        if (lineHeight <= 0) {
            lineHeight = MRNTextInputViewUtil.getDefaultLineHeight();
        }
        // Images are 1.2 times the line height. Example: a line height of 50 gives 60, and a
        // non-positive height falls back to the shared default.
        return (int) (lineHeight * 1.2f);
    }

    void setAttributedValue(ReadableArray attributedValue) {
        // A null array is ignored, while an empty one clears the text.
        if (attributedValue == null) {
            return;
        }

        if (attributedValue.size() == 0) {
            setText("");
            return;
        }

        int size = attributedValue.size();
        List<TextInputAttributedModel> attributedModels = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ReadableMap model = attributedValue.getMap(i);
            // Null entries and entries that convert to null are skipped. If none survive, the
            // current text is left unchanged.
            if (model != null) {
                TextInputAttributedModel attributedModel =
                        TextInputAttributedModel.convertModel(getContext(), model, getImageSize());
                if (attributedModel != null) {
                    attributedModels.add(attributedModel);
                }
            }
        }

        if (attributedModels.size() > 0) {
            MRNTextInputViewUtil.updateAllAttributedModel(this, attributedModels);
        }
    }

    void insertAttributedValue(ReadableMap attributedModel) {
        if (attributedModel == null) {
            return;
        }

        TextInputAttributedModel attributedValue = TextInputAttributedModel.convertModel(getContext(), attributedModel, getImageSize());
        if (attributedValue == null) {
            return;
        }

        Editable editableText = getText();
        if (editableText == null) {
            return;
        }

        String text = attributedValue.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Inserts at the selection start and spans the image over exactly the inserted characters.
        // Example: position 3 with text of length 4 gives the range 3..7.
        int selectPos = getSelectionStart();
        int maxPos = selectPos + text.length();
        editableText.insert(selectPos, text);
        MRNTextInputViewUtil.setImageSpan(getContext(), editableText, attributedValue.getImageSource(), selectPos, maxPos);
    }

    void deleteText() {
        // A synthetic DEL key-down goes through onKeyDown, so deletion behaves like a backspace
        // key press.
        onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
