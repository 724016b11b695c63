/*
 * Supplies gallery pages to a RecyclerView by drawing each PicassoModel from a HeadGalleryModel
 * into a PicassoGroupView held by a PageViewHolder. onCreateViewHolder builds an empty frame
 * through createPageHolder. onBindViewHolder goes to bindPage, which picks the page for a position
 * and passes it to renderPage. renderPage has the view wrapper registered for the page's type draw
 * it into the frame. With more than one page the item count is Integer.MAX_VALUE and positions
 * wrap by modulo, so scrolling never runs out; with fewer pages there is one extra, empty
 * position.
 */
package com.dianping.bizcomponent.picasso.adpater;

import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.bizcomponent.picasso.model.HeadGalleryModel;
import com.dianping.picasso.PicassoView;
import com.dianping.picasso.PicassoViewMap;
import com.dianping.picasso.creator.BaseViewWrapper;
import com.dianping.picasso.model.GroupModel;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.picasso.view.PicassoGroupView;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.GalleryAdapter;

public class HeadGalleryAdapter extends GalleryAdapter {
    /**
     * When a redirect is set here, each method that checks it hands the call to the redirect and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("9ee8297ed724e4ec296de3a6800dca98");
    }

    private static final String TAG = HeadGalleryAdapter.class.getSimpleName();
    /**
     * Source of the pages, the scale and the hostId, read on every bind and every count, so
     * neither it nor its pageViews array may be null.
     */
    private HeadGalleryModel galleryModel;
    /**
     * Passed to refreshView as the host view; when it is null, pages are never drawn.
     */
    private PicassoView containerView;

    public HeadGalleryAdapter(HeadGalleryModel galleryModel, PicassoView containerView) {
        this.galleryModel = galleryModel;
        this.containerView = containerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType) {
        // Despite its name, the second argument is the adapter position, and bindPage uses it that
        // way.
        bindPage((PageViewHolder) viewHolder, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPageHolder(parent, viewType);
    }

    public PageViewHolder createPageHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, "ebca65d52760f706d39a2cc5d8c59770", 4611686018427387904L)) {
            return (PageViewHolder) PatchProxy.accessDispatch(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, "ebca65d52760f706d39a2cc5d8c59770");
        }
        // Each holder starts as an empty frame; renderPage adds the page content later, on bind.
        FrameLayout frameLayout = new PicassoGroupView(parent.getContext());
        LinearLayoutCompat.LayoutParams pa = new LinearLayoutCompat.LayoutParams(
                new ViewGroup.MarginLayoutParams(0, 0));

        frameLayout.setLayoutParams(pa);
        return new PageViewHolder(frameLayout);
    }

    public void bindPage(PageViewHolder pageViewHolder, int position) {
        if (PatchProxy.isSupport(new Object[]{pageViewHolder, Integer.valueOf(position)}, this, changeQuickRedirect, false, "cac4173c5d606c371847a0010795a0e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pageViewHolder, Integer.valueOf(position)}, this, changeQuickRedirect, false, "cac4173c5d606c371847a0010795a0e3");
            return;
        }
        if (galleryModel.pageViews.length > 1) {
            // Example: with 3 pages, position 7 maps to page 7 % 3 = 1, so the very large item
            // count cycles through pages 0, 1 and 2 again and again.
            int realPosition = position % galleryModel.pageViews.length;
            PicassoModel pageView = galleryModel.pageViews[realPosition];
            float scale = galleryModel.scale;
            pageViewHolder.itemView.setScaleX(scale);
            pageViewHolder.itemView.setScaleY(scale);
            // Clears any horizontal offset a recycled view may still carry, so every bound page
            // starts without a sideways shift.
            pageViewHolder.itemView.setTranslationX(0f);
            renderPage(pageViewHolder, pageView, realPosition);
        } else {
            // With zero or one page the count is pageViews.length + 1. An existing page is
            // rendered, and the extra position is cleared.
            if (position < galleryModel.pageViews.length) {
                renderPage(pageViewHolder, galleryModel.pageViews[position], position);
            } else {
                pageViewHolder.layout.removeAllViews();
            }
        }
    }

    private void renderPage(
            PageViewHolder pageViewHolder,
            PicassoModel pageView,
            int rowIndex) {
        if (PatchProxy.isSupport(new Object[]{pageViewHolder, pageView, Integer.valueOf(rowIndex)}, this, changeQuickRedirect, false, "ad442dab084b62485d07cb2353345acf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pageViewHolder, pageView, Integer.valueOf(rowIndex)}, this, changeQuickRedirect, false, "ad442dab084b62485d07cb2353345acf");
            return;
        }
        // Only non-empty GroupModel pages are drawn; anything else is logged with the holder's
        // adapter position, and the frame keeps whatever it already held.
        if (pageView == null || pageView.isNull() || !(pageView instanceof GroupModel)) {
            Log.e(TAG, "Render NullView in position:" + pageViewHolder.getAdapterPosition());
        } else {
            // The page takes the gallery's hostId before it is drawn, so it renders under the same
            // host as the gallery.
            pageView.hostId = galleryModel.hostId;
            // The wrapper is looked up by the page's type; if none is registered, or there is no
            // container, nothing is drawn and no error is logged.
            BaseViewWrapper viewWrapper = PicassoViewMap.getViewWrapper(pageView.type);
            if (viewWrapper != null && containerView != null) {
                viewWrapper.refreshView(pageViewHolder.layout, pageView, containerView);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 1 page gives a count of 2 (page 0 plus a cleared position 1), and 0 pages give
        // a single cleared position.
        if (galleryModel.pageViews.length > 1) {
            // 大于1页时启动无限滚动
            return Integer.MAX_VALUE;
        } else {
            // 当仅有一页时不启动无限滚动
            return galleryModel.pageViews.length + 1;
        }
    }

    public static class PageViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The same object as itemView; bindPage clears it, and refreshView draws into it.
         */
        public FrameLayout layout;

        /**
         * Private, so only the enclosing adapter's createPageHolder builds holders.
         */
        private PageViewHolder(FrameLayout layout) {
            super(layout);
            this.layout = layout;
        }
    }
}
