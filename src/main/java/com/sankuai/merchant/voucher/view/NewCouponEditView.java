/*
 * A stepper view showing a count from 0 to maxCount between a decrease and an increase button,
 * configured by the maxCouponCount (default 2) and displayCouponCount (default 0) attributes and
 * built from widget_verify_edit. Each constructor reaches init unless a PatchProxy replacement is
 * dispatched instead. init reads the attributes, hides the view when maxCount is below 2, inflates
 * the layout, shows the clamped start value and wires both buttons to onClick. A click steps
 * currentCount by one and calls refreshState, which re-clamps it, sets each button's enabled
 * state, tells the listener and updates the text that getCount later parses.
 */
package com.sankuai.merchant.voucher.view;

import android.content.Context;
import com.sankuai.merchant.voucher.view.NewCouponEditView.OnCountChangeListener;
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

public class NewCouponEditView extends FrameLayout implements View.OnClickListener {
    /**
     * Passed to each PatchProxy.isSupport check below; a reported replacement is run through
     * accessDispatch and the method's own code is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handed to Factory.makeJP in onClick; it is set by ajc$preClinit and stays null if the static
     * block dispatches instead.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Null until init inflates widget_verify_edit, and still null after init returns early in the
     * editor or for a maxCount below 2.
     */
    private ImageView decreaseButton;
    private ImageView increaseButton;
    private TextView countText;
    private OnCountChangeListener countChangeListener;

    private int maxCount;
    private int currentCount;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d7d0cc72e3ac1cf98d02fbca59556b1e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d7d0cc72e3ac1cf98d02fbca59556b1e", new Class[0], Void.TYPE);
        } else {
            ajc$preClinit();
        }
    }

    // Builds the join point description for the woven onClick advice
    private static void ajc$preClinit() {
        Factory factory = new Factory("NewCouponEditView.java", NewCouponEditView.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.voucher.view.NewCouponEditView", "android.view.View", "v", "", "void"), 117);
    }

    /**
     * This constructor runs init with no attributes, so the default maxCount and starting count
     * apply.
     */
    public NewCouponEditView(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "bd6b3623c7cddfc32a1b5c1725b51d70", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "bd6b3623c7cddfc32a1b5c1725b51d70", new Class[]{Context.class}, Void.TYPE);
        } else {
            init(context, null, 0);
        }
    }

    public NewCouponEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        // By the time this check runs, this(...) has already executed init, so a dispatch here
        // adds to that set-up instead of replacing it.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0fc47745e3c93e3dfa1bfce907abe17b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0fc47745e3c93e3dfa1bfce907abe17b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public NewCouponEditView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "caec9a7d67fdd46ec63a902b8a97387a", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "caec9a7d67fdd46ec63a902b8a97387a", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            init(context, attrs, defStyle);
        }
    }

    private void init(Context context, AttributeSet attributeSet, int styleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(styleAttr)}, this, changeQuickRedirect, false, "72032195918d196c9adfbcca666507a2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(styleAttr)}, this, changeQuickRedirect, false, "72032195918d196c9adfbcca666507a2", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The layout editor gets no attributes, no inflation and no listeners, so the view stays
        // empty there.
        if (isInEditMode()) {
            return;
        }
        // Resolution order is XML attribute, then the style behind styleAttr, then the theme; with
        // a null attributeSet and styleAttr 0, only theme values or the defaults 2 and 0 apply.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.NewCouponEditView, styleAttr, 0);
        try {
            maxCount = typedArray.getInt(R.styleable.NewCouponEditView_maxCouponCount, 2);
            currentCount = typedArray.getInt(R.styleable.NewCouponEditView_displayCouponCount, 0);
        } finally {
            typedArray.recycle();
        }
        // For example maxCouponCount 1 hides the view with nothing inflated, so a later
        // setMaxCount just stores its argument and onAttachedToWindow skips setClickListeners.
        if (maxCount < 2) {
            setVisibility(GONE);
            return;
        }
        // A start of 4 with maxCount 3 throws; a start of -2 is accepted and shown as 0 after
        // refreshState.
        if (currentCount > maxCount) {
            throw new IllegalArgumentException(String.format("设置的initialCount值 '%s' 超过了 maxCount 值 '%s'", currentCount, maxCount));
        }
        LayoutInflater.from(context).inflate(R.layout.widget_verify_edit, this, true);
        decreaseButton = (ImageView) findViewById(R.id.voucher_btn_decrease);
        increaseButton = (ImageView) findViewById(R.id.voucher_btn_increase);
        countText = (TextView) findViewById(R.id.voucher_count);
        // refreshState uses the views found just above, and the listener it would notify cannot
        // have been set yet, so the start value goes unreported.
        refreshState();
        setClickListeners();
    }

    /**
     * Does not refresh, so the first onCountChanged comes from the next click or setMaxCount.
     */
    public void setOnCountChangeListener(OnCountChangeListener listener) {
        this.countChangeListener = listener;
    }

    private void setClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4edf64995bd7fbfcc542b5398f64efaa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4edf64995bd7fbfcc542b5398f64efaa", new Class[0], Void.TYPE);
            return;
        }
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
    }

    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cff971841382cdd2cb93867e1d088e22", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cff971841382cdd2cb93867e1d088e22", new Class[0], Integer.TYPE)).intValue();
        }
        int count = 0;
        try {
            // Reads back the shown text: after refreshState this equals currentCount, but text
            // that fails to parse gives 0, and so does a negative value.
            count = Integer.parseInt(countText.getText().toString());
        } catch (NumberFormatException e) {
            // Swallow
        }
        return count < 0 ? 0 : count;
    }

    public void setMaxCount(int maxCount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxCount)}, this, changeQuickRedirect, false, "82a379c3588968922a673332cf2423cf", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(maxCount)}, this, changeQuickRedirect, false, "82a379c3588968922a673332cf2423cf", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // With the layout present, lowering the bound re-clamps at once: a count of 5 and a new
        // maxCount of 2 give 2. Without it only the field changes. Values below 2 do not hide the
        // view here.
        this.maxCount = maxCount;
        if (countText == null) {
            return;
        }
        refreshState();
    }

    private void refreshState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9a820663a6b64f7ff1e30ded2522288", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9a820663a6b64f7ff1e30ded2522288", new Class[0], Void.TYPE);
            return;
        }
        // With maxCount 4: count 0 disables decrease only, count 4 disables increase only, and
        // count 2 enables both.
        if (currentCount <= 0) {
            currentCount = 0;
            decreaseButton.setEnabled(false);
        } else {
            decreaseButton.setEnabled(true);
        }
        if (currentCount >= maxCount) {
            currentCount = maxCount;
            increaseButton.setEnabled(false);
        } else {
            increaseButton.setEnabled(true);
        }
        // The callback runs before countText changes, so getCount inside it still returns the old
        // number; it also runs when clamping leaves the count unchanged.
        if (countChangeListener != null) {
            countChangeListener.onCountChanged(currentCount);
        }
        countText.setText(String.valueOf(currentCount));
        invalidate();
    }

    @Override
    public void onClick(View btnDecrease) {
        // The whole body, the aspect call included, is wrapped so that any throwable is passed out
        // by rethrow$ unchanged.
        try {
            if (PatchProxy.isSupport(new Object[]{btnDecrease}, this, changeQuickRedirect, false, "ef7bb4df56627b22db2ffb838fb75ec1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{btnDecrease}, this, changeQuickRedirect, false, "ef7bb4df56627b22db2ffb838fb75ec1", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // ClickAspectHandler is told of the click before the count moves, and also for a view
            // whose id matches neither button.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, btnDecrease);
            ClickAspectHandler.aspectOf().beforeViewClick(point, btnDecrease);
            if (btnDecrease.getId() == R.id.voucher_btn_decrease) {
                // Going below 1 ends at 0, so from 0 the count stays at 0.
                currentCount--;
                if (currentCount < 1)
                    currentCount = 0;
                refreshState();
            } else if (btnDecrease.getId() == R.id.voucher_btn_increase) {
                // From maxCount the step overshoots by one and is pulled back, e.g. 3 to 4 and
                // back to 3 when maxCount is 3.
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
        super.onAttachedToWindow();
        // Restores the listeners cleared on detach; unlike most methods here, no PatchProxy check
        // runs first.
        if (decreaseButton != null && increaseButton != null) {
            setClickListeners();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "454641b43643970ce406ac4543e5fde3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "454641b43643970ce406ac4543e5fde3", new Class[0], Void.TYPE);
            return;
        }
        // The buttons are only inflated when the view is shown
        if (decreaseButton != null) {
            // With the listeners gone, button clicks are ignored until onAttachedToWindow sets
            // them again.
            decreaseButton.setOnClickListener(null);
        }
        if (increaseButton != null) {
            increaseButton.setOnClickListener(null);
        }
        super.onDetachedFromWindow();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast lets a checked exception escape without a throws clause; the method
        // never returns normally.
        throw (T) thrown;
    }

    /**
     * Receives the clamped count from every refreshState call, which happens on each button click
     * and on each setMaxCount after inflation.
     */
    public interface OnCountChangeListener {
        void onCountChanged(int count);
    }
}
