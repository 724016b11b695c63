/*
 * Lays out a bar with two button slots on the left, two on the right and a title between them.
 * initViews inflates the layout and finds the areas. It then builds one ShareInfo2 model per slot
 * and applies each through the matching setter. The models stay in fields, so the reset methods
 * can apply them again. The view listens to its own layout changes and, after each one, pads the
 * title area so the title clears both side areas, or hides it when there is no room.
 */
package com.meituan.android.knb.viewManager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ShareInfo2;

public class KnbNavigationBar extends FrameLayout implements View.OnLayoutChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public KnbNavigationItem llItem;   // 左左
    public KnbNavigationItem lrItem;   // 左右
    public KnbNavigationItem rlItem;   // 右左
    public KnbNavigationItem rrItem;   // 右右
    /**
     * initViews finds these once. setTitle checks them for null, while the button setters look up
     * their slot views again on every call.
     */
    public TextView titleView;
    public View leftArea;
    public View rightArea;
    public FrameLayout titleArea;

    // data
    public ShareInfo2 llModel;
    /**
     * These are the per-slot models built during init. The reset methods pass these same objects
     * back to the setters, so changes made to them, as setDefaultLlButtonClickListener does,
     * survive a reset.
     */
    public ShareInfo2 lrModel;
    public ShareInfo2 rlModel;
    public ShareInfo2 rrModel;

    static {
        Paladin.c(2419014531238996066L);
    }

    /**
     * Each constructor runs initViews after super unless the call is dispatched. In that case no
     * child views or models are created.
     */
    public KnbNavigationBar(@NonNull Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6427551)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6427551);
        } else {
            initViews();
        }
    }

    public KnbNavigationBar(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11536403)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11536403);
        } else {
            initViews();
        }
    }

    public KnbNavigationBar(@NonNull Context context, @Nullable AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        Object[] objArr = {context, attributeSet, Integer.valueOf(n)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7185184)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7185184);
        } else {
            this.initViews();
        }
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2114447)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2114447);
            return;
        }
        // Inflation has to come before the lookups and the button setup, because the setters find
        // their slot views by id inside this inflated content.
        LayoutInflater.from(getContext()).inflate(Paladin.d(R.layout.knb_navigation_bar), this);
        leftArea = findViewById(R.id.knb_left_area);
        rightArea = findViewById(R.id.knb_right_area);
        titleArea = (FrameLayout) findViewById(R.id.knb_title_area);
        titleView = (TextView) findViewById(R.id.knb_title_content);

        initLeftButtons();
        initRightButtons();

        // Registered last, so the first layout pass computes the title padding with every button
        // already applied.
        addOnLayoutChangeListener(this);
    }

    private void initLeftButtons() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14320440)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14320440);
            return;
        }

        llModel = new ShareInfo2();
        llModel.title = "url";
        llModel.url = "android.resource://" + getContext().getPackageName() + "/" + Paladin.d(R.drawable.standard_knb_home_as_up_indicator);
        setLLButton(llModel);

        // The other three slots start from empty models. What an empty model displays is left to
        // KnbNavigationItem.setItem.
        lrModel = new ShareInfo2();
        setLRButton(lrModel);
    }

    private void initRightButtons() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1333649)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1333649);
            return;
        }

        rlModel = new ShareInfo2();
        setRLButton(rlModel);

        rrModel = new ShareInfo2();
        setRRButton(rrModel);
    }

    private void updateTitleMargins() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9133427)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9133427);
            return;
        }
        try {
            int width1 = this.getWidth();
            // width2 is how far the left area reaches from the bar's left edge, and width3 is how
            // far the right area reaches in from the right edge. For example, a bar 1080 wide with
            // the left area at 0, width 200, and the right area ending at 1080, width 300, gives
            // 200 and 300. Their sum of 500 fits, so both sides are padded by 300 and the title
            // area runs from 300 to 780.
            int width2 = leftArea.getWidth() + leftArea.getLeft();
            int width3 = rightArea.getWidth() + (width1 - rightArea.getRight());
            // Using the larger side for both paddings keeps the title centred on the bar itself
            // rather than in the gap between the two areas.
            int max = Math.max(width2, width3);
            // When the two side areas together need more than the whole bar, for example 600 plus
            // 500 against 1080, the title area is hidden instead of padded.
            if (width2 + width3 > width1) {
                titleArea.setVisibility(View.GONE);
            } else {
                titleArea.setVisibility(View.VISIBLE);
                titleArea.setPadding(max, 0, max, 0);
            }
        } catch (Exception e) {
            // Any exception here, such as from an area missing in the layout, is caught and passed
            // to KnbLog.f, so it does not propagate out of the layout callback.
            KnbLog.f("knb_bridge", "KnbNavigationBar", "updateTitleMargins error", e);
        }
    }

    public void setDefaultLlButtonClickListener(OnClickListener onClickListener) {
        Object[] objArr = {onClickListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1763703)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1763703);
        } else {
            // This changes the stored default model, so the listener is kept after later
            // resetLLButton calls. llModel is only non-null once initViews has run.
            llModel.setOnClickListener(onClickListener);
            setLLButton(llModel);
        }
    }

    public void setLLButton(ShareInfo2 shareInfo2) {
        Object[] objArr = {shareInfo2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16097291)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16097291);
            return;
        }
        // A null model is ignored, which also turns a reset into a no-op if its model was never
        // created.
        if (shareInfo2 == null) return;
        // The slot view is looked up on every call and stored in llItem, so llItem stays null
        // until this setter first runs.
        llItem = ((KnbNavigationItem) findViewById(R.id.knb_ll_button_container));
        llItem.setItem(shareInfo2);
        // Padding is recomputed straight away only for a model titled "base64". Other titles rely
        // on onLayoutChange to recompute it.
        if ("base64".equals(shareInfo2.title)) {
            updateTitleMargins();
        }
    }

    /**
     * Follows the same steps as setLLButton for the inner-left slot. setRLButton and setRRButton
     * below repeat them for the right pair, each with its own container id.
     */
    public void setLRButton(ShareInfo2 shareInfo2) {
        Object[] objArr = {shareInfo2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8034895)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8034895);
            return;
        }
        if (shareInfo2 == null) return;
        lrItem = ((KnbNavigationItem) findViewById(R.id.knb_lr_button_container));
        lrItem.setItem(shareInfo2);
        if ("base64".equals(shareInfo2.title)) {
            updateTitleMargins();
        }
    }

    public void setRLButton(ShareInfo2 shareInfo2) {
        Object[] objArr = {shareInfo2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10204562)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10204562);
            return;
        }
        if (shareInfo2 == null) return;
        rlItem = ((KnbNavigationItem) findViewById(R.id.knb_rl_button_container));
        rlItem.setItem(shareInfo2);
        if ("base64".equals(shareInfo2.title)) {
            updateTitleMargins();
        }
    }

    public void setRRButton(ShareInfo2 shareInfo2) {
        Object[] objArr = {shareInfo2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13689980)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13689980);
            return;
        }
        if (shareInfo2 == null) return;
        rrItem = ((KnbNavigationItem) findViewById(R.id.knb_rr_button_container));
        rrItem.setItem(shareInfo2);
        if ("base64".equals(shareInfo2.title)) {
            updateTitleMargins();
        }
    }

    public void setTitle(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16755043)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16755043);
            return;
        }
        // The text only changes when both views were found. Otherwise the call does nothing.
        if (titleArea != null && titleView != null) {
            titleView.setText(str);
        }
    }

    public void setTopPadding(int topPadding) {
        Object[] objArr = {topPadding};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10606700)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10606700);
            return;
        }
        // Only the top padding changes. Left, right and bottom keep their current values.
        setPadding(getPaddingLeft(), topPadding, getPaddingRight(), getPaddingBottom());
    }

    public void resetLLButton() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6671847)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6671847);
        } else {
            // Applies again the model built in initLeftButtons, including any listener set through
            // setDefaultLlButtonClickListener. This replaces whatever model another setLLButton
            // call put on the slot.
            setLLButton(llModel);
        }
    }

    public void resetLRButton() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10806216)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10806216);
        } else {
            setLRButton(lrModel);
        }
    }

    public void resetRLButton() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10965736)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10965736);
        } else {
            setRLButton(rlModel);
        }
    }

    public void resetRRButton() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8363475)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8363475);
        } else {
            setRRButton(rrModel);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Object[] objArr = {v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16362560)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16362560);
            return;
        }
        // This runs on each layout change of this bar, because initViews registered the bar on
        // itself. Recomputing here keeps the title padding in step with the sizes the side areas
        // end up with.
        updateTitleMargins();
    }
}
