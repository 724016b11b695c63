/*
 * Makes a ViewPager loop by reporting two extra positions. Position 0 shows the last real page,
 * position count+1 shows the first, and real pages sit at 1..count. getRealPosition maps loop
 * positions back to indices in pages; getTargetPosition and getJumpPosition map the other way and
 * decide where to jump after the pager settles on an edge copy. With exactly two pages, each real
 * view appears at two loop positions. createPageContainer therefore puts a cached bitmap snapshot
 * under it, so the copy that loses the real view still shows its content. setPrimaryItem moves the
 * real view into the visible container, and an image-load listener redraws the affected snapshots.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.image.MPRoundImageView;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link BasePagerAdapter} that adds a copy of the first and last page
 * so that the {@link ViewPager} can appear to scroll continuously
 */
public class LoopPagerAdapter extends BasePagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by loop position, not real index. It is filled only in the two-page path of
     * createPageContainer and emptied on every add or remove.
     */
    public Map<Integer, CachedPage> cache;
    /**
     * False unless other code sets it. While false, refreshPages does nothing and getItemPosition
     * computes positions itself.
     */
    public boolean needsRefresh;

    static {
        com.meituan.android.paladin.a.c(-1647977025400911908L);
    }

    public LoopPagerAdapter(Context context) {
        super();
        cache = new HashMap<>();
        needsRefresh = false;

        // Without a ReactContext there is no event dispatcher, so snapshots are never redrawn on
        // image load.
        if (!(context instanceof ReactContext)) return;
        needsRefresh = false;

        // 图片加载完成后，刷新包含该图片的页面快照
        ((ReactContext) context).getUIManagerModule().getEventDispatcher().addListener(new EventDispatchListener() {
            @Override
            public void onEventDispatch(RenderEvent event) {
                if (cache.size() == 0) return;
                if (event instanceof ImageEvent && "onLoad".equals(event.getEventName())) {
                    for (Map.Entry<Integer, CachedPage> cachedEntry : cache.entrySet()) {
                        // Compares the event's view tag with ids collected from round image views.
                        // Only snapshots of pages containing the loaded image are redrawn, reusing
                        // their existing ImageView.
                        if (cachedEntry.getValue() != null && cachedEntry.getValue().roundImageIds.contains(event.getViewTag())) {
                            snapshotView(cachedEntry.getValue().pageView, cachedEntry.getValue().snapshot);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void removeAllPages() {
        cache.clear();
        super.removeAllPages();
    }

    @Override
    public void removePage(int newPosition) {
        // Snapshots are tied to positions that shift when the page list changes, so all are
        // dropped before the base class edits pages.
        cache.clear();
        super.removePage(newPosition);
        refreshPages();
    }

    @Override
    public void addPage(View container, int position) {
        cache.clear();
        super.addPage(container, position);
        refreshPages();
    }

    /**
     * Holds a real page, its snapshot ImageView and the ids of round images inside it, which the
     * load listener uses to redraw the snapshot.
     */
    private static class CachedPage {
        public static ChangeQuickRedirect changeQuickRedirect;

        public View pageView;
        public ImageView snapshot;
        public List<Integer> roundImageIds;

        public CachedPage(View pageView, ImageView snapshot, List<Integer> roundImageIds) {
            this.pageView = pageView;
            this.snapshot = snapshot;
            this.roundImageIds = roundImageIds;
        }
    }

    // 清空页面后重新添加，强制刷新所有页面
    private void refreshPages() {
        // Proceeds only when needsRefresh is set and MSCRenderConfig.B0() returns true.
        if (!needsRefresh || !MSCRenderConfig.B0()) return;
        ArrayList<View> tmp = new ArrayList<>(pages);
        pages.clear();
        notifyDataSetChanged();
        pages.addAll(tmp);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (needsRefresh) {
            return super.getItemPosition(object);
        }
        // -2 is PagerAdapter.POSITION_NONE, which makes the ViewPager destroy and recreate the
        // item. It is returned for unknown objects and for empty containers.
        int ret = -2;
        if (!(object instanceof FrameLayout)) {
            return ret;
        }
        FrameLayout parent = (FrameLayout) object;
        // The container's first child is the real page. Its index in pages and the pager's current
        // item go to getTargetPosition. For example, with 3 pages, index 0 and current item 3 give
        // 4 when E0() is on; currentItem stays -1 if the parent is not a ViewPager.
        if (parent.getChildCount() > 0) {
            View view = parent.getChildAt(0);
            if (view == null || !pages.contains(view)) {
                return ret;
            }
            int currentItem = -1;
            if (parent.getParent() instanceof ViewPager) {
                currentItem = ((ViewPager) parent.getParent()).getCurrentItem();
            }
            int desItem = pages.indexOf(view);
            ret = getTargetPosition(currentItem, desItem);
        }
        return ret;
    }

    /**
     * Draws the page into a new ARGB_8888 bitmap at its measured size, allocating a fresh bitmap
     * on every call. A page with zero width or height leaves the ImageView without an image.
     * Layout params are set only when a new ImageView is created.
     */
    private ImageView snapshotView(View pageView, ImageView snapshot) {
        int width = pageView.getMeasuredWidth();
        int height = pageView.getMeasuredHeight();
        if (snapshot == null) {
            snapshot = new ImageView(pageView.getContext());
            snapshot.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        }
        if (width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pageView.draw(new Canvas(bitmap));
            snapshot.setImageBitmap(bitmap);
        }
        return snapshot;
    }

    /**
     * Depth-first walk that records the id of each MPRoundImageView and does not descend into it.
     */
    private void collectRoundImageIds(View pageView, List<Integer> roundImageIds) {
        if (pageView instanceof MPRoundImageView) {
            roundImageIds.add(pageView.getId());
            return;
        }
        if (pageView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) pageView;
            for (int i = 0; i < vg.getChildCount(); i++) {
                collectRoundImageIds(vg.getChildAt(i), roundImageIds);
            }
        }
    }

    // 只在2页时生效
    @Override
    public ViewGroup createPageContainer(ViewGroup container, int position) {
        // super.getCount() is the real page count, not this class's count with the two edge
        // copies.
        if (super.getCount() != 2) {
            return super.createPageContainer(container, position);
        }
        // Uses the plain container when the context is not a ReactContext, has no runtime
        // delegate, or the delegate turns the fix off.
        if (!(container.getContext() instanceof ReactContext) || ((ReactContext) container.getContext()).getRuntimeDelegate() == null
                || ((ReactContext) container.getContext()).getRuntimeDelegate().disableSwiperWhiteScreenFix()) {
            return super.createPageContainer(container, position);
        }

        FrameLayout root = new FrameLayout(container.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The real page may still sit in the other copy's container. Detaching it lets it be added
        // below, and that other copy is then left showing only its snapshot.
        View realPage = pages.get(getRealPosition(position));
        if (realPage.getParent() instanceof ViewGroup) {
            ((ViewGroup) realPage.getParent()).removeView(realPage);
        }

        // 复用快照
        CachedPage cached = cache.containsKey(position) ? cache.get(position) : null;
        // On a miss, builds the snapshot and round-image ids once for this loop position. With two
        // pages, positions 0 to 3 each get an entry, two per real page.
        if (cached == null) {
            ImageView snapshot = snapshotView(realPage, null);
            ArrayList<Integer> roundImageIds = new ArrayList<>();
            collectRoundImageIds(realPage, roundImageIds);
            cached = new CachedPage(realPage, snapshot, roundImageIds);
            cache.put(position, cached);
        }

        // The snapshot is added first so the real page draws above it. Whenever the real page
        // moves away, the snapshot stays visible.
        View showView = cached.snapshot;
        if (showView.getParent() instanceof ViewGroup) {
            ((ViewGroup) showView.getParent()).removeView(showView);
        }
        root.addView(showView);
        root.addView(realPage);
        return root;
    }

    /**
     * Moves the real page for the given position into the primary item container
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position,
                               @NonNull Object object) {
        // Each time a position becomes primary, its real view is pulled into that container, so
        // the page the user sees is the live view and not a snapshot. Items that are not
        // ViewGroups are left alone.
        super.setPrimaryItem(container, position, object);
        if (!(object instanceof ViewGroup)) return;
        ViewGroup viewGroup = (ViewGroup) object;
        View realPage = pages.get(getRealPosition(position));
        if (realPage.getParent() instanceof ViewGroup) {
            ((ViewGroup) realPage.getParent()).removeView(realPage);
        }
        viewGroup.addView(realPage);
    }

    /**
     * Map the given loop position to the position of the real page
     */
    @Override
    public int getRealPosition(int position) {
        // With 3 pages: 0 maps to 2, 1 to 0, 3 to 2 and 4 to 0. Valid input is 0..count+1.
        return previousPosition(position, super.getCount());
    }

    /**
     * The initial offset for the decorated {@link ViewPager}, which
     * allows the user to scroll left at the first page
     */
    @Override
    public int getInitialOffset() {
        // Loop position 1 holds real page 0.
        return 1;
    }

    @Override
    public final int getCount() {
        // The edge copies exist only for two or more real pages. Zero or one page reports the real
        // count, so a single page does not loop.
        int ret = super.getCount();

        return ret > 1 ? ret + 2 : ret;
    }

    private int previousPosition(int position, int count) {
        if (position == 0) {
            position = count - 1;
        } else if (position == count + 1) {
            position = 0;
        } else {
            position--;
        }
        return position;
    }

    /**
     * Find the correct page that the {@link ViewPager} should have
     */
    @Override
    public int getTargetPosition(int currentPosition, int desPosition) {
        // When E0() is on, going to the first page from beyond position 1 lands on the trailing
        // copy count+1. Going to the last page from below position 1 lands on the leading copy 0.
        // With 3 pages at position 3, real index 0 gives 4, adjacent, instead of 1. Otherwise
        // index d maps to d+1.
        if (MSCRenderConfig.E0()) {
            int count = super.getCount();
            if (count <= 1) {
                return desPosition;
            }

            // 第一页时
            if (desPosition == 0 && currentPosition > 1) {
                return count + 1;
            } else if (desPosition == count - 1 && currentPosition < 1) {
                // 最后一页时
                return 0;
            }

            return desPosition + 1;
        }

        return desPosition + 1;
    }

    @Override
    public int getJumpPosition(int position) {
        // -1 means no jump, both as input and as result. With 3 pages getCount is 5, so 0 jumps to
        // 3 (the last real page) and 4 jumps to 1. With one page, 0 returns 0.
        if (position == -1) {
            return -1;
        }
        int pageCount = getCount();
        int lastPosition = pageCount - 1;
        if (position == 0) {
            return lastPosition == 0 ? 0 : lastPosition - 1;
        } else if (position == lastPosition) {
            return 1;
        }
        return -1;
    }
}
