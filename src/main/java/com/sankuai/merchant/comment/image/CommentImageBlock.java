/*
 * Shows a comment's pictures as a five-column grid inside a LinearLayout and opens a larger
 * preview when a picture is tapped. Every constructor leads to the three-argument one, which
 * inflates the RecyclerView and sets up its grid. setImageData(list, type) trims or hides by row
 * count, then calls setImageData(list), which hides the block on an empty list or installs a new
 * ImageAdapter. Taps only do something after setImagePreview has supplied the loader and the
 * preview view, and they only send an analytics event after setPageLabel has supplied a non-empty
 * label.
 */
package com.sankuai.merchant.comment.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.comment.data.CommentPictures;
import com.sankuai.merchant.comment.view.ImageLoader2;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.media.pictures.view.GridSpacingItemDecoration2;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DensityUtils;
import com.sankuai.merchant.platform.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentImageBlock extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView recyclerView;
    public String pageLabel;

    public ImageLoader2 imageLoader;
    public View previewView;

    static {
        b.a("6ac81cc814fee38dd3c7eea0891b3405");
    }

    /**
     * The chained constructors run first, so initViews and initRecycler have already run before
     * this check is reached.
     */
    public CommentImageBlock(Context context) {
        this(context, null);
        Object[] objArr = {context};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "522ad6b233cfdf4dbe29b846a56ee63a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "522ad6b233cfdf4dbe29b846a56ee63a");
        }
    }

    public CommentImageBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d75e7b2696c16498016230739e693ab3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d75e7b2696c16498016230739e693ab3");
        }
    }

    /**
     * initViews must come before initRecycler, because initRecycler configures the recyclerView
     * that initViews looks up.
     */
    public CommentImageBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5747c710d5a25d8287783ff98d12703c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5747c710d5a25d8287783ff98d12703c");
        } else {
            initViews();
            initRecycler();
        }
    }

    /**
     * Each non-empty call builds a new ImageAdapter and replaces the previous one, making the
     * block visible again if it had been hidden.
     */
    public void setImageData(List<CommentPictures> data) {
        Object[] objArr = {data};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "43e0d3a8841e656d500da9c9b4303fdc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "43e0d3a8841e656d500da9c9b4303fdc");
            return;
        }
        if (CollectionUtils2.isEmpty(data)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            ImageAdapter adapter = new ImageAdapter(getContext(), data);
            adapter.setOnPictureClickListener(new ImageAdapter.OnPictureClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPictureClick(CommentPictures item, Drawable drawable) {
                    Object[] objArr = {item, drawable};
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "37222bc4707d50c6dec6dd56ef7cbdc1", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "37222bc4707d50c6dec6dd56ef7cbdc1");
                    } else if (CommentImageBlock.this.imageLoader != null && !CommentImageBlock.this.imageLoader.isShowing() && CommentImageBlock.this.previewView != null) {
                        if (item == null) {
                            return;
                        }
                        String imageUrl = UrlUtils.formatUrl(item.getUrl());
                        // With no drawable from the tapped cell, the loader gets a placeholder
                        // image resource instead.
                        if (drawable == null) {
                            CommentImageBlock.this.imageLoader.show(CommentImageBlock.this.previewView, imageUrl, R.mipmap.comment_defalut_img);
                        } else {
                            CommentImageBlock.this.imageLoader.show(CommentImageBlock.this.previewView, imageUrl, drawable);
                        }
                        if (!TextUtils.isEmpty(CommentImageBlock.this.pageLabel)) {
                            AnalyticsTracker.trackEvent(null, CommentImageBlock.this.pageLabel, null, "click_pic", null, null);
                        }
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Both values are read on each tap, so this can be called before or after setImageData.
     */
    public void setImagePreview(ImageLoader2 imageLoader, View previewView) {
        this.imageLoader = imageLoader;
        this.previewView = previewView;
    }

    // Shows at most type rows of five images; with type 0 and more images than fit, the block is hidden.
    public void setImageData(List<CommentPictures> data, int type) {
        // Examples: type 2 with 13 pictures shows the first 10; type 2 with 8 shows all 8; type 0
        // with any pictures hides the block; a negative type shows them all.
        Object[] objArr = {data, Integer.valueOf(type)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cb4827198aa3490f232c88a377e49181", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cb4827198aa3490f232c88a377e49181");
        } else if (CollectionUtils2.isEmpty(data)) {
            setVisibility(GONE);
        } else {
            if (type >= 0 && data.size() > type * 5) {
                if (type == 0) {
                    setVisibility(GONE);
                } else if (type > 0 && data.size() > type * 5) {
                    // Copies the first type*5 pictures into a new list, leaving the caller's list
                    // unchanged, then passes it to the single-argument overload.
                    ArrayList arrayList = new ArrayList();
                    for (int i = 0; i < type * 5; i++) {
                        arrayList.add(data.get(i));
                    }
                    setImageData(arrayList);
                }
            } else {
                setImageData(data);
            }
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "726dd6ba72e78b7bb84880dbbb61ef3f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "726dd6ba72e78b7bb84880dbbb61ef3f");
        } else {
            // Inflating with this block as root attaches the layout to it, so findViewById
            // searches inside this block.
            this.recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(b.a(R.layout.comment_image_content), this).findViewById(R.id.comment_img_container);
        }
    }

    private void initRecycler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c92e0543d9521690d0869df1020db89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c92e0543d9521690d0869df1020db89");
            return;
        }
        // The five columns here match the five pictures per row used when setImageData trims by
        // type; changing one without the other breaks that row count.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration2(5, DensityUtils.dip2px(getContext(), 5.0f), true));
    }

    /**
     * Used only as the page name for the click_pic event; null or empty turns that event off.
     */
    public void setPageLabel(String str) {
        this.pageLabel = str;
    }
}
