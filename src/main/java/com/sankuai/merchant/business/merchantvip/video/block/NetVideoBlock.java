/*
 * Shows the uploaded videos held in a NetVideoData as a three-column grid with a title and a
 * subtitle, and lets the videos be dragged into a new order in one selection mode. setData stores
 * the data, and refresh pushes its video list into the inherited adapter, rewrites both texts and
 * hides the block when the list is empty. initView attaches an ItemDragCallback to the inherited
 * uploadedList with drag turned off, and setSelectedMode turns drag on only for mode 1. Most
 * methods first ask PatchProxy.isSupport; when it answers true, they hand the call to
 * PatchProxy.accessDispatch and skip their own body.
 */
package com.sankuai.merchant.business.merchantvip.video.block;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.listener.ItemDragCallback;
import com.sankuai.merchant.business.merchantvip.video.adapter.BaseVideoAdapter;
import com.sankuai.merchant.business.merchantvip.video.adapter.VideoAdapter;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.NetVideoData;

/**
 * The type argument NetVideoData.VideosBean matches the element type of NetVideoData.getVideos(),
 * which refresh passes to the adapter.
 */
public class NetVideoBlock extends BaseVideoBlock<NetVideoData.VideosBean> {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Holds the last value given to setData and is null before that. setSelectedMode checks it
     * before calling setTitles, because setTitles reads it without a check.
     */
    private NetVideoData data;
    /**
     * Created in initView. setSelectedMode uses it without a null check, so initView must have run
     * first.
     */
    private ItemDragCallback touchCallback;

    /**
     * Each of the three constructors only chains to the matching BaseVideoBlock constructor, and
     * nothing follows the dispatch check.
     */
    public NetVideoBlock(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, NetVideoBlock.quickRedirect, false, "739514942c939adcbb19f8e16f11c9c8", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, NetVideoBlock.quickRedirect, false, "739514942c939adcbb19f8e16f11c9c8", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public NetVideoBlock(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, NetVideoBlock.quickRedirect, false, "52300edecadaebc36ebfdfa94eac1f43", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, NetVideoBlock.quickRedirect, false, "52300edecadaebc36ebfdfa94eac1f43", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public NetVideoBlock(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, NetVideoBlock.quickRedirect, false, "cffacef9ecd431b3a568ed9ce2e7a734", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, NetVideoBlock.quickRedirect, false, "cffacef9ecd431b3a568ed9ce2e7a734", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, NetVideoBlock.quickRedirect, false, "30295a97c883f4ad40b423d2c1bd9d44", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, NetVideoBlock.quickRedirect, false, "30295a97c883f4ad40b423d2c1bd9d44", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.initView(context);
        // The callback receives the adapter field as it stands after super.initView, so it must be
        // built after that call.
        this.touchCallback = new ItemDragCallback(this.adapter) {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void b(RecyclerView.ViewHolder viewHolder, int i) {
                if (PatchProxy.isSupport(new Object[]{viewHolder, new Integer(i)}, this, quickRedirect, false, "e55ea0386a36335e14ac8b406246323a", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{viewHolder, new Integer(i)}, this, quickRedirect, false, "e55ea0386a36335e14ac8b406246323a", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                super.b(viewHolder, i);
                // After the base b has run, any nonzero i is reported to the inherited listener as
                // the start of a drag. When i is 0 or no listener is set, nothing is sent.
                if (i != 0 && NetVideoBlock.this.listener != null) {
                    NetVideoBlock.this.listener.onDragStart();
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, viewHolder}, this, quickRedirect, false, "28fa963731855bde03a38c3e0020665a", 4611686018427387904L, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, viewHolder}, this, quickRedirect, false, "28fa963731855bde03a38c3e0020665a", new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class}, Void.TYPE);
                    return;
                }
                super.clearView(recyclerView, viewHolder);
                // When a dragged cell is released, the whole grid is rebound, so every cell is
                // redrawn after the drag ends.
                NetVideoBlock.this.adapter.notifyDataSetChanged();
            }
        };
        // Drag starts off, and only setSelectedMode(1) enables it, so items cannot be moved in any
        // other mode.
        this.touchCallback.setDragEnabled(false);
        // Attaching an ItemTouchHelper to uploadedList routes touch gestures on that list to
        // touchCallback.
        new android.support.v7.widget.helper.ItemTouchHelper(this.touchCallback).attachToRecyclerView(this.uploadedList);
    }

    @Override
    public void setSelectedMode(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, NetVideoBlock.quickRedirect, false, "cee0cfa3a05f60f9058c1c244e575c9c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, NetVideoBlock.quickRedirect, false, "cee0cfa3a05f60f9058c1c244e575c9c", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.setSelectedMode(i);
        // Drag follows the mode: 1 enables it and any other value disables it. For example,
        // switching from 1 back to 0 turns drag off again.
        this.touchCallback.setDragEnabled(i == 1);
        // The titles depend on both the mode and the data, so they are redrawn only once data
        // exists. Before setData runs, the new mode first shows up on the next refresh.
        if (this.data != null) {
            setTitles();
        }
    }

    @Override
    public BaseVideoAdapter<NetVideoData.VideosBean> createAdapter() {
        // Supplies the grid cells through a VideoAdapter built on this view's context.
        return PatchProxy.isSupport(new Object[0], this, NetVideoBlock.quickRedirect, false, "c75589d453418690f2f130d83b0c55b9", 4611686018427387904L, new Class[0], BaseVideoAdapter.class) ? (BaseVideoAdapter) PatchProxy.accessDispatch(new Object[0], this, NetVideoBlock.quickRedirect, false, "c75589d453418690f2f130d83b0c55b9", new Class[0], BaseVideoAdapter.class) : new VideoAdapter(getContext());
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // The grid has three columns, so 7 videos are laid out in rows of 3, 3 and 1.
        return PatchProxy.isSupport(new Object[0], this, NetVideoBlock.quickRedirect, false, "35e25bcacb2789e19295cb1fd9986a3e", 4611686018427387904L, new Class[0], RecyclerView.LayoutManager.class) ? (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, NetVideoBlock.quickRedirect, false, "35e25bcacb2789e19295cb1fd9986a3e", new Class[0], RecyclerView.LayoutManager.class) : new GridLayoutManager(getContext(), 3);
    }

    @Override
    @SuppressLint({"StringFormatMatches"})
    public void setTitles() {
        if (PatchProxy.isSupport(new Object[0], this, NetVideoBlock.quickRedirect, false, "29b3290b7e3c53623054faf48d5eac2e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, NetVideoBlock.quickRedirect, false, "29b3290b7e3c53623054faf48d5eac2e", new Class[0], Void.TYPE);
            return;
        }
        // The title is the number of videos formatted into video_uploaded_title, for example 5 for
        // a five-item list. data must be non-null here.
        this.title.setText(String.format(getContext().getString(R.string.video_uploaded_title), Integer.valueOf(this.data.getVideos().size())));
        // In mode 1 the subtitle is a fixed drag hint. In any other mode it shows the data's limit
        // count through video_uploaded_subtitle.
        if (this.selectedMode == 1) {
            this.subtitle.setText(R.string.video_edit_dragtip);
        } else {
            this.subtitle.setText(String.format(getContext().getString(R.string.video_uploaded_subtitle), Integer.valueOf(this.data.getLimitCount())));
        }
    }

    public NetVideoData getData() {
        return this.data;
    }

    /**
     * Replaces the shown data and rebuilds the grid at once. The argument must be non-null,
     * because refresh reads its video list directly.
     */
    public void setData(NetVideoData netVideoData) {
        if (PatchProxy.isSupport(new Object[]{netVideoData}, this, NetVideoBlock.quickRedirect, false, "e6469032e174504ab54d3f10b316f09b", 4611686018427387904L, new Class[]{NetVideoData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{netVideoData}, this, NetVideoBlock.quickRedirect, false, "e6469032e174504ab54d3f10b316f09b", new Class[]{NetVideoData.class}, Void.TYPE);
            return;
        }
        this.data = netVideoData;
        refresh();
    }

    @SuppressLint({"StringFormatMatches"})
    private void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, NetVideoBlock.quickRedirect, false, "662730604fbe8ff69933694f9ca61148", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, NetVideoBlock.quickRedirect, false, "662730604fbe8ff69933694f9ca61148", new Class[0], Void.TYPE);
            return;
        }
        // The adapter receives the new list before notifyDataSetChanged, so the rebind sees it.
        // setTitles runs between the two calls and reads the same list for the count.
        this.adapter.setData(this.data.getVideos());
        setTitles();
        this.adapter.notifyDataSetChanged();
        // An empty list hides the whole block (8 is View.GONE), and any item makes it visible (0
        // is View.VISIBLE).
        setVisibility(this.data.getVideos().size() == 0 ? 8 : 0);
    }
}
