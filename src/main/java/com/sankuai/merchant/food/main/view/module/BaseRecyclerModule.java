/*
 * Abstract base for home-screen modules that show a RecyclerView under an optional header, with a
 * ViewSwitcher for a loading state. The constructor inflates the shared layout and asks the
 * subclass for its layout manager, item decoration, adapter and background colour, then calls
 * registerModule. These calls run inside the superclass constructor, before the subclass's field
 * initializers, so the overrides must not rely on subclass fields. Subclasses start their loaders
 * through initLoader, bracket the load with switchLoading(true) and switchLoading(false), and fill
 * the list with setupRecyclerList. Item clicks come back to the subclass through the
 * OnItemClickListener it implements.
 */
package com.sankuai.merchant.food.main.view.module;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.main.modulemgr.ModuleLifecycle;
import com.sankuai.merchant.home.modulemgr.ModuleManager;
import com.sankuai.merchant.platform.base.component.ui.adapter.ItemAdapter;
import com.sankuai.merchant.platform.base.component.ui.decoration.DividerDecoration;
import com.sankuai.merchant.platform.base.component.ui.listener.OnItemClickListener;

import java.util.List;

/**
 * recycler view base module to encapsulate
 */
public abstract class BaseRecyclerModule<T> extends FrameLayout implements ModuleLifecycle, OnItemClickListener<T> {

    private RecyclerView recyclerView;
    private ViewSwitcher viewSwitcher;
    protected View headerView;
    private TextView titleView;
    /**
     * Created once from getAdapter during construction. setupRecyclerList and clearList change it
     * in place instead of replacing it.
     */
    private ItemAdapter<T> adapter;
    private View wideDriverView;

    public BaseRecyclerModule(Context context) {
        this(context, null);
    }

    public BaseRecyclerModule(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views are set up before registration, so the module is fully built when ModuleManager
     * receives it.
     */
    public BaseRecyclerModule(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        registerModule(ModuleManager.getInstance());
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(ResIds.LayoutRes.food_home_recycler_module, null);
        viewSwitcher = (ViewSwitcher) root.findViewById(ResIds.IdRes.module_view_switcher);
        headerView = root.findViewById(ResIds.IdRes.home_recycler_header);
        titleView = (TextView) headerView.findViewById(ResIds.IdRes.tv_header_title);
        recyclerView = (RecyclerView) root.findViewById(ResIds.IdRes.home_recycler_view);
        wideDriverView = root.findViewById(ResIds.IdRes.wide_driver);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.a(getDividerItemDecoration());
        if (adapter == null) {
            adapter = getAdapter();
            // The module itself receives item clicks and routes them to the subclass's
            // onItemClick.
            adapter.setOnItemClickListener(this);
        }
        recyclerView.setAdapter(adapter);
        // getBackgroundColor returns a colour resource id, and the id is resolved to a colour
        // value here.
        root.setBackgroundColor(getContext().getResources().getColor(getBackgroundColor()));
        addView(root);
    }

    protected abstract void registerModule(ModuleManager manager);

    /**
     * The context is cast to Activity, so this throws ClassCastException when the context is not
     * one. The switch is posted to the UI thread, so loader callbacks can call it. true moves to
     * the next child and false to the previous one; subclasses call true when a load starts and
     * false when its result arrives.
     */
    protected void switchLoading(final boolean next) {
        Activity activity = (Activity) getContext();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (next) {
                        viewSwitcher.showNext();
                    } else {
                        viewSwitcher.showPrevious();
                    }
                }
            });
        }
    }

    /**
     * True only while the switcher's current child is the view with id module_progress.
     */
    protected boolean isLoading() {
        View view = viewSwitcher.getCurrentView();
        return view != null && view.getId() == ResIds.IdRes.module_progress;
    }

    /**
     * The loader id is the callbacks' hash code. Nothing happens when the context is not a
     * FragmentActivity.
     */
    protected <T> void initLoader(LoaderManager.LoaderCallbacks<T> callbacks) {
        if (this.getContext() instanceof FragmentActivity) {
            LoaderManager loaderManager = ((FragmentActivity) this.getContext()).getSupportLoaderManager();
            loaderManager.b(callbacks.hashCode(), null, callbacks);
        }
    }

    /**
     * A null or empty list keeps the current items. Any other list replaces them all.
     */
    public void setupRecyclerList(List<T> list) {
        if (list != null && list.size() > 0) {
            adapter.clear();
            adapter.addAll(list);
        }
    }

    public void clearList() {
        adapter.clear();
    }

    /**
     * hide=true hides the header and ignores the title and the listener. An empty title keeps the
     * earlier text, and a null listener leaves any earlier listener attached.
     */
    protected void setHeader(boolean hide, String title, View.OnClickListener clickListener) {
        if (!hide) {
            headerView.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            if (clickListener != null) {
                headerView.setOnClickListener(clickListener);
            }
        } else {
            headerView.setVisibility(GONE);
        }
    }

    protected void hideWideDriver() {
        if (wideDriverView != null) {
            wideDriverView.setVisibility(GONE);
        }
    }

    @Override
    public void onModuleShow() {
    }

    /**
     * Default divider in the biz_list_driver_bg colour; subclasses may override it, as
     * MenuRecycleModule does.
     */
    protected RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new DividerDecoration.Builder(getContext())
                .setColor(getResources().getColor(ResIds.ColorRes.biz_list_driver_bg))
                .build();
    }

    /**
     * Returns a colour resource id, not a colour value.
     */
    protected int getBackgroundColor() {
        return ResIds.ColorRes.white;
    }

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract ItemAdapter<T> getAdapter();
}
