/*
 * Watches an EditText found by reference and reacts when the height of its laid-out text changes
 * while the text either overflows the box or leaves room in it. onCreate installs an
 * EditTextWatcher, whose layout listener and text callback share lastHeight. A qualifying change
 * updates the scope and runs the "input" expressions unless the exit expression holds, then fires
 * a "value" event. onDisable and onDestroy remove both listeners and clear expressions.
 */
package com.dianping.ppbind;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.alibaba.android.bindingx.core.internal.AbstractEventHandler;
import com.alibaba.android.bindingx.core.internal.k;

import java.util.HashMap;
import java.util.Map;

public class TextInputHandler extends AbstractEventHandler {
    public EditText editText;
    public EditTextWatcher textWatcher = null;

    public TextInputHandler(Context context, com.alibaba.android.bindingx.core.e platformManager, Object... extension) {
        super(context, platformManager, extension);
    }

    @Override
    public boolean onCreate(@NonNull String sourceRef, @NonNull String sourceType) {
        // Looks the view up in the anchor instance if one is set, otherwise in the host; a missing
        // view or one that is not an EditText makes creation fail with false.
        View nativeView = mPlatformManager.b()
                .findViewBy(sourceRef, TextUtils.isEmpty(mAnchorInstanceId) ? mHostId : mAnchorInstanceId);
        if (nativeView == null || !(nativeView instanceof EditText)) {
            com.alibaba.android.bindingx.core.d.a("addTextChangedListener fail ");
            return false;
        } else {
            // Detaching first stops a repeated onCreate from leaving the old watcher and layout
            // listener attached to the previous EditText.
            detachWatcher();
            editText = (EditText) nativeView;
            textWatcher = new EditTextWatcher(editText);
            editText.addTextChangedListener(textWatcher);
            com.alibaba.android.bindingx.core.d.a("addTextChangedListener success ");
            return true;
        }
    }

    @Override
    public void onStart(@NonNull String sourceRef, @NonNull String sourceType) {

    }

    @Override
    public boolean onDisable(@NonNull String sourceRef, @NonNull String sourceType) {
        detachWatcher();
        clearExpressions();
        return true;
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onExit(@NonNull Map<String, Object> props) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detachWatcher();
        clearExpressions();
    }

    /**
     * Removes the text watcher and its global layout listener from the current EditText, and does
     * nothing until onCreate has set both fields.
     */
    private void detachWatcher() {
        if (editText != null && textWatcher != null) {
            editText.removeTextChangedListener(textWatcher);
            editText.getViewTreeObserver().removeOnGlobalLayoutListener(textWatcher.layoutListener);
        }
    }

    public class EditTextWatcher implements TextWatcher {
        private EditText editText;
        public int lastHeight;
        /**
         * Both every global layout pass and afterTextChanged write lastHeight, so it holds the
         * text layout height in pixels from whichever ran last.
         */
        public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

        private EditTextWatcher(EditText editText) {
            this.editText = editText;
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (editText.getLayout() != null) {
                        lastHeight = editText.getLayout().getHeight();
                    }
                }
            };
            editText.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Before the first layout there is no Layout to measure, so edits are ignored.
            if (editText.getLayout() == null) {
                return;
            }
            int lineCount = editText.getLayout().getHeight();
            // 输入框可用高度与文本高度之差，负值表示文本超出输入框
            int dh = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom()
                    - lineCount;
            int newLineCount = lineCount;
            // Example: a view height of 200 minus padding of 10 and 10 leaves 180; if the text
            // grows from 170 to 200, dh is -20 and distance is 30.
            int distance = newLineCount - lastHeight;
            lastHeight = newLineCount;
            // Only growth while the text overflows, or shrinkage while there is spare room,
            // counts; a dh or distance of zero fires nothing. In the example, a layout-params
            // height of 200 gives an h of 230.
            if ((dh < 0 && distance > 0) || (dh > 0 && distance < 0)) {
                int h = editText.getLayoutParams().height + distance;
                // Any exception from the calls below is logged and swallowed, so it does not reach
                // the EditText, and the value event is skipped.
                try {
                    k.a(TextInputHandler.this.mScope, distance, h, s.length(),
                            TextInputHandler.this.mPlatformManager.a());
                    if (!TextInputHandler.this.evaluateExitExpression(TextInputHandler.this.mExitExpressionPair,
                            TextInputHandler.this.mScope)) {
                        TextInputHandler.this
                                .consumeExpression(TextInputHandler.this.mExpressionHoldersMap, TextInputHandler.this.mScope,
                                        "input");
                    }

                    TextInputHandler.this.fireEvent("value", distance, h, s.length());
                } catch (Exception e) {
                    com.alibaba.android.bindingx.core.d.a("runtime error", e);
                }
            }

        }
    }

    /**
     * Sends dh and h converted from pixels to dip, n as given (afterTextChanged passes the
     * character count), the state and the handler token; nothing is sent when there is no
     * callback.
     */
    private void fireEvent(String state, int dh, int h, int numberOfLines) {
        if (mCallback != null) {
            HashMap<String, Object> event = new HashMap<>();
            event.put("dh", px2dip((float) dh));
            event.put("h", px2dip((float) h));
            event.put("n", numberOfLines);
            event.put("state", state);
            event.put("source", mToken);
            mCallback.callback(event);
            com.alibaba.android.bindingx.core.d.a(">>>>>>>>>>>fire event:(" + state + "," + px2dip((float) dh) + ","
                    + px2dip((float) h) + ")");
        }
    }
}
