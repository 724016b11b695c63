/*
 * A read-only form row that shows a description line, an image count and a horizontal strip of
 * images loaded from URL strings. The constructor builds the views in initView, then gives the
 * RecyclerView a horizontal divider and a RectificationLayoutManager. setImageList hands the list
 * to the nested ImageAdapter, which creates an ImageViewHolder per item. Each holder asks
 * ImageLoader to load its URL into its ImageView behind a placeholder. As a FormValueBlock it
 * always reports a value and contributes an empty string, so it neither blocks a form nor adds to
 * its data.
 */
package com.sankuai.merchant.business.rectification.widget;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RectificationImageListBlock extends FrameLayout implements FormValueBlock<String> {
    /**
     * Checked at the start of each method as in the other blocks. A registered replacement runs
     * instead of the method body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private TextView descView;
    private TextView countView;
    private RecyclerView imageRecycler;
    private ImageAdapter imageAdapter;
    private DividerItemDecoration itemDecoration;
    /**
     * Text from the XML attribute, or the rectification_image_desc string when the attribute is
     * missing or empty.
     */
    private String description;

    /**
     * Calls the two-argument constructor first, so the views, divider and layout manager are
     * already set up before the patch check.
     */
    public RectificationImageListBlock(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "602eb64e67ef06c8759de408b648c659", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "602eb64e67ef06c8759de408b648c659", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public RectificationImageListBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "7bbe58c5c897b5951b1379de0547e7f2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "7bbe58c5c897b5951b1379de0547e7f2", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView(context, attrs);
            // initView returns early in the layout editor without creating imageRecycler, so this
            // check must come before the recycler is touched.
            if (isInEditMode()) {
                return;
            }
            // The horizontal orientation matches the horizontal layout manager, so the
            // bg_rectification_divider drawable is drawn between neighbouring images.
            itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
            itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.bg_rectification_divider));
            imageRecycler.addItemDecoration(itemDecoration);
            imageRecycler.setLayoutManager(new RectificationLayoutManager(context));
        }
    }

    private void initView(final Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "2831e84ba35f919035988a3c477b79fc", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "2831e84ba35f919035988a3c477b79fc", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        if (isInEditMode()) {
            return;
        }
        // Index 0 is the only entry read from the RectificationImageListBlock styleable array.
        // Recycling in finally returns the array even if reading fails.
        TypedArray ta = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.RectificationImageListBlock, 0, 0);
        try {
            description = ta.getString(0);
        } finally {
            ta.recycle();
        }
        if (TextUtils.isEmpty(description)) {
            description = context.getString(R.string.rectification_image_desc);
        }

        LayoutInflater.from(context).inflate(R.layout.widget_rectification_image_block, this, true);
        descView = (TextView) findViewById(R.id.rectification_image_desc);
        descView.setText(description);
        countView = (TextView) findViewById(R.id.rectification_image_count);
        imageRecycler = (RecyclerView) findViewById(R.id.rectification_image_list);
        // Starts with an empty list, so getItemCount returns 0 until setImageList supplies URLs.
        imageAdapter = new ImageAdapter(new ArrayList<String>());
        imageRecycler.setAdapter(imageAdapter);
    }

    /**
     * Always true because the block asks for no input; getValue likewise returns an empty string.
     */
    @Override
    public boolean hasValue() {
        // 图片区块无需输入, 始终视为有效
        return true;
    }

    @Override
    public String getValue() {
        return "";
    }

    /**
     * Null or empty text keeps the current label. The description field itself is not updated
     * here.
     */
    public void setImageDesc(String desc) {
        if (PatchProxy.isSupport(new Object[]{desc}, this, quickRedirect, false, "ef71eee09c290bafe32b127a36e78840", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{desc}, this, quickRedirect, false, "ef71eee09c290bafe32b127a36e78840", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
    }

    /**
     * A null or empty list is ignored, leaving the previous images and count on screen. One image
     * hides the count, and two or more show it, so 3 images give 共3张. The adapter keeps this list
     * object itself, not a copy.
     */
    public void setImageList(List<String> images) {
        if (PatchProxy.isSupport(new Object[]{images}, this, quickRedirect, false, "d7dee981e3c8aacac7d020b78cf15f4f", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{images}, this, quickRedirect, false, "d7dee981e3c8aacac7d020b78cf15f4f", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (!CollectionUtils2.isEmpty(images)) {
            imageAdapter.setImages(images);
            if (images.size() == 1) {
                countView.setVisibility(View.GONE);
            } else {
                countView.setText(String.format("共%d张", images.size()));
                countView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds URL strings and binds each one to an ImageViewHolder. Because the Adapter type is raw,
     * the two overrides cast and forward to the typed createHolder and bindHolder.
     */
    private static class ImageAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect quickRedirect;
        private List<String> images;

        public ImageAdapter(List<String> images) {
            if (PatchProxy.isSupport(new Object[]{images}, this, quickRedirect, false, "9df415c57a7feb091c782d6ebf72a07c", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{images}, this, quickRedirect, false, "9df415c57a7feb091c782d6ebf72a07c", new Class[]{List.class}, Void.TYPE);
            } else {
                this.images = images;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Inflates the item layout without attaching it, leaving RecyclerView to add it. viewType
         * is not used, so every item gets the same layout.
         */
        public ImageViewHolder createHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, quickRedirect, false, "a16d4d64a54ec0e780bf4b6986a52d53", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, ImageViewHolder.class)) {
                return (ImageViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, quickRedirect, false, "a16d4d64a54ec0e780bf4b6986a52d53", new Class[]{ViewGroup.class, Integer.TYPE}, ImageViewHolder.class);
            }

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.widget_rectification_image_item, parent, false);
            return new ImageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ImageViewHolder) holder, position);
        }

        /**
         * Skips position -1, RecyclerView's NO_POSITION. Any other position indexes directly into
         * images.
         */
        public void bindHolder(ImageViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, quickRedirect, false, "17f7eaac7a27fc780392c3ece2c24a6c", 4611686018427387904L, new Class[]{ImageViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, quickRedirect, false, "17f7eaac7a27fc780392c3ece2c24a6c", new Class[]{ImageViewHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            if (position != -1) {
                holder.loadImage(images.get(position));
            }
        }

        /**
         * Zero for a null or empty list, otherwise its size.
         */
        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "23eb92264f114b1f3ebdd939d3b3c6ee", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "23eb92264f114b1f3ebdd939d3b3c6ee", new Class[0], Integer.TYPE)).intValue();
            }
            return CollectionUtils2.isEmpty(images) ? 0 : images.size();
        }

        /**
         * Empty or null lists are ignored. Otherwise the reference replaces the old list and
         * notifyDataSetChanged rebinds every item.
         */
        public void setImages(List<String> images) {
            if (PatchProxy.isSupport(new Object[]{images}, this, quickRedirect, false, "6df8a885705a35b79984e95d50268424", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{images}, this, quickRedirect, false, "6df8a885705a35b79984e95d50268424", new Class[]{List.class}, Void.TYPE);
                return;
            }
            if (!CollectionUtils2.isEmpty(images)) {
                this.images = images;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Keeps the item root only when it is an ImageView. Otherwise imageView stays null and
     * loadImage does nothing.
     */
    private static class ImageViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect quickRedirect;
        private ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView}, this, quickRedirect, false, "6c32c2a09fb587015f7d3038dc3c15af", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, quickRedirect, false, "6c32c2a09fb587015f7d3038dc3c15af", new Class[]{View.class}, Void.TYPE);
                return;
            }
            if (itemView instanceof ImageView) {
                imageView = (ImageView) itemView;
            }
        }

        /**
         * The placeholder drawable is shown in the ImageView while the URL loads.
         */
        public void loadImage(String imageUrl) {
            if (PatchProxy.isSupport(new Object[]{imageUrl}, this, quickRedirect, false, "f569587e88f03bd782dd76f4de18f4bf", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{imageUrl}, this, quickRedirect, false, "f569587e88f03bd782dd76f4de18f4bf", new Class[]{String.class}, Void.TYPE);
                return;
            }
            if (imageView != null) {
                ImageLoader.getInstance()
                        .load(imageUrl)
                        .placeholder(R.drawable.bg_default_placeholder)
                        .into(imageView);
            }
        }
    }

}
