/*
 * Abstract frame that inflates a layout holding a ViewSwitcher, a header slot, a RecyclerView and
 * a footer slot, then wires the list from subclass hooks. Every constructor funnels into the
 * three-argument one, which calls initView. initView asks the subclass for a layout manager and an
 * adapter, registers the block as the adapter's item click listener, and adds the inflated layout
 * as a child of this frame. After that, callers feed rows with setupRecyclerList and place
 * optional views with setupHeader and setupFooter.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.fast.baseui.decoration.DividerDecorationBuilder;
import com.sankuai.merchant.platform.fast.baseui.listener.ItemClickListener;

import java.util.List;

public abstract class BaseRecyclerBlock<T> extends FrameLayout implements ItemClickListener<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and looked up in initView; nothing in this class changes which child the switcher
     * displays.
     */
    public ViewSwitcher viewSwitcher;
    private FrameLayout header;
    private RecyclerView recyclerView;
    private FrameLayout bottom;
    /**
     * Created once in initView from getAdapter; setupRecyclerList writes its rows into it.
     */
    private BaseRecyclerAdapter<T> adapter;

    public BaseRecyclerBlock(Context context) {
        // Delegates to the two-argument constructor, so initView has already run by the time the
        // redirect check below executes.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "d4de1518b08bdc92cb46c1c8b81ac187", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "d4de1518b08bdc92cb46c1c8b81ac187", new Class[]{Context.class}, void.class);
        }
    }

    public BaseRecyclerBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false,
                "0dc43243fafaeb510305784a9de05449", 4611686018427387904L,
                new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false,
                    "0dc43243fafaeb510305784a9de05449", new Class[]{Context.class, AttributeSet.class}, void.class);
        }
    }

    public BaseRecyclerBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect,
                false, "abfa60a6659fa13cf773e90a5f71c21d", 4611686018427387904L,
                new Class[]{Context.class, AttributeSet.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this,
                    changeQuickRedirect, false, "abfa60a6659fa13cf773e90a5f71c21d",
                    new Class[]{Context.class, AttributeSet.class, int.class}, void.class);
        } else {
            // Runs during construction. Subclass overrides of getLayoutManager, getAdapter and
            // getBackgroundColor therefore execute before the subclass's own field initializers
            // and constructor body, and must not depend on those fields.
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f404f25102f8b28a3f2a0c72762f44e",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "0f404f25102f8b28a3f2a0c72762f44e", new Class[0], void.class);
            return;
        }
        // Inflated with no parent, so the root's XML layout params are ignored. The addView call
        // at the end gives it this frame's default params instead.
        final View view = LayoutInflater.from(getContext())
                .inflate(R.layout.base_recycler_module, null);

        viewSwitcher = (ViewSwitcher) view.findViewById(R.id.block_view_switcher);
        header = (FrameLayout) view.findViewById(R.id.base_recycler_header);
        bottom = (FrameLayout) view.findViewById(R.id.base_recycler_bottom);
        recyclerView = (RecyclerView) view.findViewById(R.id.base_recycler_view);

        recyclerView.setLayoutManager(getLayoutManager());
        // The divider comes from getDividerItemDecoration, so a subclass can change it by
        // overriding that method.
        recyclerView.addItemDecoration(getDividerItemDecoration());

        // The field is still null during first construction, so this branch creates the adapter.
        // It then registers this block, which implements ItemClickListener<T>, as the adapter's
        // click listener.
        if (this.adapter == null) {
            this.adapter = this.getAdapter();
            this.adapter.setOnItemClickListener((ItemClickListener<T>) this);
        }
        recyclerView.setAdapter(this.adapter);

        // getBackgroundColor must return a color resource id, which is resolved here. A raw color
        // int returned in its place would be looked up as a resource id.
        view.setBackgroundColor(getResources().getColor(getBackgroundColor()));
        addView(view);
    }

    /**
     * The default divider uses the biz_list_driver_bg color; override this method to replace it.
     */
    protected RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af7cd8a7dbdaf262ebcefbaccb3114d7",
                4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "af7cd8a7dbdaf262ebcefbaccb3114d7", new Class[0], RecyclerView.ItemDecoration.class);
        }
        return new DividerDecorationBuilder(getContext())
                .setColor(getResources().getColor(R.color.biz_list_driver_bg))
                .build();
    }

    /** Color resource used as the block's background. */
    public int getBackgroundColor() {
        return R.color.white;
    }

    /**
     * Called once from initView, during construction.
     */
    protected abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * Called once, during construction. It must not return null, because initView sets a click
     * listener on the result straight away.
     */
    protected abstract BaseRecyclerAdapter<T> getAdapter();

    /**
     * A null or empty list leaves the current rows untouched rather than clearing them. Any
     * non-empty list replaces all rows: with 5 rows showing, passing 3 leaves exactly those 3.
     */
    public void setupRecyclerList(List<T> t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false,
                "8f84ebd8a3e25f0fe2001a56a5de2fa4", 4611686018427387904L, new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false,
                    "8f84ebd8a3e25f0fe2001a56a5de2fa4", new Class[]{List.class}, void.class);
        } else if (t != null && t.size() > 0) {
            this.adapter.clearData();
            this.adapter.addData(t);
        }
    }

    public void setupHeader(View view, FrameLayout.LayoutParams layoutParams) {
        if (PatchProxy.isSupport(new Object[]{view, layoutParams}, this, changeQuickRedirect, false,
                "8597c6d1305a51d13d91d4e8915a68df", 4611686018427387904L,
                new Class[]{View.class, FrameLayout.LayoutParams.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, layoutParams}, this, changeQuickRedirect, false,
                    "8597c6d1305a51d13d91d4e8915a68df", new Class[]{View.class, FrameLayout.LayoutParams.class},
                    void.class);
        } else if (header != null && view != null) {
            // Shows the header slot. If the view is already in the header, it is removed first and
            // re-added with the new params, because adding a view that already has a parent
            // throws.
            header.setVisibility(VISIBLE);
            if (header.indexOfChild(view) != -1) {
                header.removeView(view);
            }
            // With null params, FrameLayout supplies its default layout params.
            if (layoutParams == null) {
                header.addView(view);
            } else {
                header.addView(view, layoutParams);
            }
        } else {
            header.setVisibility(GONE);
        }
    }

    public void setupFooter(View view, FrameLayout.LayoutParams layoutParams) {
        if (PatchProxy.isSupport(new Object[]{view, layoutParams}, this, changeQuickRedirect, false,
                "b6c3fefae2502e84853c557d8b79af0d", 4611686018427387904L,
                new Class[]{View.class, FrameLayout.LayoutParams.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, layoutParams}, this, changeQuickRedirect, false,
                    "b6c3fefae2502e84853c557d8b79af0d", new Class[]{View.class, FrameLayout.LayoutParams.class},
                    void.class);
        } else if (bottom != null && view != null) {
            // Same steps as setupHeader, applied to the footer slot.
            bottom.setVisibility(VISIBLE);
            if (bottom.indexOfChild(view) != -1) {
                bottom.removeView(view);
            }
            if (layoutParams == null) {
                bottom.addView(view);
            } else {
                bottom.addView(view, layoutParams);
            }
        } else {
            bottom.setVisibility(GONE);
        }
    }

}
