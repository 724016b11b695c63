/*
 * Watches an EditText chosen by instance id and turns growth or shrinkage of its text layout into
 * input events and expression runs. onCreate finds the view, drops any earlier watcher and
 * attaches a HeightWatcher. The watcher records the text layout height after every layout pass and
 * compares it with the new height after each edit. When a change crosses the edge of the visible
 * area, the watcher evaluates the exit expression, consumes the input expressions and fires a
 * callback event. onDisable and onDestroy detach both listeners and clear the expressions.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class TextInputExpressionHandler extends com.alibaba.android.bindingx.core.internal.a {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5066880071496778447L);
    }

    public EditText editText;
    public HeightWatcher textWatcher;

    public TextInputExpressionHandler(Context context, AttrInfo mPlatformManager, Object... args) {
        super(context, mPlatformManager, args);
        if (PatchProxy.isSupport(new Object[]{context, mPlatformManager, args}, this, changeQuickRedirect, 9724585)) {
            PatchProxy.accessDispatch(new Object[]{context, mPlatformManager, args}, this, changeQuickRedirect, 9724585);
            return;
        }
        textWatcher = null;
    }

    @Override
    public boolean onCreate(@NonNull String instanceId, @NonNull String props) {
        if (PatchProxy.isSupport(new Object[]{instanceId, props}, this, changeQuickRedirect, 16225813)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{instanceId, props}, this, changeQuickRedirect, 16225813);
        }
        // The lookup anchor is mAnchorInstanceId, falling back to mHostId when it is null or
        // empty.
        String anchor = TextUtils.isEmpty(mAnchorInstanceId) ? mHostId : mAnchorInstanceId;
        View realAnchor = mPlatformManager.getViewFinder().findViewBy(instanceId, anchor);
        // A missing view, or one that is not an EditText, returns false and leaves any earlier
        // watcher attached.
        if (realAnchor == null || !(realAnchor instanceof EditText)) {
            Log3.a("addTextChangedListener fail ");
            return false;
        }
        // Detaching first stops a repeated onCreate from leaving the old EditText with a live
        // watcher and layout listener.
        detachWatcher();
        editText = (EditText) realAnchor;
        textWatcher = new HeightWatcher(editText);
        editText.addTextChangedListener(textWatcher);
        Log3.a("addTextChangedListener success ");
        return true;
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onStart(@NonNull String instanceId, @NonNull String token) {

    }

    @Override
    public boolean onDisable(@NonNull String instanceId, @NonNull String token) {
        if (PatchProxy.isSupport(new Object[]{instanceId, token}, this, changeQuickRedirect, 9137277)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{instanceId, token}, this, changeQuickRedirect, 9137277);
        }
        // Disabling detaches both listeners and clears the expressions; the field references are
        // kept.
        detachWatcher();
        clearExpressions();
        return true;
    }

    @Override
    public void onExit(@NonNull Map<String, Object> extra) {

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10650489)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10650489);
            return;
        }
        super.onDestroy();
        detachWatcher();
        clearExpressions();
    }

    private class HeightWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The text layout height in pixels from the last layout pass or handled edit; dh is
         * measured from it.
         */
        public int previousHeight;
        public EditText editText;
        public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

        private HeightWatcher(EditText editText) {
            if (PatchProxy.isSupport(new Object[]{TextInputExpressionHandler.this, editText}, this, changeQuickRedirect, 7027990)) {
                PatchProxy.accessDispatch(new Object[]{TextInputExpressionHandler.this, editText}, this, changeQuickRedirect, 7027990);
                return;
            }
            this.editText = editText;
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // getLayout is null before the view has been laid out, so no baseline is
                    // recorded then.
                    if (editText.getLayout() != null) {
                        previousHeight = editText.getLayout().getHeight();
                    }
                }
            };
            editText.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, 4751682)) {
                PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, 4751682);
                return;
            }
            if (editText.getLayout() == null) {
                return;
            }
            int currentHeight = editText.getLayout().getHeight();

            // The visible text area is the view height minus the compound paddings, and
            // previewHeight is the room left over, negative when the text overflows. Example: a
            // view of 200 with paddings of 10 and 10 gives 180. A text height of 190 after 160
            // then gives previewHeight -10 and dh 30, so the overflow branch runs.
            int totalHeight = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
            int previewHeight = totalHeight - currentHeight;
            int dh = currentHeight - previousHeight;
            // The baseline moves on every edit, even one that fires nothing, so the next dh is
            // measured from this height.
            previousHeight = currentHeight;
            // react only when the text grows beyond the visible area or shrinks while it still fits
            if ((previewHeight < 0 && dh > 0) || (previewHeight > 0 && dh < 0)) {
                // The new height is the layout-params height plus dh: if the params height is 200,
                // this gives 200 + 30 = 230.
                int height = editText.getLayoutParams().height + dh;
                // Any exception from evaluating expressions or firing the event is logged and does
                // not propagate out of afterTextChanged.
                try {
                    com.alibaba.android.bindingx.core.internal.j.a(mScope, dh, height, editable.length(),
                            mPlatformManager.getResolutionTranslator());
                    // The input expressions are consumed only while the exit expression is false;
                    // the event fires either way.
                    if (!evaluateExitExpression(mExitExpressionPair, mScope)) {
                        consumeExpression(mExpressionHoldersMap, mScope, "input");
                    }
                    fireInputEvent("value", dh, height, editable.length());
                } catch (Exception e) {
                    Log3.c("runtime error", e);
                }
            }
        }
    }

    /**
     * Does nothing until onCreate has attached a watcher. After that, it removes both the text
     * watcher and its layout listener from the current EditText.
     */
    private void detachWatcher() {
        if (editText != null && textWatcher != null) {
            editText.removeTextChangedListener(textWatcher);
            editText.getViewTreeObserver().removeOnGlobalLayoutListener(textWatcher.layoutListener);
        }
    }

    private void fireInputEvent(String state, int dh, int h, int n) {
        if (PatchProxy.isSupport(new Object[]{state, dh, h, n}, this, changeQuickRedirect, 6376697)) {
            PatchProxy.accessDispatch(new Object[]{state, dh, h, n}, this, changeQuickRedirect, 6376697);
            return;
        }
        // Nothing is sent without a callback. dh and h are converted from pixels with px2dip,
        // while n, the text length, is sent as it is; source carries mToken.
        if (null != mCallback) {
            final Map<String, Object> evt = new HashMap<>();
            evt.put("dh", px2dip(dh));
            evt.put("h", px2dip(h));
            evt.put("n", n);
            evt.put("state", state);
            evt.put("source", mToken);
            mCallback.callback(evt);
            Log3.a(">>>>>>>>>>>fire event:(" + state + "," + px2dip(dh) + "," + px2dip(h) + ")");
        }
    }

}
