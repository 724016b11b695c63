/*
 * Builds an abstract home-screen block: one inflated layout that holds a header container, a
 * divider, a RecyclerView and a bottom container, and shows items of type T. The shorter
 * constructors reach the three-argument one through this(...), and that constructor calls
 * initViews. initViews calls the subclass's getLayoutManager, getAdapter, getDividerItemDecoration
 * and useCardWrapper, so those overrides run before any subclass field initializer has. The block
 * registers itself as the adapter's item-click listener, so subclasses receive row clicks through
 * OnItemClickListener<T>. Rows are replaced with setupRecyclerList or emptied with clearList, and
 * header and footer views are swapped into their containers; all of these need initViews to have
 * run.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.newmodule.NewBaseModuleView;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.fast.baseui.decoration.DividerDecorationBuilder;
import com.sankuai.merchant.platform.fast.baseui.listener.OnItemClickListener;

import java.util.List;

public abstract class BaseHomeModuleBlock<T> extends NewBaseModuleView implements OnItemClickListener<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until initViews inflates the layout; that null check is what keeps initViews from
     * building twice.
     */
    protected View contentView;
    protected View dividerView;
    /**
     * Obtained once from getAdapter and also set on recyclerView, so the list methods change what
     * the list shows through it.
     */
    private BaseRecyclerAdapter<T> mAdapter;
    private FrameLayout mBottomContainer;
    private FrameLayout mHeaderContainer;
    protected RecyclerView recyclerView;

    /**
     * Called once, from initViews during construction; it must return non-null, because initViews
     * sets a click listener on the result at once.
     */
    public abstract BaseRecyclerAdapter<T> getAdapter();

    /**
     * Also called during construction, before subclass fields are assigned, so an implementation
     * cannot rely on them.
     */
    public abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * Chains to the two-argument form with null attributes, which chains to the three-argument
     * form with style 0, so initViews has already run when this PatchProxy check happens.
     */
    public BaseHomeModuleBlock(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7fc5fb7a44ee75e1deb2301e7ef06f37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7fc5fb7a44ee75e1deb2301e7ef06f37");
        }
    }

    public BaseHomeModuleBlock(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a5f203f7b1ff9e22c534a48dab4fc961", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a5f203f7b1ff9e22c534a48dab4fc961");
        }
    }

    public BaseHomeModuleBlock(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9cdadbc0cfad28d2d55f130470686447", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9cdadbc0cfad28d2d55f130470686447");
        } else {
            // Runs only when no replacement handled construction; in that case every view field
            // and the adapter stay null.
            initViews();
        }
    }

    /** Builds the block's views; a second call finds them built and does nothing. */
    protected void initViews() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "a63f5164882d6db65378bb8a927f6623", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "a63f5164882d6db65378bb8a927f6623");
            return;
        }
        // Without this return a second call would inflate another tree and add it beside the
        // first.
        if (this.contentView != null) {
            return;
        }
        // Inflated without a parent, so layout_ attributes on the XML root are not applied; the
        // tree is attached at the end, directly or inside the card frame.
        this.contentView = LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.b.a(R.layout.home_base_recycler_module), null);
        this.dividerView = this.contentView.findViewById(R.id.base_recycler_divider);
        this.mHeaderContainer = (FrameLayout) this.contentView.findViewById(R.id.base_recycler_header);
        this.mBottomContainer = (FrameLayout) this.contentView.findViewById(R.id.base_recycler_bottom);
        this.recyclerView = (RecyclerView) this.contentView.findViewById(R.id.base_recycler_view);
        this.recyclerView.setLayoutManager(getLayoutManager());
        // Turns off nested-scroll dispatch from this list to its ancestors, leaving scrolling to
        // the enclosing container.
        this.recyclerView.setNestedScrollingEnabled(false);
        // An override returning null leaves the list with no item decoration.
        RecyclerView.ItemDecoration dividerItemDecoration = getDividerItemDecoration();
        if (dividerItemDecoration != null) {
            this.recyclerView.addItemDecoration(dividerItemDecoration);
        }
        // The adapter is fetched only when none is held yet, so the same instance is kept for the
        // block's life.
        if (this.mAdapter == null) {
            this.mAdapter = getAdapter();
            this.mAdapter.setOnItemClickListener((OnItemClickListener) this);
        }
        this.recyclerView.setAdapter(this.mAdapter);
        // Either way contentView ends up inside this block, directly or wrapped in the card frame.
        if (useCardWrapper()) {
            wrapInCard();
        } else {
            addView(this.contentView);
        }
    }

    /**
     * contentView is used without a null check, so this needs initViews to have run.
     */
    public void setContentViewVisibility(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b0392fa8524007510997310ab15582fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b0392fa8524007510997310ab15582fb");
            return;
        }
        // Hidden content takes no space in the layout.
        this.contentView.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    /**
     * Consulted only in initViews, so the decoration is fixed at construction; the default is a
     * DividerDecorationBuilder divider in the biz_list_driver_bg colour.
     */
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "5400883ac4cbe1601a04c8c0f306e346", 4611686018427387904L)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "5400883ac4cbe1601a04c8c0f306e346");
        }
        return new DividerDecorationBuilder(getContext()).setColor(getResources().getColor(R.color.biz_list_driver_bg)).build();
    }

    /**
     * Hides the standalone divider view in the layout, not the decoration drawn between rows.
     */
    public void hideDivider() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "aa8e325839d1988ce78594b05fe8a4ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "aa8e325839d1988ce78594b05fe8a4ef");
            return;
        }
        this.dividerView.setVisibility(View.GONE);
    }

    public void setupRecyclerList(List<T> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8c2316d1225ddbff5de3244e2bacf022", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8c2316d1225ddbff5de3244e2bacf022");
        } else if (list != null && list.size() > 0) {
            this.mAdapter.clearData();
            this.mAdapter.addData(list);
        }
    }

    public void clearList() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "4af1709ee4ed9924e59f7b3bfd3295d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "4af1709ee4ed9924e59f7b3bfd3295d2");
            return;
        }
        // Only the rows are removed; header and footer keep their views and visibility.
        this.mAdapter.clearData();
    }

    public List<T> getList() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "ad2c44d03dc3d7e82adb5333d5219335", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "ad2c44d03dc3d7e82adb5333d5219335");
        }
        BaseRecyclerAdapter<T> baseRecyclerAdapter = this.mAdapter;
        // Null only when initViews never set an adapter; otherwise the adapter's own data list
        // comes back.
        if (baseRecyclerAdapter != null) {
            return baseRecyclerAdapter.getData();
        }
        return null;
    }

    public void setupHeader(View view, FrameLayout.LayoutParams layoutParams) {
        Object[] objArr = {view, layoutParams};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5ed27aa7102253a640b4c68b112e69d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5ed27aa7102253a640b4c68b112e69d2");
        } else if (this.mHeaderContainer != null && view != null) {
            this.mHeaderContainer.removeAllViews();
            // With null params the container's default layout params are used.
            if (layoutParams == null) {
                this.mHeaderContainer.addView(view);
            } else {
                this.mHeaderContainer.addView(view, layoutParams);
            }
            this.mHeaderContainer.setVisibility(View.VISIBLE);
        } else {
            this.mHeaderContainer.setVisibility(View.GONE);
        }
    }

    public void setupFooter(View view, FrameLayout.LayoutParams layoutParams) {
        Object[] objArr = {view, layoutParams};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1c56a2055c0925f90d2f4c2e7ac8a51d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1c56a2055c0925f90d2f4c2e7ac8a51d");
        } else if (this.mBottomContainer != null && view != null) {
            this.mBottomContainer.removeAllViews();
            if (layoutParams == null) {
                this.mBottomContainer.addView(view);
            } else {
                this.mBottomContainer.addView(view, layoutParams);
            }
            this.mBottomContainer.setVisibility(View.VISIBLE);
        } else {
            this.mBottomContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the stock header layout, puts str into its title TextView and installs it with
     * default params, replacing any current header.
     */
    public void setHeaderView(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "98977748fb4b05c66b441e794dca798e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "98977748fb4b05c66b441e794dca798e");
            return;
        }
        View inflate = LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.b.a(R.layout.home_recycler_module_header), null);
        ((TextView) inflate.findViewById(R.id.tv_header_title)).setText(str);
        setupHeader(inflate, null);
    }

    /**
     * Each call inflates a new bottom layout and installs it, replacing the previous footer.
     */
    public void setFooterView() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "cc5d91643979f8466fc3d7bbb395e062", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "cc5d91643979f8466fc3d7bbb395e062");
        } else {
            setupFooter(LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.b.a(R.layout.home_bottom_container), null), null);
        }
    }

    /**
     * A null view hides the header container, per setupHeader.
     */
    public void setHeaderView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "41704f69ffc6a3321b103b823430b67a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "41704f69ffc6a3321b103b823430b67a");
        } else {
            setupHeader(view, null);
        }
    }

    /**
     * A null view hides the bottom container, per setupFooter.
     */
    public void setFooterView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "775ee039abf6a5ea6d2b35c8b18fc086", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "775ee039abf6a5ea6d2b35c8b18fc086");
        } else {
            setupFooter(view, null);
        }
    }

    public BaseRecyclerAdapter<T> getCurrentAdapter() {
        return this.mAdapter;
    }

    /**
     * Read once, at the end of initViews during construction; an override returning true takes the
     * wrapInCard path and cannot rely on subclass fields, which are unassigned then.
     */
    public boolean useCardWrapper() {
        return false;
    }

    public void wrapInCard() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "652a8f47f5c78a1c2e446b2a249ccad4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "652a8f47f5c78a1c2e446b2a249ccad4");
            return;
        }
        // Inflated with this block as parent for its layout params but not attached, so it is
        // added explicitly after contentView goes inside it.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.b.a(R.layout.biz_resource_item_cardwraper), this, false);
        frameLayout.addView(this.contentView);
        addView(frameLayout);
        // In card mode the divider view is always hidden.
        hideDivider();
    }
}
