/*
 * Builds a two-tab switcher from an inflated layout, in which each tab label has a count badge
 * plus a second "mock" badge view. Tab clicks go through onClick to selectLeftTab or
 * selectRightTab, which notify the listener, swap the selected states and record currentTab;
 * setCurrentTab takes the same path from code. Badge counts go through setLeftDot and setRightDot
 * to updateDot, and dotOnRight picks, at the moment of each call, which of the two badge views per
 * side is written or hidden. Each method with a PatchProxy check first asks isSupport and, when it
 * returns true, hands the call to accessDispatch instead of running its own body.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

/**
 * Registers itself as the click listener of both tab views, so a tap on either one lands in
 * onClick.
 */
public class PlatformTabWidget extends FrameLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Badge views next to each tab, used while dotOnRight is false; the mock pair below is used
     * while it is true.
     */
    private TextView leftDot;
    private TextView rightDot;
    private TextView leftDotMock;
    private TextView rightDotMock;

    // when true, dot counts are shown on the mock dot views
    public boolean dotOnRight;

    /**
     * Receives LEFT_TAB or RIGHT_TAB. It runs before the selected states and currentTab change, so
     * getCurrentTab called inside the callback still returns the previous tab.
     */
    public interface TabChangeListener {
        void onTabChangeListener(int tabType);
    }

    private TabChangeListener tabChangeListener;

    public static final int LEFT_TAB = 0;
    public static final int RIGHT_TAB = 1;

    /**
     * Starts on LEFT_TAB to match init marking the left tab selected; only selectLeftTab and
     * selectRightTab change it.
     */
    private int currentTab = LEFT_TAB;

    /**
     * These and the badge views stay null when the widget is built in edit mode, which is why the
     * select, hide and update methods check them for null.
     */
    private TextView leftTab;
    private TextView rightTab;

    public PlatformTabWidget(Context context) {
        this(context, null);
        // Delegates to the two-argument constructor, which already runs init, so the layout is
        // inflated only once.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "90b584fa4477c03eb382077975c32f82", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "90b584fa4477c03eb382077975c32f82", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public PlatformTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "eda84be756c6ab9d554f2693b6266034", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "eda84be756c6ab9d554f2693b6266034", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        init(context, attrs);
    }

    /**
     * Inflates the layout attached to this widget. Outside the layout editor it then reads the
     * leftTabText and rightTabText attributes, looks up the six child views and wires both tabs to
     * onClick.
     */
    private void init(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "b63e3906d87167138aa7c98221d18be9", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "b63e3906d87167138aa7c98221d18be9", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.biz_platform_tab_widget, this, true);
        if (!isInEditMode()) {
            TypedArray mTypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PlatformTabWidget);
            // getString returns null when the attribute is absent, and setText(null) leaves that
            // tab blank.
            String leftTabText = mTypedArray.getString(R.styleable.PlatformTabWidget_leftTabText);
            String rightTabText = mTypedArray.getString(R.styleable.PlatformTabWidget_rightTabText);
            leftTab = (TextView) view.findViewById(R.id.platform_tab_left);
            rightTab = (TextView) view.findViewById(R.id.platform_tab_right);
            leftDot = (TextView) view.findViewById(R.id.dot_left);
            rightDot = (TextView) view.findViewById(R.id.dot_right);
            leftDotMock = (TextView) view.findViewById(R.id.dot_left_mock);
            rightDotMock = (TextView) view.findViewById(R.id.dot_right_mock);

            leftTab.setText(leftTabText);
            rightTab.setText(rightTabText);
            leftTab.setOnClickListener(this);
            rightTab.setOnClickListener(this);
            // Marks the left tab selected so the drawn state agrees with the starting value of
            // currentTab.
            leftTab.setSelected(true);
            // Recycled only after the last attribute read, since the TypedArray must not be used
            // once it is recycled.
            mTypedArray.recycle();
        }
    }

    public void setLeftTabText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "325dc2010092f96128c5861fa5f0a38c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "325dc2010092f96128c5861fa5f0a38c", new Class[]{String.class}, Void.TYPE);
        } else {
            leftTab.setText(text);
        }
    }

    public void setRightTabText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "517b6371b6b97eb3b6551dc26afc78cc", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "517b6371b6b97eb3b6551dc26afc78cc", new Class[]{String.class}, Void.TYPE);
        } else {
            rightTab.setText(text);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b86e2c17c9067fde974ea684ad17cd3e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b86e2c17c9067fde974ea684ad17cd3e", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Clicks are ignored while the widget is disabled, and a tap on the tab that is already
        // current does nothing, so the listener fires only on a real switch. For example, with
        // currentTab 0 a tap on the right tab calls selectRightTab, and a second tap on it is
        // dropped.
        if (isEnabled()) {
            int id = view.getId();
            if (id == R.id.platform_tab_left && currentTab == 1) {
                selectLeftTab();
            } else if (id == R.id.platform_tab_right && currentTab == 0) {
                selectRightTab();
            }
        }
    }

    private void selectRightTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3000549f725585bedb1764c78a8d932", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3000549f725585bedb1764c78a8d932", new Class[0], Void.TYPE);
            return;
        }
        // The listener is told first, then the views flip and currentTab is stored last;
        // selectLeftTab keeps the same order.
        if (tabChangeListener != null) {
            tabChangeListener.onTabChangeListener(RIGHT_TAB);
        }
        if (rightTab != null) {
            rightTab.setSelected(true);
        }
        if (leftTab != null) {
            leftTab.setSelected(false);
        }
        currentTab = RIGHT_TAB;
    }

    private void selectLeftTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "014dcc600ff6923e4904284216246440", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "014dcc600ff6923e4904284216246440", new Class[0], Void.TYPE);
            return;
        }
        if (tabChangeListener != null) {
            tabChangeListener.onTabChangeListener(LEFT_TAB);
        }
        if (rightTab != null) {
            rightTab.setSelected(false);
        }
        if (leftTab != null) {
            leftTab.setSelected(true);
        }
        currentTab = LEFT_TAB;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setPlatformTabListener(TabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    /**
     * Unlike onClick, this runs the select method even when tabType is already current, so the
     * listener fires again. Values other than 0 and 1 match no case and change nothing.
     */
    public void setCurrentTab(int tabType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tabType)}, this, changeQuickRedirect, false, "f83c363e0b0a0fee9e687dbce504e5dc", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tabType)}, this, changeQuickRedirect, false, "f83c363e0b0a0fee9e687dbce504e5dc", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (tabType) {
            case LEFT_TAB:
                selectLeftTab();
                break;
            case RIGHT_TAB:
                selectRightTab();
                break;
        }
    }

    // hide left dot; when dot position on the right, hide left mock; when on the left, hide left dot
    public void hideLeftDot() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97b5626853671196430046256c8ab363", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97b5626853671196430046256c8ab363", new Class[0], Void.TYPE);
            return;
        }
        // The flag is read now, so the view that gets hidden is the one that matches the current
        // setting, not necessarily the one shown earlier.
        if (dotOnRight) {
            if (leftDotMock != null){
                leftDotMock.setVisibility(GONE);
            }
        } else {
            if (leftDot != null){
                leftDot.setVisibility(GONE);
            }
        }
    }

    // hide right dot; when dot position on the right, hide right mock; when on the left, hide right dot
    public void hideRightDot() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "692b125ed3fcd53135788267f2a832a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "692b125ed3fcd53135788267f2a832a7", new Class[0], Void.TYPE);
            return;
        }
        if (dotOnRight) {
            if (rightDotMock != null){
                rightDotMock.setVisibility(GONE);
            }
        } else {
            if (rightDot != null){
                rightDot.setVisibility(GONE);
            }
        }
    }

    public void setLeftDot(int num) {
        if (PatchProxy.isSupport(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, "a206935df0322cf404567e19cf5710c8", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, "a206935df0322cf404567e19cf5710c8", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The flag chooses the target at call time. Changing it later through setDotPosition does
        // not move or hide a badge that is already shown, so a count should be set and hidden
        // under the same flag value.
        updateDot(dotOnRight ? leftDotMock : leftDot, num);
    }

    public void setRightDot(int num) {
        if (PatchProxy.isSupport(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, "f50459204ceae785ff33cdb87be73ea2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, "f50459204ceae785ff33cdb87be73ea2", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        updateDot(dotOnRight ? rightDotMock : rightDot, num);
    }

    /**
     * Only stores the flag; it takes effect on the next setLeftDot, setRightDot, hideLeftDot or
     * hideRightDot call.
     */
    public void setDotPosition(boolean onRight) {
        this.dotOnRight = onRight;
    }

    // update dot/number in num
    private void updateDot(TextView dot, int num) {
        if (PatchProxy.isSupport(new Object[]{dot, new Integer(num)}, this, changeQuickRedirect, false, "f4d620859017d51ed76921ae51d3b22b", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dot, new Integer(num)}, this, changeQuickRedirect, false, "f4d620859017d51ed76921ae51d3b22b", new Class[]{TextView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A null target, as in edit mode, leaves nothing to update.
        if (dot == null) {
            return;
        }
        // num<=0 hides the dot
        // num>99, show 99+
        dot.setVisibility(num > 0 ? VISIBLE : GONE);
        // The background switches above 10, while the text is capped at 99. For example, num 5
        // gives the first bubble and "5", num 10 still gets the first bubble, num 42 gets the
        // second bubble and "42", and num 150 gets the second bubble and "99+".
        dot.setBackgroundResource(num > 10 ? R.mipmap.biz_ic_msg_buddle2 : R.mipmap.biz_ic_msg_buddle);
        // For num at or below zero the text is still set, for example "0", but the dot is already
        // gone.
        dot.setText(String.valueOf(num > 99 ? "99+" : num));
    }
}
