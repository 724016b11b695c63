/*
 * A two-tab switch (left index 0, right index 1) whose labels come from layout attributes and
 * which shows an optional badge dot over each tab. User clicks reach onClick, which ignores the
 * tab already selected, logs an analytics click, restyles through selectLeftTab or selectRightTab,
 * and then tells the listener. setCurrentTab drives the same restyling from code without logging
 * or a click callback. currentTab is the only selection state; callers read it with getCurrentTab.
 * Almost every method first asks PatchProxy whether to dispatch elsewhere, and if so skips its own
 * body.
 */
package com.sankuai.merchant.comment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.widget.MTBadgeView;

public class CommentTabWidget extends FrameLayout implements View.OnClickListener {
    /**
     * Passed to PatchProxy at the top of each method; when PatchProxy.isSupport returns true for a
     * call, accessDispatch runs instead and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Selected tab index, 0 for left and 1 for right; onClick compares against it to ignore clicks
     * on the tab that is already selected.
     */
    private int currentTab;
    private TextView leftTab;
    private TextView rightTab;
    /**
     * The clickable areas whose backgrounds show which tab is pressed; leftTab and rightTab only
     * carry the label text and its weight.
     */
    private View leftView;
    private View rightView;
    private MTBadgeView leftDot;
    private MTBadgeView rightDot;
    /**
     * Optional; every use is null-checked, so a widget with no listener still switches tabs.
     */
    private PlatformTabListener platformTabListener;

    static {
        com.meituan.android.paladin.b.a("3d9f1b3c5ae7f647544dbff1661de41d");
    }

    public CommentTabWidget(@NonNull Context context) {
        // Both shorter constructors delegate here, so the three-argument constructor is the one
        // that sets currentTab and builds the views.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a3e689685d23542800daa1381ee950eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a3e689685d23542800daa1381ee950eb");
            return;
        }
    }

    public CommentTabWidget(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1baa77280dfa8792b4ce0c814318b8c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1baa77280dfa8792b4ce0c814318b8c2");
            return;
        }
    }

    public CommentTabWidget(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7bf6b8b98f348a292219b88c973e4f36", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7bf6b8b98f348a292219b88c973e4f36");
            return;
        }
        // Left is the starting selection, matching the setSelected(true) on leftTab in initView.
        this.currentTab = 0;
        initView(context, attributeSet);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "30f3991d309437a2d56f4da4dadb08f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "30f3991d309437a2d56f4da4dadb08f9");
            return;
        }
        // With attachToRoot true, inflate returns this widget itself, so the findViewById calls
        // below search the inflated children.
        View inflate = LayoutInflater.from(context).inflate(com.meituan.android.paladin.b.a(R.layout.comment_tab_widget_layout), this, true);
        // In the layout editor the method stops after inflating, leaving every view field null;
        // the null checks in the select and dot methods cover that case.
        if (isInEditMode()) {
            return;
        }
        // Indices 0 and 1 below follow the order of this attribute array: left label first, right
        // label second.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.leftTabText, R.attr.rightTabText});
        String string = obtainStyledAttributes.getString(0);
        String string2 = obtainStyledAttributes.getString(1);
        this.leftTab = (TextView) inflate.findViewById(R.id.tab_left);
        this.rightTab = (TextView) inflate.findViewById(R.id.tab_right);
        this.leftDot = (MTBadgeView) inflate.findViewById(R.id.dot_left);
        this.rightDot = (MTBadgeView) inflate.findViewById(R.id.dot_right);
        this.leftView = inflate.findViewById(R.id.view_left);
        this.rightView = inflate.findViewById(R.id.view_right);
        this.leftTab.setText(string);
        this.rightTab.setText(string2);
        this.leftView.setOnClickListener(this);
        this.rightView.setOnClickListener(this);
        // Only the selected flag is set here; the bold label and pressed background are applied
        // the first time selectLeftTab or selectRightTab runs.
        this.leftTab.setSelected(true);
        // Recycled after both strings are read, since a TypedArray must not be used after recycle.
        obtainStyledAttributes.recycle();
    }

    public void setLeftTabText(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dd19a10a805d33074f1771d7e5610213", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dd19a10a805d33074f1771d7e5610213");
        } else {
            this.leftTab.setText(str);
        }
    }

    public void setRightTabText(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9aada253626704776ef11cc2782b3433", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9aada253626704776ef11cc2782b3433");
        } else {
            this.rightTab.setText(str);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7abc5e029f73e443ab36b3320032f0e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7abc5e029f73e443ab36b3320032f0e0");
        } else if (!isEnabled()) {
        } else {
            int id = view.getId();
            if (id == R.id.view_left) {
                // A left click only acts when the right tab is selected; clicking the left tab
                // while it is already selected does nothing.
                if (this.currentTab != 1) {
                    return;
                }
                AnalyticsTracker.trackClick("merchant", this, "b_ux1e2vad", null, "c_te6bbqrj", this);
                // The listener hears onTabSelected(0) from inside selectLeftTab first, and
                // onTabClicked only afterwards.
                selectLeftTab();
                if (this.platformTabListener != null) {
                    this.platformTabListener.onTabClicked();
                }
            } else if (id != R.id.view_right || this.currentTab != 0) {
            } else {
                AnalyticsTracker.trackClick("merchant", this, "b_skld3sl4", null, "c_te6bbqrj", this);
                selectRightTab();
                if (this.platformTabListener != null) {
                    this.platformTabListener.onTabClicked();
                }
            }
        }
    }

    /**
     * Fires onTabSelected(1) before restyling and before writing currentTab, so a listener calling
     * getCurrentTab inside that callback still sees 0 when switching from left.
     */
    private void selectRightTab() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "c9a49f061bbecca8e927ce791189274a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "c9a49f061bbecca8e927ce791189274a");
            return;
        }
        if (this.platformTabListener != null) {
            this.platformTabListener.onTabSelected(1);
        }
        if (this.rightTab != null) {
            // Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL, so the selected label is drawn
            // bold and the other plain.
            this.rightTab.setTypeface(Typeface.defaultFromStyle(1));
        }
        if (this.leftTab != null) {
            this.leftTab.setTypeface(Typeface.defaultFromStyle(0));
        }
        if (this.leftView != null) {
            this.leftView.setBackgroundResource(com.meituan.android.paladin.b.a(R.drawable.comment_manager_tag_left_normal));
        }
        if (this.rightView != null) {
            this.rightView.setBackgroundResource(com.meituan.android.paladin.b.a(R.drawable.comment_manager_tag_right_press));
        }
        // Written last; onClick relies on this value to decide which later click is a real switch.
        this.currentTab = 1;
    }

    /**
     * Mirror of selectRightTab: onTabSelected(0) first, then bold left label, pressed left
     * background, normal right background, and currentTab set to 0.
     */
    private void selectLeftTab() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "77dc87080ae6a8ef7978f5c3b25620ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "77dc87080ae6a8ef7978f5c3b25620ee");
            return;
        }
        if (this.platformTabListener != null) {
            this.platformTabListener.onTabSelected(0);
        }
        if (this.rightTab != null) {
            this.rightTab.setTypeface(Typeface.defaultFromStyle(0));
        }
        if (this.leftTab != null) {
            this.leftTab.setTypeface(Typeface.defaultFromStyle(1));
        }
        if (this.leftView != null) {
            this.leftView.setBackgroundResource(com.meituan.android.paladin.b.a(R.drawable.comment_manager_tag_left_press));
        }
        if (this.rightView != null) {
            this.rightView.setBackgroundResource(com.meituan.android.paladin.b.a(R.drawable.comment_manager_tag_right_normal));
        }
        this.currentTab = 0;
    }

    public int getCurrentTab() {
        return this.currentTab;
    }

    public void setPlatformTabListener(PlatformTabListener platformTabListener) {
        this.platformTabListener = platformTabListener;
    }

    /**
     * Unlike onClick, this does not check the current selection, so setCurrentTab(0) while already
     * on the left still calls onTabSelected(0) again; it never logs analytics or calls
     * onTabClicked.
     */
    public void setCurrentTab(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4ea4606ac9e34e59f9e843c8166012da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4ea4606ac9e34e59f9e843c8166012da");
            return;
        }
        switch (i) {
            case 0:
                selectLeftTab();
                return;
            case 1:
                selectRightTab();
                return;
            // Indexes other than 0 or 1, such as 2 or -1, are ignored and leave currentTab
            // unchanged.
            default:
                return;
        }
    }

    public void setLeftDotState(boolean z) {
        // The boolean is boxed as a Byte of 1 or 0 only for the PatchProxy argument array.
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9a0d9d9fc76650d2a46362232f977388", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9a0d9d9fc76650d2a46362232f977388");
        } else if (this.leftDot == null) {
        } else {
            if (z) {
                this.leftDot.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so a hidden dot also gives up its layout space.
                this.leftDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same as setLeftDotState for the right dot; does nothing when the dot view was never found,
     * as in the layout editor.
     */
    public void setRightDotState(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a11d6dfea49333ad3f12c9067012c7fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a11d6dfea49333ad3f12c9067012c7fa");
        } else if (this.rightDot == null) {
        } else {
            if (z) {
                this.rightDot.setVisibility(View.VISIBLE);
            } else {
                this.rightDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives selection changes from both user clicks and setCurrentTab; only user clicks produce
     * onTabClicked.
     */
    public interface PlatformTabListener {
        /** Called after the user switched tabs by clicking. */
        void onTabClicked();

        /** Called with the index of the tab being selected (0 = left, 1 = right). */
        void onTabSelected(int tab);
    }
}
