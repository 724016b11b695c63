/*
 * Shows a read-only horizontal strip of images as one block of a form, with a description label
 * and an image-count label. The constructor inflates the layout through initViews, then adds a
 * horizontal divider and a RectificationLayoutManager to the list. Both steps are skipped in the
 * layout editor preview. setImageList hands the URLs to the nested ImageListAdapter, whose
 * ImageViewHolder rows load each URL into an ImageView. As a FormBlock it always reports itself
 * valid and gives an empty string as its value.
 */
package com.sankuai.merchant.digitaldish.rectification.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.common.utils.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

public class RectificationImageListBlock extends FrameLayout implements FormBlock<String> {
    private TextView countView;
    private TextView descriptionView;

    private RecyclerView imageList;

    private ImageListAdapter adapter;

    private DividerItemDecoration itemDecoration;

    /**
     * Text from the imageDesc attribute, or the default string resource when that attribute is
     * missing or empty.
     */
    private String imageDesc;

    public RectificationImageListBlock(Context context) {
        this(context, null);
    }

    public RectificationImageListBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
        // initViews also returns early in edit mode and leaves imageList null, so this return
        // keeps the divider and layout manager setup away from it.
        if (isInEditMode()) {
            return;
        }
        itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context,
                com.meituan.android.paladin.b.a(R.drawable.bg_rectification_divider)));
        imageList.addItemDecoration(itemDecoration);
        imageList.setLayoutManager(new RectificationLayoutManager(context));
    }

    private void initViews(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        // Only one attribute is requested, so index 0 of the TypedArray is imageDesc. Recycling in
        // finally releases the array even if reading it throws.
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, new int[]{R.attr.imageDesc}, 0, 0);
        try {
            imageDesc = a.getString(0);
        } finally {
            a.recycle();
        }
        if (TextUtils.isEmpty(imageDesc)) {
            imageDesc = context.getString(R.string.rectification_image_desc);
        }
        LayoutInflater.from(context).inflate(com.meituan.android.paladin.b.a(R.layout.widget_rectification_image_block),
                this, true);
        descriptionView = (TextView) findViewById(R.id.rectification_image_desc);
        descriptionView.setText(imageDesc);
        countView = (TextView) findViewById(R.id.rectification_image_count);
        imageList = (RecyclerView) findViewById(R.id.rectification_image_list);
        // The adapter starts with an empty list, so the RecyclerView can lay out before any images
        // are set.
        adapter = new ImageListAdapter(new ArrayList<String>());
        imageList.setAdapter(adapter);
    }

    public void setImageList(List<String> images) {
        // A null or empty list leaves the earlier images and count label as they were; they are
        // not cleared.
        if (CollectionUtils2.isEmpty(images)) {
            return;
        }
        adapter.setImages(images);
        // A single image hides the count label. With three images, for example, the label shows 3
        // in its formatted text and is made visible.
        if (images.size() == 1) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setText(String.format("共%d张", images.size()));
            countView.setVisibility(View.VISIBLE);
        }
    }

    public void setImageDesc(String desc) {
        if (TextUtils.isEmpty(desc)) {
            return;
        }
        descriptionView.setText(desc);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String getValue() {
        return "";
    }

    /**
     * Holds the list it is given by reference and does not copy it, so later changes by the caller
     * show up on the next bind.
     */
    public static class ImageListAdapter extends RecyclerView.Adapter<ImageViewHolder> {
        private List<String> images;

        public ImageListAdapter(List<String> images) {
            this.images = images;
        }

        public void setImages(List<String> images) {
            // Null or empty input is ignored, so setImages cannot clear rows that are already
            // shown.
            if (CollectionUtils2.isEmpty(images)) {
                return;
            }
            this.images = images;
            // Refreshes everything because the whole list is replaced at once.
            notifyDataSetChanged();
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(com.meituan.android.paladin.b.a(R.layout.widget_rectification_image_item), parent, false);
            return new ImageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            // Skip holders without a valid position
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            holder.bindImage(images.get(position));
        }

        @Override
        public int getItemCount() {
            // The null check gives zero rows when the adapter was built with a null list.
            return CollectionUtils2.isEmpty(images) ? 0 : images.size();
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must be an ImageView. Otherwise imageView stays null and
            // bindImage does nothing.
            if (itemView instanceof ImageView) {
                imageView = (ImageView) itemView;
            }
        }

        public void bindImage(String imageUrl) {
            if (imageView != null) {
                // The placeholder drawable is shown until the URL finishes loading.
                ImageLoader2.getInstance().load(imageUrl)
                        .placeholder(com.meituan.android.paladin.b.a(R.drawable.bg_default_placeholder))
                        .into(imageView);
            }
        }
    }

}
