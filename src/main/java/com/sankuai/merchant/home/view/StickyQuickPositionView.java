/*
 * Shows a sticky copy of the anchor bar over the list and keeps its highlighted anchor in step
 * with scrolling and clicks. It reuses the anchor list built by QuickPositionModule and starts
 * invisible. onDataLoadSuccess sizes the bar and renders the anchors. After that,
 * onRecyclerScrolled toggles visibility against the in-list anchor module and reports each change
 * to the ModuleStats singleton. Selection lives in selectedIndex: onQuickPositionClick re-renders
 * the whole list, while setSelectedPosition restyles only the old and new item views. Registration
 * with ModuleStats follows window attachment.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.model.QuickPositionAnchorModel;
import com.sankuai.merchant.home.newmodule.QuickPositionModule;
import com.sankuai.merchant.home.util.ModuleStats;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DensityUtils;

import java.util.List;

/**
 * The recyclerView, adapter, layoutManager, silentUpdate, showAnchorModels and hideModule used
 * below are inherited from QuickPositionModule.
 */
public class StickyQuickPositionView extends QuickPositionModule implements ModuleStats.SelectionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Index of the highlighted anchor in the models list. setSelectedPosition reads it both to
     * find the view to un-highlight and as the list index to clear, so it must stay a valid
     * position in the current models.
     */
    private int selectedIndex;
    /**
     * Stays false until the first onDataLoadSuccess, so scroll events before then cannot make the
     * bar appear.
     */
    private boolean dataLoaded;

    static {
        com.meituan.android.paladin.b.a("12aad9429d643f9ae5a6fff09a5d9a97");
    }

    public StickyQuickPositionView(@NonNull Context context) {
        // Both shorter constructors delegate down to the three-argument one, which holds the only
        // setup.
        this(context, null);
        // When a patch is installed for a method, PatchProxy dispatches the call to it and the
        // rest of the body is skipped; the same guard opens every method here.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "39d9d623788c2762bf795fb08a8ed6a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "39d9d623788c2762bf795fb08a8ed6a3");
            return;
        }
    }

    public StickyQuickPositionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b46ac92fda49876fd11d602993d69404", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b46ac92fda49876fd11d602993d69404");
            return;
        }
    }

    public StickyQuickPositionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "ad5c09f39ccca247a3377d78050286de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "ad5c09f39ccca247a3377d78050286de");
            return;
        }
        // The bar starts hidden; onRecyclerScrolled reveals it once the in-list anchor module has
        // scrolled far enough.
        setVisibility(INVISIBLE);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_F4F4F4));
    }

    public void setSelectedPosition(List<QuickPositionAnchorModel> models, int selection) {
        if (PatchProxy.isSupport(new Object[]{models, selection}, this, changeQuickRedirect, false, "e3905436ec54868dbf78fca62f2b06fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{models, selection}, this, changeQuickRedirect, false, "e3905436ec54868dbf78fca62f2b06fe");
            return;
        }
        // silentUpdate is set even when the selection is unchanged and the method returns early
        // below.
        silentUpdate = true;
        if (selectedIndex == selection) {
            return;
        }
        // The old item is restyled directly when its holder is currently laid out; otherwise the
        // adapter is asked to rebind that position.
        ViewHolder selectionViewHolder = (ViewHolder) recyclerView.findViewHolderForLayoutPosition(selectedIndex);
        if (selectionViewHolder != null) {
            TextView tvModuleName = (TextView) selectionViewHolder.getView(R.id.tv_module_name);
            tvModuleName.setSelected(false);
            tvModuleName.getPaint().setFakeBoldText(false);
            tvModuleName.setTextColor(Color.parseColor("#555555"));
            tvModuleName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            selectionViewHolder.getView(R.id.bottom_line).setVisibility(View.GONE);
        } else if (adapter != null) {
            adapter.notifyItemChanged(selectedIndex);
        }
        // Both indices are read from models, so selectedIndex and selection must be valid
        // positions in it, or get throws IndexOutOfBoundsException.
        models.get(selectedIndex).setSelected(false);

        selectedIndex = selection;
        QuickPositionAnchorModel model = models.get(selectedIndex);
        model.setSelected(true);

        // Smooth scrolling is animated, so the lookup below can find no holder for a position
        // still off screen; then only the model flag marks it selected.
        layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), selectedIndex);

        selectionViewHolder = (ViewHolder) recyclerView.findViewHolderForLayoutPosition(selectedIndex);
        if (selectionViewHolder != null) {
            TextView tvModuleName = (TextView) selectionViewHolder.getView(R.id.tv_module_name);
            View lineBottom = selectionViewHolder.getView(R.id.bottom_line);
            // The selected look mirrors the reset above: bold 14sp dark text with the bottom line
            // shown, instead of 13sp grey text with the line gone.
            if (tvModuleName != null && lineBottom != null) {
                tvModuleName.setSelected(true);
                tvModuleName.getPaint().setFakeBoldText(true);
                tvModuleName.setTextColor(Color.parseColor("#111111"));
                tvModuleName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                lineBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false, "d098b3e5bff9ca1c9dad2541fe1f4834", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false, "d098b3e5bff9ca1c9dad2541fe1f4834");
            return;
        }
        if (!dataLoaded) {
            return;
        }
        // 按第一个锚点模块的位置切换吸顶栏的显示
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View childAt = recyclerView.getChildAt(i);
            if (!(childAt instanceof QuickPositionModule)) {
                continue;
            }
            // The recyclerView parameter is scanned, not the inherited field. Example: an anchor
            // module child with top 300 and dx 320 shows the bar and reports true with 45dp in
            // pixels; a later dx of 250 hides it and reports false. The visibility checks mean
            // each transition is reported once, not on every scroll event.
            if (dx >= childAt.getTop() && getVisibility() == INVISIBLE) {
                setVisibility(VISIBLE);
                ModuleStats.getInstance().notifyStickyChange(true, DensityUtils.dip2px(getContext(), 45));
            } else if (dx < childAt.getTop() && getVisibility() == VISIBLE) {
                setVisibility(INVISIBLE);
                ModuleStats.getInstance().notifyStickyChange(false, DensityUtils.dip2px(getContext(), 45));
            }
            // Only the first QuickPositionModule child found is considered.
            break;
        }
    }

    @Override
    public void onDataLoadSuccess(@NonNull List<QuickPositionAnchorModel> models, int cur) {
        if (PatchProxy.isSupport(new Object[]{models, cur}, this, changeQuickRedirect, false, "be6d48d52808651e0b5086be2da2a96b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{models, cur}, this, changeQuickRedirect, false, "be6d48d52808651e0b5086be2da2a96b");
            return;
        }
        // These fields are set before the empty check. An empty list therefore still enables
        // scroll handling, while hideModule runs instead of the layout setup.
        selectedIndex = cur;
        dataLoaded = true;
        if (CollectionUtils2.isEmpty(models)) {
            hideModule();
            return;
        }
        // Fixes this bar at 32dp tall and full width and gives the inner list a 5dp top margin;
        // each change applies only when the existing params allow it.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = DensityUtils.dip2px(getContext(), 32);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(layoutParams);
        }
        ViewGroup.LayoutParams layoutParams2 = recyclerView.getLayoutParams();
        if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams2).topMargin = DensityUtils.dip2px(getContext(), 5);
            recyclerView.setLayoutParams(layoutParams2);
        }
        // Renders the anchors with cur as the highlighted one.
        showAnchorModels(models, cur, true);
    }

    /**
     * POI changes and module visibility changes are ignored by this view.
     */
    @Override
    public void onPoiChanged(int cur) {}

    @Override
    public void onModuleDataVisibleChange(int visibleHeight, boolean isVisible) {}

    @Override
    public void onQuickPositionClick(@NonNull List<QuickPositionAnchorModel> models, int cur) {
        if (PatchProxy.isSupport(new Object[]{models, cur}, this, changeQuickRedirect, false, "1031155a55b3e2cfbe89290749afb5fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{models, cur}, this, changeQuickRedirect, false, "1031155a55b3e2cfbe89290749afb5fe");
            return;
        }
        // Unlike setSelectedPosition, a click re-renders the whole list through showAnchorModels
        // instead of restyling two items.
        this.selectedIndex = cur;
        showAnchorModels(models, selectedIndex, true);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29af986c3c916f5745bfd39cb82c0a9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29af986c3c916f5745bfd39cb82c0a9e");
            return;
        }
        super.onAttachedToWindow();
        // Registration here is undone in onDetachedFromWindow, so this view gets selection
        // callbacks only while attached.
        ModuleStats.getInstance().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7326676d995da2884239ed092eacf8d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7326676d995da2884239ed092eacf8d3");
            return;
        }
        super.onDetachedFromWindow();
        ModuleStats.getInstance().unregister(this);
    }
}
