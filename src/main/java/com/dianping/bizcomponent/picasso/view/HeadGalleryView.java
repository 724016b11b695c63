/*
 * Shows a horizontally scrolling row of cards inside a frame layout, and resizes the cards as the
 * row scrolls so the current card is full size while the cards around it shrink and slide.
 * initView builds a RecyclerView with a horizontal LinearLayoutManager and a SnapGravityHelper. A
 * scroll listener adds each horizontal dx to a running offset and turns it into a card position
 * using the measured card width. It then calls changedCardSize, which sets the scale and
 * translation of the nearby cards. The card width is read from the first attached child in a
 * posted runnable, so before layout it is 0 and the position stays 0.
 */
package com.dianping.bizcomponent.picasso.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.bizcomponent.picasso.adpater.HeadGalleryAdapter;
import com.dianping.bizcomponent.picasso.adpater.SnapGravityHelper;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.picasso.view.list.ListComponentView;

/**
 * Meets ListComponentView by handing out the inner RecyclerView and the adapter that was set.
 */
public class HeadGalleryView extends FrameLayout implements ListComponentView {

    private RecyclerView mRecyclerView;

    private HeadGalleryAdapter adapter;

    /**
     * Created in the constructor and returned by getCachedItems; this class never reads or writes
     * its entries itself.
     */
    private SparseArray<PicassoModel> cachedItems;
    private OnHeadChangedListener mHeadChangeListener;
    /**
     * Running sum of every horizontal dx from the scroll listener, in pixels, counted from the
     * first card.
     */
    private int mCurrentItemOffset;
    /**
     * Index of the card nearest the running offset, found as round(offset / card width), or 0
     * while the width is unknown.
     */
    private int mCurrentItemPos;
    private LinearLayoutManager mLinearLayoutManager;
    private SnapGravityHelper jackSnapHelper;
    /**
     * Width in pixels of the first attached child, measured after layout; while it is 0, the
     * position and visible-count math yield 0.
     */
    private int mCardWidth = 0;

    /**
     * Scale for cards that are not current; 0.9 draws them at 90% size.
     */
    private float mScale = 0.9f;

    public HeadGalleryView(Context context) {
        this(context, null);
    }

    public HeadGalleryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        cachedItems = new SparseArray();
        initView();
    }


    @Override
    public RecyclerView getInnerView() {
        return mRecyclerView;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter myAdapter) {
        // The cast throws ClassCastException for any other adapter type.
        adapter = (HeadGalleryAdapter) myAdapter;
        if (null != mRecyclerView) {
            mRecyclerView.setAdapter(myAdapter);
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Called from the constructor; the RecyclerView is created only if absent, and the layout
     * manager is set before the snap helper is attached.
     */
    public void initView() {
        if (mRecyclerView == null) {
            mRecyclerView = new RecyclerView(getContext());
        }

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        jackSnapHelper = new SnapGravityHelper(2);
        addScrollListener();
        jackSnapHelper.attachToRecyclerView(mRecyclerView);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mRecyclerView, lp);
    }

    public void setScale(float scale) {
        // A zero scale is ignored and the old value is kept; any other value is stored unchanged.
        mScale = scale != 0 ? scale : mScale;
    }

    public SparseArray<PicassoModel> getCachedItems() {
        return cachedItems;
    }

    public void addScrollListener() {
        // add onScroll 操作
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only horizontal movement matters. Example: a card width of 300 and a total
                // offset of 420 give position round(1.4) = 1.
                if (dx != 0) {
                    mCurrentItemOffset += dx;
                    mCurrentItemPos = mCardWidth != 0 ? Math.round(mCurrentItemOffset * 1.0f / mCardWidth) : 0;
                    changedCardSize();
                }

            }
        });

        // Runs after the view is laid out, so that a child exists to measure; it then scrolls to
        // the stored position and applies the first scaling.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // 動態獲取卡片的寬度
                if (null != mRecyclerView.getLayoutManager() && mRecyclerView.getLayoutManager().getChildAt(0) != null) {
                    mCardWidth = mRecyclerView.getLayoutManager().getChildAt(0).getWidth();
                }
                mRecyclerView.smoothScrollToPosition(mCurrentItemPos);
                changedCardSize();
            }
        });
    }

    private void changedCardSize() {
        // Nothing is styled without items; this also covers the posted runnable running before an
        // adapter is set.
        if (null == mRecyclerView.getAdapter() || mRecyclerView.getAdapter().getItemCount() == 0) {
            return;
        }
        // Number of card widths that fit in the row, rounded up; for example, 1080 / 300 = 3.6
        // gives 4.
        int visibleCount = 0 == mCardWidth ? 0 : (int) Math.ceil((float) mRecyclerView.getWidth() / mCardWidth);

        // distance scrolled past the left edge of the current card
        int offset = mCurrentItemOffset - (mCurrentItemPos * mCardWidth);

        // scroll progress relative to one card width
        float alpha = mCardWidth == 0 ? 0 : (float) Math.max((Math.abs(offset) * 1.0 / mCardWidth), 0);
        // Half the width that a scaled card loses, used to close the gaps between cards; a width
        // of 300 and a scale of 0.9 give 15 px. Because the position is rounded, the offset stays
        // within half a card and alpha stays between 0 and 0.5.
        float maxTranslate = mCardWidth * (1.0f - mScale) * 0.5f;

        View pageView;
        // Fires when the running offset is an exact multiple of the card width, such as when the
        // row settles on a card, and that includes the first posted run at position 0.
        if (offset == 0 && mHeadChangeListener != null) {
            mHeadChangeListener.onChanged(mCurrentItemPos);
        }

        // The previous card is styled only while scrolling back (offset <= 0); at position 0 there
        // is no previous card.
        pageView = mCurrentItemPos > 0 ? mRecyclerView.getLayoutManager().findViewByPosition(mCurrentItemPos - 1) : null;

        if (pageView != null) {
            if (offset <= 0) {
                pageView.setScaleX(mScale + (1.0f - mScale) * alpha);
                pageView.setScaleY(mScale + (1.0f - mScale) * alpha);

                pageView.setTranslationX(maxTranslate *(-alpha));
            }
        }

        // Both branches use the same formula, so the current card shrinks from 1 toward mScale in
        // either direction; alpha 0.4, scale 0.9 and maxTranslate 15 give a scale of 0.96 and a
        // shift of -6.
        pageView = mRecyclerView.getLayoutManager().findViewByPosition(mCurrentItemPos);

        if (pageView != null) {

            if (offset > 0) {
                pageView.setScaleX((mScale - 1.0f) * alpha + 1.0f);
                pageView.setScaleY((mScale - 1.0f) * alpha + 1.0f);

                pageView.setTranslationX(-maxTranslate * alpha);

            }
            if (offset <= 0) {
                pageView.setScaleX((mScale - 1.0f) * alpha + 1.0f);
                pageView.setScaleY((mScale - 1.0f) * alpha + 1.0f);

                pageView.setTranslationX(-maxTranslate * alpha);

            }
        }

        // Scrolling forward grows the next card toward 1: alpha 0.4 gives a scale of 0.94 and a
        // shift of 15 * 0.4 - 15 = -9. Scrolling back changes only its translation.
        pageView = mRecyclerView.getLayoutManager().findViewByPosition(mCurrentItemPos + 1);
        if (pageView != null) {
            if (offset >= 0) {
                pageView.setScaleX((1.0f - mScale) * alpha + mScale);
                pageView.setScaleY((1.0f - mScale) * alpha + mScale);

                pageView.setTranslationX(maxTranslate * alpha - maxTranslate);

            }
            if (offset < 0) {
                pageView.setTranslationX(-maxTranslate * 2 * alpha - maxTranslate);
            }

        }

        // Cards past the next one stay at mScale and are shifted left by 3, 5, … times
        // maxTranslate to stay packed; with 4 visible cards this covers positions +2 and +3.
        if (visibleCount >= 3) {
            for (int i = 0; i < visibleCount - 2; i++) {
                pageView = mRecyclerView.getLayoutManager().findViewByPosition(mCurrentItemPos + 2 + i);
                if (pageView != null) {
                    pageView.setScaleX(mScale);
                    pageView.setScaleY(mScale);

                    if (offset >= 0) {
                        pageView.setTranslationX(maxTranslate * 2 * alpha - (i * 2 + 3) * maxTranslate);
                    }

                    if (offset < 0) {
                        pageView.setTranslationX(-maxTranslate * 2 * alpha - (i * 2 + 3) * maxTranslate);
                    }
                }
            }
        }

    }

    public void setOnPageChangedListener(OnHeadChangedListener HeadChangeListener) {
        // Replaces any earlier listener; passing null stops the calls.
        mHeadChangeListener = HeadChangeListener;
    }

    public interface OnHeadChangedListener {
        void onChanged(int position);
    }

}
