/*
 * Builds a three-column selector view: it inflates its layout into itself, finds three lists and
 * an overlay text view, and gives each list a new adapter. A SelectorManager created here owns the
 * behaviour. The layout takes the item-click listeners and the second column's scroll listener
 * from the manager, and hands the manager every adapter, every list and the overlay. Selection
 * logic therefore lives in the manager, while this class only wires the views. Callers reach that
 * logic through getSelectorManager.
 */
package com.meituan.android.common.ui.selectorcolum;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.base.ui.widget.PinnedSectionListView;
import com.meituan.android.common.ui.R;
import com.meituan.android.common.ui.selectorcolum.adapter.FirstColumnAdapter;
import com.meituan.android.common.ui.selectorcolum.adapter.SecondColumnAdapter;
import com.meituan.android.common.ui.selectorcolum.adapter.ThirdColumnAdapter;
import com.meituan.android.common.ui.selectorcolum.model.AreasInfo;
import com.meituan.android.common.ui.utils.DimenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field below except patchRedirect is set only in the constructors and initView. The views
 * and adapters are shared by reference with selectorManager, so both sides work on the same
 * objects.
 */
public class SelectorLayout extends RelativeLayout {
    /**
     * Static hook read by every PatchProxy.isSupport check in this class; when that check returns
     * true, the method body is skipped and PatchProxy.accessDispatch runs in its place.
     */
    public static ChangeQuickRedirect patchRedirect;
    private SelectorManager selectorManager;
    private ListView firstColumn;
    private PinnedSectionListView secondColumn;
    private ListView thirdColumn;
    private TextView alphaOverlay;
    private FirstColumnAdapter firstAdapter;
    private SecondColumnAdapter secondAdapter;
    private ThirdColumnAdapter thirdAdapter;
    private List<AreasInfo> areaList;

    public SelectorLayout(Context context) {
        super(context);
        // When a patch claims this constructor, both areaList and initView are skipped, so every
        // view field and selectorManager stay null.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "01d16f12709ac9ad8f74277b14c37916", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "01d16f12709ac9ad8f74277b14c37916", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.areaList = new ArrayList<>();
            initView();
        }
    }

    public SelectorLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "1030bcef38db61fb0b7cb7d70cfa73af", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "1030bcef38db61fb0b7cb7d70cfa73af", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.areaList = new ArrayList<>();
            initView();
        }
    }

    public SelectorLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, Integer.valueOf(i)}, this, patchRedirect, false, "fd402c3cb4bd273b77be35ae5409859a", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, Integer.valueOf(i)}, this, patchRedirect, false, "fd402c3cb4bd273b77be35ae5409859a", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.areaList = new ArrayList<>();
            initView();
        }
    }

    /**
     * Runs once from each constructor. Every findViewById below depends on the inflate call having
     * added the layout's children to this view first.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7ee89c6638884acd863a92564772b23f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7ee89c6638884acd863a92564772b23f", new Class[0], Void.TYPE);
            return;
        }
        // Inflating with this view as the root attaches the layout's children directly to it,
        // which is what lets the lookups below find the columns and the overlay.
        LayoutInflater.from(getContext()).inflate(R.layout.commonui_selector_layout, this);
        setBackgroundColor(getResources().getColor(R.color.commonui_white));
        // Only vertical padding is set: 15dp on top and 18dp at the bottom, converted to pixels
        // for the current screen.
        setPadding(0, DimenUtils.dp2px(getContext(), 15.0f), 0, DimenUtils.dp2px(getContext(), 18.0f));
        // The manager must exist before any listener is requested from it on the following lines.
        this.selectorManager = new SelectorManager();
        this.firstColumn = (ListView) findViewById(R.id.first_column);
        this.secondColumn = (PinnedSectionListView) findViewById(R.id.second_column);
        this.thirdColumn = (ListView) findViewById(R.id.third_column);
        this.alphaOverlay = (TextView) findViewById(R.id.alpha_overlay);
        this.firstAdapter = new FirstColumnAdapter();
        // Each column is wired in the same sequence: a click listener from the manager, then the
        // adapter and the list registered with the manager, then the adapter attached to the list.
        this.firstColumn.setOnItemClickListener(this.selectorManager.getFirstColumnItemClickListener());
        this.selectorManager.setFirstColumnAdapter(this.firstAdapter);
        this.selectorManager.setFirstColumn(this.firstColumn);
        this.firstColumn.setAdapter(this.firstAdapter);
        this.secondAdapter = new SecondColumnAdapter();
        // The second column is the pinned-section list. Its shadow is turned off, and it is the
        // only column that gets a scroll listener from the manager.
        this.secondColumn.setShadowVisible(false);
        this.secondColumn.setOnItemClickListener(this.selectorManager.getSecondColumnItemClickListener());
        this.secondColumn.setOnScrollListener(this.selectorManager.getSecondColumnScrollListener());
        this.selectorManager.setSecondColumnAdapter(this.secondAdapter);
        this.selectorManager.setSecondColumn(this.secondColumn);
        this.secondColumn.setAdapter(this.secondAdapter);
        this.thirdAdapter = new ThirdColumnAdapter();
        this.thirdColumn.setOnItemClickListener(this.selectorManager.getThirdColumnItemClickListener());
        this.selectorManager.setThirdColumnAdapter(this.thirdAdapter);
        this.selectorManager.setThirdColumn(this.thirdColumn);
        this.thirdColumn.setAdapter(this.thirdAdapter);
        // The overlay is only handed to the manager; this class never shows, hides or sets text on
        // it itself.
        this.selectorManager.setAlphaOverlay(this.alphaOverlay);
    }

    /**
     * Applies one flag to all three columns. It needs initView to have run, because the column
     * fields are assigned only there.
     */
    public void setAllColumnVerticalScrollBarEnabled(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "01a226656315d19e2dce954cb07a25ca", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "01a226656315d19e2dce954cb07a25ca", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.firstColumn.setVerticalScrollBarEnabled(z);
        this.secondColumn.setVerticalScrollBarEnabled(z);
        this.thirdColumn.setVerticalScrollBarEnabled(z);
    }

    /**
     * Returns the single manager made in initView. It is the only handle outside code has on
     * column behaviour, since the lists and adapters are private.
     */
    public SelectorManager getSelectorManager() {
        return this.selectorManager;
    }
}
