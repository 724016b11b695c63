/*
 * Shows a horizontal strip of style choices and reports which one the user picks. The two- and
 * three-argument constructors inflate a frame layout into this view. onFinishInflate then finds
 * the RecyclerView, fills it through a StyleAdapter with the list from getStyleList, and hands the
 * adapter's item clicks to a StyleChangedForwarder built around this view. dispatchStyleSelected
 * passes the chosen FilterModel to the listener set through setOnStyleChangedListener, if there is
 * one. Every constructor and method except that setter first asks PatchProxy whether to dispatch
 * the call elsewhere, and skips its own body when PatchProxy does.
 */
package com.sankuai.meituan.merchant.dawn.video.style;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dianping.video.util.FilterManager;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

public class AddStyleView extends ConstraintLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until onFinishInflate looks it up.
     */
    public RecyclerView recyclerView;

    /**
     * May stay null; dispatchStyleSelected checks for that before calling it.
     */
    public OnStyleChangedListener styleListener;

    static {
        a.c(515201086041239902L);
    }

    /**
     * Unlike the other two constructors, this one inflates nothing into the view.
     */
    public AddStyleView(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1651273)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1651273);
            return;
        }
    }

    /**
     * Builds a new two-item list on each call, with ids "1" and "2". Both items get the same
     * mipmap resource in field l, and each gets its own string in field e, which StyleAdapter
     * shows as the row's label text. Their order in the list is their order in the strip.
     */
    private ArrayList<FilterManager.FilterModel> getStyleList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11729125)) {
            return (ArrayList<FilterManager.FilterModel>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11729125);
        }
        ArrayList<FilterManager.FilterModel> filterModels = new ArrayList<>();
        FilterManager.FilterModel firstFilter = new FilterManager.FilterModel("1");
        firstFilter.l = R.mipmap.dawn_icon_style_sample;
        firstFilter.e = "渐变";
        FilterManager.FilterModel secondFilter = new FilterManager.FilterModel("2");
        secondFilter.l = R.mipmap.dawn_icon_style_sample;
        secondFilter.e = "闪现";

        filterModels.add(firstFilter);
        filterModels.add(secondFilter);
        return filterModels;
    }

    /**
     * Only filterModel reaches the listener. The view and the position are not passed on.
     */
    void dispatchStyleSelected(View view, FilterManager.FilterModel filterModel, int position){
        if (PatchProxy.isSupport(new Object[]{view,filterModel,position}, this, changeQuickRedirect, 5616970)) {
            PatchProxy.accessDispatch(new Object[]{view,filterModel,position}, this, changeQuickRedirect, 5616970);
            return;
        }
        if (styleListener!=null){
            styleListener.onStyleChanged(filterModel);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9539801)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9539801);
            return;
        }
        // The super call has to run first so the view's children are in place before the lookup
        // below.
        super.onFinishInflate();
        // Expects a child with id rcv_styles to exist by now. If it does not, the calls below
        // throw a NullPointerException.
        recyclerView = findViewById(R.id.rcv_styles);

        StyleAdapter adapter = new StyleAdapter(getStyleList(), getContext());
        // Lays rows out horizontally, in list order, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // A click can only arrive once rows are on screen, so attaching the listener after
        // setAdapter does not lose any.
        adapter.setOnItemClickListener(new StyleChangedForwarder(this));
    }

    public AddStyleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context,attrs}, this, changeQuickRedirect, 3273168)) {
            PatchProxy.accessDispatch(new Object[]{context,attrs}, this, changeQuickRedirect, 3273168);
            return;
        }
        // Inflated from a layout: the strip's children come from its frame.
        LayoutInflater.from(context).inflate(a.d(R.layout.dawn_frame_video_style), this, true);
    }

    public AddStyleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context,attrs,defStyleAttr}, this, changeQuickRedirect, 7464805)) {
            PatchProxy.accessDispatch(new Object[]{context,attrs,defStyleAttr}, this, changeQuickRedirect, 7464805);
            return;
        }
        LayoutInflater.from(context).inflate(a.d(R.layout.dawn_frame_video_style), this, true);
    }

    /**
     * A new call replaces the previous listener. Passing null makes dispatchStyleSelected do
     * nothing.
     */
    public void setOnStyleChangedListener(OnStyleChangedListener styleChangedListener) {
        this.styleListener = styleChangedListener;
    }

    public interface OnStyleChangedListener{
        /***
         * 加载特效滤镜
         */
        void onStyleChanged(FilterManager.FilterModel filterModel);

    }
}
