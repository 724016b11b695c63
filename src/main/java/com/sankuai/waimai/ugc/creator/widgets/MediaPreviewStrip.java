/*
 * Horizontal strip that hosts a RecyclerView of media previews and relays selection from its
 * adapter to one outside listener. Every constructor inflates the layout into this LinearLayout,
 * finds the RecyclerView, and installs a horizontal LinearLayoutManager and a MediaPreviewAdapter.
 * A tap reported by the adapter becomes two listener calls: the single item change, then the
 * adapter's full selected list. The public setters forward the list, selection and replacement to
 * the adapter and do nothing when it is absent.
 */
package com.sankuai.waimai.ugc.creator.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.creator.entity.inner.MediaData;

import java.util.ArrayList;

/**
 * 媒体预览条组件 - 横向滚动的媒体预览条
 */
public class MediaPreviewStrip extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RecyclerView recyclerView;

    /**
     * Stays null only when setupRecyclerView's body was skipped by dispatch; every public method
     * checks it before use.
     */
    public MediaPreviewAdapter adapter;

    /**
     * May be null, in which case adapter taps are dropped here.
     */
    public OnMediaSelectionChangeListener selectionListener;

    /**
     * For every adapter tap, onMediaSelected is called first and onMediaListChanged second.
     */
    public interface OnMediaSelectionChangeListener {
        void onMediaSelected(MediaData media, int index, boolean isAdded);

        void onMediaListChanged(ArrayList<MediaData> selectedMedia);
    }

    static {
        com.meituan.android.paladin.a.c(-1978594707285463650L);
    }

    public MediaPreviewStrip(@NonNull Context context) {
        super(context);
        Object[] params = {context};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, quickRedirect, 16664763)) {
            PatchProxy.accessDispatch(params, this, quickRedirect, 16664763);
            return;
        }
        // All three constructors funnel into initView, so a strip built from code or from XML gets
        // the same setup.
        initView(context);
    }

    public MediaPreviewStrip(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] params = {context, attributeSet};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, quickRedirect, 11435458)) {
            PatchProxy.accessDispatch(params, this, quickRedirect, 11435458);
            return;
        }
        initView(context);
    }

    public MediaPreviewStrip(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Object[] params = {context, attributeSet, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, quickRedirect, 10636100)) {
            PatchProxy.accessDispatch(params, this, quickRedirect, 10636100);
            return;
        }
        initView(context);
    }

    private void initView(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, quickRedirect, 5644939)) {
            PatchProxy.accessDispatch(params, this, quickRedirect, 5644939);
            return;
        }
        // attachToRoot true makes the inflated views children of this strip; findViewById below
        // finds the RecyclerView only after this step.
        LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.media_preview_strip), this, true);
        this.recyclerView = (RecyclerView) findViewById(R.id.media_preview_recycler_view);
        // Must follow the lookup above, because setupRecyclerView uses recyclerView straight away.
        setupRecyclerView(context);
    }

    private void setupRecyclerView(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, quickRedirect, 7481868)) {
            PatchProxy.accessDispatch(params, this, quickRedirect, 7481868);
            return;
        }
        // Orientation 0 is HORIZONTAL and false means not reversed, so items run from left to
        // right.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
        // Created with null as the second argument; items are supplied through setMediaList.
        MediaPreviewAdapter mediaPreviewAdapter = new MediaPreviewAdapter(context, null);
        this.adapter = mediaPreviewAdapter;
        this.recyclerView.setAdapter(mediaPreviewAdapter);
        this.adapter.setListener(new MediaPreviewAdapter.OnMediaSelectListener() {
            @Override
            public void onMediaClick(MediaData mediaData, int index, boolean isAdded) {
                // Both callbacks sit under one null check, so a listener always gets them as a
                // pair.
                if (MediaPreviewStrip.this.selectionListener != null) {
                    MediaPreviewStrip.this.selectionListener.onMediaSelected(mediaData, index, isAdded);
                    // The selected list is read from the adapter after onMediaSelected returns, so
                    // it shows the adapter's state at that moment.
                    MediaPreviewStrip.this.selectionListener.onMediaListChanged(MediaPreviewStrip.this.adapter.getSelectedItems());
                }
            }
        });
    }

    public void setMediaList(ArrayList<MediaData> mediaList) {
        Object[] params = {mediaList};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, quickRedirect, 7753995)) {
            PatchProxy.accessDispatch(params, this, quickRedirect, 7753995);
            return;
        }
        MediaPreviewAdapter mediaPreviewAdapter = this.adapter;
        if (mediaPreviewAdapter != null) {
            mediaPreviewAdapter.setMediaList(mediaList);
        }
    }

    public void setOnMediaSelectionChangeListener(OnMediaSelectionChangeListener onMediaSelectionChangeListener) {
        this.selectionListener = onMediaSelectionChangeListener;
    }

    public void setItemSelected(int position, boolean selected) {
        // The boolean travels in the params array as a Byte, 1 for true and 0 for false.
        Object[] params = {Integer.valueOf(position), Byte.valueOf(selected ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, quickRedirect, 11028400)) {
            PatchProxy.accessDispatch(params, this, quickRedirect, 11028400);
            return;
        }
        MediaPreviewAdapter mediaPreviewAdapter = this.adapter;
        if (mediaPreviewAdapter != null) {
            mediaPreviewAdapter.selectItem(position, selected);
        }
    }

    /**
     * Hands both items to the adapter's replaceMedia, which finds and swaps the entry.
     */
    public void notifyMediaChanged(MediaData oldMedia, MediaData newMedia) {
        Object[] params = {oldMedia, newMedia};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, quickRedirect, 13451611)) {
            PatchProxy.accessDispatch(params, this, quickRedirect, 13451611);
            return;
        }
        MediaPreviewAdapter mediaPreviewAdapter = this.adapter;
        if (mediaPreviewAdapter != null) {
            mediaPreviewAdapter.replaceMedia(oldMedia, newMedia);
        }
    }
}
