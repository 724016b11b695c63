package com.dianping.parrot.kit.album.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dianping.parrot.kit.album.entity.Item;
import com.dianping.parrot.kit.commons.interfaces.IImageLoader;

/**
 * A square cell of the album grid: the picture's thumbnail with a check mark in its top right
 * corner. A tap on the picture and a tap on the check mark go to the listener apart.
 */
public class MediaGrid extends FrameLayout implements View.OnClickListener {

    public ImageView mThumbnail;
    public CheckView mCheckView;
    public Item mMedia;
    public PreBindInfo mPreBindInfo;
    public OnMediaGridClickListener mListener;
    public IImageLoader mImageLoader;

    public MediaGrid(Context context) {
        this(context, null);
    }

    public MediaGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbnail = new ImageView(context);
        mThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCheckView = new CheckView(context);
        LayoutParams checkParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT);
        int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
        checkParams.setMargins(margin, margin, margin, margin);
        addView(mCheckView, checkParams);
        mThumbnail.setOnClickListener(this);
        mCheckView.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setImageLoader(IImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void preBindMedia(PreBindInfo info) {
        mPreBindInfo = info;
    }

    public void bindMedia(Item item) {
        mMedia = item;
        if (mImageLoader != null && item != null) {
            int resize = mPreBindInfo == null ? 0 : mPreBindInfo.mResize;
            mImageLoader.loadImage(getContext(), mThumbnail, item.path, resize);
        }
    }

    public Item getMedia() {
        return mMedia;
    }

    public void setCheckEnabled(boolean enabled) {
        mCheckView.setEnabled(enabled);
    }

    public void setChecked(boolean checked) {
        mCheckView.setChecked(checked);
    }

    public void setOnMediaGridClickListener(OnMediaGridClickListener listener) {
        mListener = listener;
    }

    public void removeOnMediaGridClickListener() {
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null || mPreBindInfo == null) {
            return;
        }
        if (v == mThumbnail) {
            mListener.onThumbnailClicked(mThumbnail, mMedia, mPreBindInfo.mViewHolder);
        } else if (v == mCheckView) {
            mListener.onCheckViewClicked(mCheckView, mMedia, mPreBindInfo.mViewHolder);
        }
    }

    public interface OnMediaGridClickListener {
        void onThumbnailClicked(ImageView thumbnail, Item item, RecyclerView.ViewHolder holder);

        void onCheckViewClicked(CheckView checkView, Item item, RecyclerView.ViewHolder holder);
    }

    /** What a cell needs before binding: the thumbnail size to load and its holder. */
    public static class PreBindInfo {
        public int mResize;
        public RecyclerView.ViewHolder mViewHolder;

        public PreBindInfo(int resize, RecyclerView.ViewHolder viewHolder) {
            mResize = resize;
            mViewHolder = viewHolder;
        }
    }
}
