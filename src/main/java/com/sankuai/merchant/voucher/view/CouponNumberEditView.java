/*
 * A counter widget that shows a whole number from 0 to maxCount between a decrease and an increase
 * button. init reads maxCount (default 2) and the starting count (default 0) from XML attributes.
 * It hides the view when maxCount is below 2; otherwise it inflates voucher_count_edit and calls
 * refreshState. refreshState clamps currentCount, enables or disables each button at the bounds,
 * notifies the OnCountChangeListener and writes the text, and both onClick and setMaxCount end in
 * it. Most methods first ask PatchProxy for a registered replacement and, if one exists, run it
 * instead of their own body.
 */
package com.sankuai.merchant.voucher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ClickAspectHandler;
import com.sankuai.merchant.voucher.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CouponNumberEditView extends FrameLayout implements View.OnClickListener {
    /**
     * Passed to each PatchProxy.isSupport check in this class; when the check reports a
     * replacement, accessDispatch runs it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The three child views are null until init inflates the layout. They stay null when init
     * returns early, and after the one-argument constructor, which never calls init. The null
     * checks in setMaxCount and in the attach and detach callbacks rely on this.
     */
    private ImageView decreaseButton;
    private ImageView increaseButton;
    private TextView countText;
    private OnCountChangeListener countChangeListener;

    private int maxCount;
    private int currentCount;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a160a39af1cd0d9ba3ccfd6bd5b45036", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a160a39af1cd0d9ba3ccfd6bd5b45036", new Class[0], Void.TYPE);
        } else {
            ajc$preClinit();
        }
    }

    // Builds the join point description for the woven onClick advice
    private static void ajc$preClinit() {
        Factory factory = new Factory("CouponNumberEditView.java", CouponNumberEditView.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.voucher.view.CouponNumberEditView", "android.view.View", "v", "", "void"), 121);
    }

    /**
     * No attributes are read and no layout is inflated here, so maxCount and currentCount stay 0
     * and the view has no children.
     */
    public CouponNumberEditView(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9d5fd328c7d945089f9fa5c445fd60d0", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9d5fd328c7d945089f9fa5c445fd60d0", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public CouponNumberEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "132317ab79f8b955f4ec8e7e11821fd5", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "132317ab79f8b955f4ec8e7e11821fd5", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public CouponNumberEditView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "b951763ad6ebb2ed9868cd85b7ed1471", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "b951763ad6ebb2ed9868cd85b7ed1471", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            init(context, attrs, defStyle);
        }
    }

    private void init(Context context, AttributeSet attributeSet, int styleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(styleAttr)}, this, changeQuickRedirect, false, "fa87896e6c1c151af037c5f8a1999942", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(styleAttr)}, this, changeQuickRedirect, false, "fa87896e6c1c151af037c5f8a1999942", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (isInEditMode()) {
            return;
        }
        // Values resolve from the XML attributes, then the default style given by styleAttr, then
        // the theme. recycle sits in finally so the TypedArray is released even if a getInt call
        // throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.CouponNumberEditView, styleAttr, 0);
        try {
            maxCount = typedArray.getInt(R.styleable.CouponNumberEditView_maxCount, 2);
            currentCount = typedArray.getInt(R.styleable.CouponNumberEditView_displayCount, 0);
        } finally {
            typedArray.recycle();
        }
        // A maxCount below 2, such as 1, hides the view and returns before inflating, so the child
        // fields stay null and a later setMaxCount only stores its value.
        if (maxCount < 2) {
            setVisibility(GONE);
            return;
        }
        // Only an over-large start is rejected: maxCount 5 with displayCount 7 throws, while a
        // negative start such as -3 passes and refreshState raises it to 0.
        if (currentCount > maxCount) {
            throw new IllegalArgumentException(String.format("设置的initialCount值 '%s' 超过了 maxCount 值 '%s'", currentCount, maxCount));
        }
        LayoutInflater.from(context).inflate(R.layout.voucher_count_edit, this, true);
        decreaseButton = (ImageView) findViewById(R.id.voucher_btn_decrease);
        increaseButton = (ImageView) findViewById(R.id.voucher_btn_increase);
        countText = (TextView) findViewById(R.id.voucher_count);
        // refreshState needs the three views found above. countChangeListener cannot have been set
        // yet during construction, so the starting value is reported to no one.
        refreshState();
        setClickListeners();
    }

    /**
     * Registering does not call refreshState, so the listener first hears the count on the next
     * click or setMaxCount call.
     */
    public void setOnCountChangeListener(OnCountChangeListener listener) {
        this.countChangeListener = listener;
    }

    private void setClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "546bc25f12d0672444e2b94f13c144ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "546bc25f12d0672444e2b94f13c144ec", new Class[0], Void.TYPE);
            return;
        }
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
    }

    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa9c49e135856b04065ede22f9096f42", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa9c49e135856b04065ede22f9096f42", new Class[0], Integer.TYPE)).intValue();
        }
        int count = 0;
        try {
            // Parses the displayed text rather than currentCount: "3" gives 3, text that is not an
            // integer leaves count at 0, and a negative number is reported as 0.
            count = Integer.parseInt(countText.getText().toString());
        } catch (NumberFormatException e) {
            // Swallow
        }
        return count < 0 ? 0 : count;
    }

    public void setMaxCount(int maxCount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxCount)}, this, changeQuickRedirect, false, "5204b96e1e794a209eba7ef265add322", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(maxCount)}, this, changeQuickRedirect, false, "5204b96e1e794a209eba7ef265add322", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The new bound is stored even when no layout exists. With a layout, refreshState clamps
        // at once: a count of 4 with a new maxCount of 3 becomes 3, the increase button is
        // disabled and the listener receives 3. A value below 2 does not hide the view here as it
        // does in init.
        this.maxCount = maxCount;
        if (countText != null) {
            refreshState();
        }
    }

    private void refreshState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c1642dadf5dfba7931b724ed71ced096", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c1642dadf5dfba7931b724ed71ced096", new Class[0], Void.TYPE);
            return;
        }
        if (currentCount <= 0) {
            currentCount = 0;
            decreaseButton.setEnabled(false);
        } else {
            decreaseButton.setEnabled(true);
        }
        // Upper bound second: with maxCount 3, a count of 3 or more becomes 3 and disables
        // increase, while a count of 0 disables decrease and leaves increase enabled.
        if (currentCount >= maxCount) {
            currentCount = maxCount;
            increaseButton.setEnabled(false);
        } else {
            increaseButton.setEnabled(true);
        }
        // The listener is called before countText is updated, so getCount inside the callback
        // still returns the previous number: stepping from 2 to 3 passes 3 to the callback while
        // getCount returns 2. It is called on every refresh, even when the count did not change.
        if (countChangeListener != null) {
            countChangeListener.onCountChanged(currentCount);
        }
        countText.setText(String.valueOf(currentCount));
        invalidate();
    }

    @Override
    public void onClick(View btnDecrease) {
        try {
            if (PatchProxy.isSupport(new Object[]{btnDecrease}, this, changeQuickRedirect, false, "2cb76c86f2fa0fe8880215be17738d98", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{btnDecrease}, this, changeQuickRedirect, false, "2cb76c86f2fa0fe8880215be17738d98", new Class[]{View.class}, Void.TYPE);
                return;
            }
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, btnDecrease);
            ClickAspectHandler.aspectOf().beforeViewClick(point, btnDecrease);
            if (btnDecrease.getId() == R.id.voucher_btn_decrease) {
                // At 1 the count becomes 0; at 0 it goes to -1 and is set back to 0.
                currentCount--;
                if (currentCount < 1)
                    currentCount = 0;
                refreshState();
            } else if (btnDecrease.getId() == R.id.voucher_btn_increase) {
                // With maxCount 3 and a count of 3, the step to 4 is cut back to 3 before
                // refreshState clamps again and notifies.
                currentCount++;
                if (currentCount > maxCount)
                    currentCount = maxCount;
                refreshState();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Puts back the click listeners that onDetachedFromWindow removed, so a view attached
        // again still responds; it is skipped when the buttons were never inflated.
        super.onAttachedToWindow();
        if (decreaseButton != null && increaseButton != null) {
            setClickListeners();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be0d8641cb9cffe79f489e8af7e8deff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be0d8641cb9cffe79f489e8af7e8deff", new Class[0], Void.TYPE);
            return;
        }
        // The buttons are only inflated when the view is shown
        if (decreaseButton != null) {
            decreaseButton.setOnClickListener(null);
        }
        if (increaseButton != null) {
            increaseButton.setOnClickListener(null);
        }
        super.onDetachedFromWindow();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves with its own
        // type, checked or not. The RuntimeException return type exists only so callers can write
        // throw rethrow$(...) and the compiler treats the path as ended.
        throw (T) thrown;
    }

    public interface OnCountChangeListener {
        void onCountChanged(int count);
    }
}
