/*
 * Horizontal pager that holds one AlbumRecyclerView per album category and keeps their state in
 * step. The setters for categories, select recorder, property interface and the item,
 * scroll-to-end and empty callbacks must run before initWithConfig, which hands them to each
 * recycler as it builds it. setAlbumDir and the drag handlers need the list that initWithConfig
 * creates. currentIndex tracks the selected page, so only that recycler is marked loaded. Drag
 * events refresh the visible items of every page, moving to the main thread when called from
 * another.
 */
package com.meituan.android.elsa.album.ui;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.elsa.album.AlbumCategory;
import com.meituan.android.elsa.album.AlbumConfig;
import com.meituan.android.elsa.album.ItemSelectMode;
import com.meituan.android.paladin.a;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumChooseListener;
import unnamed.MediaItem;
import unnamed.AlbumSection;
import unnamed.ChangeListener;
import unnamed.CodeSource;
import unnamed.CompletionListener3;
import unnamed.Logger20;
import unnamed.VideoDurationSource;
import unnamed.ViewDragListener;

public class AlbumPager extends ViewPager implements ChangeListener, ViewDragListener {

    private static final String TAG = "AlbumPager";

    public Context context;

    public CodeSource selectRecorder;

    public List<AlbumCategory> categories;

    public List<AlbumRecyclerView> recyclerViews;

    public int currentIndex;

    /**
     * Read on every page selection, so unlike the other callbacks it may be set after
     * initWithConfig.
     */
    public ChangeListener pageChangedCallback;
    public AlbumConfig albumConfig;
    public ViewDragListener albumItemCallback;
    public CompletionListener3 scrollToEndListener;
    public AlbumChooseListener albumEmptyCallback;
    public VideoDurationSource albumPropertyInterface;

    static {
        a.c(-2411562163299227190L);
    }

    public AlbumPager(@NonNull Context context) {
        this(context, null);
    }

    public AlbumPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /**
     * Applies the same section to every page and needs recyclerViews from initWithConfig.
     */
    public void setAlbumDir(AlbumSection dir) {
        for (AlbumRecyclerView recycler : recyclerViews) {
            recycler.setAlbumDir(dir);
        }
        Logger20.log("ElsaAlbum_", TAG, "set album:" + dir.getTitle());
    }

    public void setAlbumEmptyCallback(AlbumChooseListener callback) {
        albumEmptyCallback = callback;
    }

    public void setAlbumItemCallback(ViewDragListener callback) {
        albumItemCallback = callback;

    }

    public void setAlbumPropertyInterface(VideoDurationSource interfaces) {
        this.albumPropertyInterface = interfaces;
    }

    public void setAlbumSelectRecorder(CodeSource selectRecorder) {
        this.selectRecorder = selectRecorder;
    }

    public void setCategories(List<AlbumCategory> categories) {
        this.categories = categories;
    }

    public void setOnScrollToEndListener(CompletionListener3 listener) {
        scrollToEndListener = listener;
    }

    public void setPageChangedCallback(ChangeListener callback) {
        pageChangedCallback = callback;
    }

    @Override
    public void setListener(MediaItem item) {

    }

    /**
     * RecyclerView updates must happen on the main thread, so callers on other threads post the
     * refresh to this view's queue instead.
     */
    private void notifyRecycler(final AlbumRecyclerView recyclerView) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            recyclerView.refreshVisibleItems();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.refreshVisibleItems();
                }
            });
        }
    }

    @Override
    public void onDragStart(View view, MediaItem item, int position) {
        for (AlbumRecyclerView recycler : recyclerViews) {
            notifyRecycler(recycler);
        }
    }

    @Override
    public void onDragEnd() {
        // A drag end leaves the lists unchanged in SelectStateMode, while start and move always
        // refresh. albumConfig is read here, so initWithConfig must have run first.
        boolean selectMode = albumConfig.itemSelectMode == ItemSelectMode.SelectStateMode;
        if (selectMode) {
            return;
        }
        for (AlbumRecyclerView recycler : recyclerViews) {
            notifyRecycler(recycler);
        }
    }

    @Override
    public void onDragMove(View view, MediaItem item, int position) {
        for (AlbumRecyclerView recycler : recyclerViews) {
            notifyRecycler(recycler);
        }
    }

    @Override
    public void onChanged(ChangeListener source, int value) {
        // setCurrentItem can itself fire onPageSelected and move currentIndex; the lines after it
        // still end with value loaded, e.g. switching from 0 to 2 leaves page 2 loaded.
        setCurrentItem(value);
        recyclerViews.get(currentIndex).setAlbumLoaded(false);
        recyclerViews.get(value).setAlbumLoaded(true);
        currentIndex = value;
    }

    public void initWithConfig(AlbumConfig config) {
        albumConfig = config;
        recyclerViews = new ArrayList<>();
        // One pool shared by all pages lets item views recycled on one tab be reused on another;
        // up to 9 views of type 0 are kept.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(0, 9);
        for (AlbumCategory category : categories) {
            AlbumRecyclerView albumRecyclerView = new AlbumRecyclerView(context, config.maxDuration, category,
                config.itemSelectMode, selectRecorder, albumPropertyInterface);
            albumRecyclerView.setOnItemSelectListener(albumItemCallback);
            albumRecyclerView.setOnScrollToEndListener(scrollToEndListener);
            albumRecyclerView.setAlbumEmptyCallback(albumEmptyCallback);
            albumRecyclerView.setRecycledViewPool(pool);
            albumRecyclerView.init();
            recyclerViews.add(albumRecyclerView);
        }
        // Keeps every page alive: with 3 categories the limit is 2, so no page is destroyed when
        // switching. With one category, ViewPager raises the 0 to its minimum of 1.
        setOffscreenPageLimit(categories.size() - 1);
        // The adapter only attaches and detaches the prebuilt recyclers, so each page keeps its
        // list state. isViewFromObject compares identity because instantiateItem returns the view
        // itself.
        setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                View view = recyclerViews.get(position);
                container.removeView(view);
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                AlbumRecyclerView recycler = recyclerViews.get(position);
                container.addView(recycler);
                return recycler;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The callback receives the pager as source and the new position before the loaded
                // flags move.
                if (pageChangedCallback != null) {
                    pageChangedCallback.onChanged(AlbumPager.this, position);
                }
                recyclerViews.get(currentIndex).setAlbumLoaded(false);
                recyclerViews.get(position).setAlbumLoaded(true);
                currentIndex = position;
                Logger20.log("ElsaAlbum_", TAG, "scroll pager to:" + position);
            }
        });
    }

    /**
     * Same thread handling as notifyRecycler but calls refresh, with the thread checked for each
     * recycler.
     */
    public void refreshAllRecyclers() {

        for (final AlbumRecyclerView recyclerView : recyclerViews) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                recyclerView.refresh();
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.refresh();
                    }
                });
            }
        }
    }

}
