/*
 * Two-tab switch for a title bar, with a left and a right tab; each tab is a clickable frame with
 * its own badge, and the bar hosts the switch through its ITitleContent interface. The constructor
 * inflates the layout into this view and wires both frames to onClick, which sends taps to
 * setCurrentTabByIndex. That method updates the selected state and reports changes to the
 * registered TitleTabChangeListener, remembering the last reported index in currentIndex.
 * setRedDot shows or hides either badge independently of selection. Each method first offers the
 * call to PatchProxy and, when the redirect supports it, dispatches there and skips its own body.
 */
package com.dianping.reputation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dianping.base.widget.BadgeView;
import com.dianping.titans.widget.BaseTitleBar;
import com.dianping.util.TextUtils;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import org.json.JSONObject;

public class ReputationTitleTab extends LinearLayout implements BaseTitleBar.ITitleContent, View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public RelativeLayout mReputationLinearlayout;
    public TitleTabChangeListener listener;
    public FrameLayout leftLayout;
    public BadgeView segment_left_badge;
    public FrameLayout rightLayout;
    public BadgeView segment_right_badge;
    /**
     * Index last reported to the listener. It is -1 until the first report, so the first selection
     * of either tab reaches the listener, even the left one that already starts selected.
     */
    public int currentIndex;

    static {
        a.c(-4759188205878586070L);
    }

    public ReputationTitleTab(Context context) {
        // All setup happens in the two-argument constructor before the patch check below runs.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3120017)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3120017);
        }
    }

    public ReputationTitleTab(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11009352)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11009352);
            return;
        }
        this.currentIndex = -1;
        // Inflation must come before the findViewById lookups below, which read their views from
        // the inflated layout.
        inflateLayout(context);
        this.mReputationLinearlayout = (RelativeLayout) findViewById(R.id.reputation_tilte_layout);
        this.leftLayout = (FrameLayout) findViewById(R.id.segment_left_layout);
        // The left tab only looks selected at this point; nothing reaches the listener until a tab
        // is set by index.
        this.leftLayout.setSelected(true);
        this.leftLayout.setOnClickListener(this);
        this.rightLayout = (FrameLayout) findViewById(R.id.segment_right_layout);
        this.rightLayout.setOnClickListener(this);
        this.segment_left_badge = (BadgeView) findViewById(R.id.segment_left_badge);
        // Badges stay hidden, but keep their space, until setRedDot shows
        // them.
        this.segment_left_badge.setVisibility(View.INVISIBLE);
        this.segment_right_badge = (BadgeView) findViewById(R.id.segment_right_badge);
        this.segment_right_badge.setVisibility(View.INVISIBLE);
        // Both badges get the same fixed 50 by 40 pixel size and text size 10, overriding the
        // sizes from the layout.
        ViewGroup.LayoutParams layoutParams = this.segment_left_badge.getLayoutParams();
        layoutParams.width = 50;
        layoutParams.height = 40;
        this.segment_left_badge.setTextSize(10.0f);
        this.segment_left_badge.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = this.segment_right_badge.getLayoutParams();
        layoutParams2.width = 50;
        layoutParams2.height = 40;
        this.segment_right_badge.setLayoutParams(layoutParams2);
        this.segment_right_badge.setTextSize(10.0f);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14987180)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14987180);
        } else if (view == this.leftLayout) {
            setCurrentTabByIndex(0);
        } else if (view == this.rightLayout) {
            setCurrentTabByIndex(1);
        }
    }

    public void setTitleTabChangeListener(TitleTabChangeListener titleTabChangeListener) {
        this.listener = titleTabChangeListener;
    }

    @Override
    public int getCalculatedWidth() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns the current laid-out width, which is 0 before the first layout pass.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13312427) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13312427)).intValue() : getWidth();
    }

    public void inflateLayout(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4514316)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4514316);
        } else {
            inflate(context, a.d(R.layout.reputation_custom_title_tab), this);
        }
    }

    /**
     * Indices other than 0 and 1 are ignored. For a valid index both frames are updated, so
     * exactly one is selected.
     */
    public void setCurrentTabByIndex(int i) {
        boolean z = true;
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 620623)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 620623);
        } else if (i == 0 || i == 1) {
            FrameLayout frameLayout = this.leftLayout;
            boolean z2 = true;
            if (i != 0) {
                z2 = false;
            }
            frameLayout.setSelected(z2);
            FrameLayout frameLayout2 = this.rightLayout;
            if (i == 1) {
            } else {
                z = false;
            }
            frameLayout2.setSelected(z);
            // The listener hears of a change only if one is set and the index differs from
            // currentIndex. For example, tapping the right tab twice gives one callback with
            // rightLayout and 1, then none. With no listener, currentIndex stays unchanged.
            if (this.listener != null && this.currentIndex != i) {
                this.currentIndex = i;
                this.listener.onTitleTabChanged(i == 0 ? this.leftLayout : this.rightLayout, i);
            }
        }
    }

    /**
     * Badge i (0 left, 1 right) is shown with str as its text when z is true and TextUtils.a(str)
     * is false. Otherwise its text is cleared and it is hidden but keeps its space. Any other i,
     * such as 2, changes nothing.
     */
    public void setRedDot(int i, String str, boolean z) {
        Object[] objArr = {new Integer(i), str, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14530004)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14530004);
        } else if (z && !TextUtils.a(str)) {
            if (i == 0) {
                this.segment_left_badge.setVisibility(View.VISIBLE);
                this.segment_left_badge.setText(str);
            } else if (i == 1) {
                this.segment_right_badge.setVisibility(View.VISIBLE);
                this.segment_right_badge.setText(str);
            }
        } else if (i == 0) {
            this.segment_left_badge.setText("");
            this.segment_left_badge.setVisibility(View.INVISIBLE);
        } else if (i == 1) {
            this.segment_right_badge.setText("");
            this.segment_right_badge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public String getTitleText() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The title is always empty, and the two setters below do nothing, so title text and
        // params sent by the bar have no effect.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3567070) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3567070) : "";
    }

    @Override
    public void setTitleContentParams(JSONObject jSONObject) {
    }

    @Override
    public void setTitleText(String str) {
    }

    @Override
    public void onFinishInflate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12183663)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12183663);
            return;
        }
        super.onFinishInflate();
    }

    /**
     * Receives the tab frame that became current and its index, 0 or 1.
     */
    public interface TitleTabChangeListener {
        void onTitleTabChanged(View view, int i);
    }
}
