/*
 * Shows the device's photos and videos in a grid for picking and reports category summaries,
 * selections and errors to a listener. Loading waits for a scene token: setSceneToken stores it
 * and calls fetchMedia, which checks storage-read permission, requests it and retries if needed,
 * then starts the FetchMediaHelper once per show mode. The helper's category callback stores the
 * category map, shows the current category in the adapter, builds one summary per non-empty
 * category (creating cached video thumbnails) and hands the list to onDataLoaded. setSelectType
 * switches the show mode, resets the category and fetch flag and fetches again, and callbacks from
 * the previous mode are dropped.
 */
package com.meituan.android.dz.ugc.mrn.imagepickerview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.codelog.NovaCodeLog;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.privacy.interfaces.Privacy;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.CategoryCount;
import unnamed.DisplayUtils2;
import unnamed.DurationFormatter;
import unnamed.FetchMediaHelper;
import unnamed.ImageItem2;
import unnamed.MediaCacheManager;
import unnamed.ResultCallback19;
import unnamed.SnackbarBuilder;
import unnamed.StorageConstants;

/**
 * 定制的图片选择View
 */

public class UGCImagePickerView extends FrameLayout implements AlbumAdapter2.SelectionListener {

    public AlbumAdapter2 adapter;
    public RecyclerView recyclerView;
    /**
     * Category name to its items, replaced wholesale by each category callback; while null,
     * showCategory does nothing.
     */
    public LinkedHashMap<String, ArrayList<ImageItem2>> categoryMap;
    /**
     * Pending selection; showCategory applies it once items arrive and then sets it to null, so it
     * is applied only once per call to setSelectedUris.
     */
    public List<String> selectedUris;
    public int spanCount = 4;
    /**
     * Passed to the helper to choose what to fetch and the default category, and compared with the
     * helper's mode to drop stale results.
     */
    public int showMode = 0;
    /**
     * Field initializers run after super(context), so getContext() is usable here; the name comes
     * from the initial showMode of 0.
     */
    public String defaultCategory = FetchMediaHelper.getCategoryName(showMode, getContext());
    public String category = defaultCategory;
    public ImagePickerViewListener listener;
    public String sceneToken;

    public FetchMediaHelper fetchMediaHelper;
    /**
     * Stops the helper from being started twice for the same show mode; only setSelectType resets
     * it.
     */
    public boolean fetchStarted = false;

    static {
        com.meituan.android.paladin.a.c(-1665024319030879287L);
    }

    public UGCImagePickerView(Context context) {
        super(context);
        initAdapter();
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 78dp of bottom padding with clipToPadding off lets the last rows scroll clear of the
        // bottom edge; setSelectedUris switches it to 138dp while anything is selected.
        recyclerView.setPadding(0, 0, 0, DisplayUtils2.dp2px(context, 78.0F));
        recyclerView.setClipToPadding(false);
        recyclerView.setLayoutManager(adapter.getLayoutManager());
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
        // The helper is created after the adapter and RecyclerView because its callbacks use both.
        initFetchHelper();
    }



    private void fetchMedia() {
        // Nothing is fetched until setSceneToken supplies a token, since both the permission check
        // and the request are keyed by it.
        if (sceneToken == null) {
            return;
        }
        // A negative result means storage read is not granted.
        if (Privacy.createPermissionGuard().checkPermission(getContext(),
                "Storage.read",
                sceneToken) < 0) {
            Privacy.createPermissionGuard().requestPermission(
                    (Activity) getContext(),
                    "Storage.read",
                    sceneToken,
                    new ResultCallback19() {
                        @Override
                        public void onResult(String s, int i) {
                            // A denial reports code "-1" to the listener; a grant calls fetchMedia
                            // again, which then takes the fetch branch.
                            if (i < 0) {
                                if (listener != null) {
                                    listener.onError("-1", "选图片/视频需要存储访问权限");
                                }
                            } else {
                                //权限申请结束，拉取系统数据到相册选择
                                fetchMedia();
                            }
                        }
                    });
        } else {
            if (fetchMediaHelper != null) {
                // Repeated calls, such as a second token, do not restart a fetch already started
                // for this mode.
                if (!fetchStarted) {
                    NovaCodeLog.e(UGCImagePickerView.class,
                            "mFetchMediaHelper startFetch，" + " showmode=" + showMode);
                    adapter.setInitialLoading(true);
                    fetchMediaHelper.startFetch();
                    fetchStarted = true;
                }
            }
        }

    }

    private void initAdapter() {
        MediaCacheManager manager = new MediaCacheManager();
        adapter = new AlbumAdapter2(this.getContext(), spanCount, manager.getBitmapCache(), manager.getThreadPool());
        adapter.setSelectionListener(this);
        adapter.setEmptyText("还没有照片或视频哦～");
    }

    private void initFetchHelper() {
        fetchMediaHelper = new FetchMediaHelper(getContext(), showMode, false);
        //设置数据获取结果回调
        fetchMediaHelper.setFetchCallback(
                new FetchMediaHelper.FetchCallback() {
                    @Override
                    public void onMediaFetched(final ArrayList<ImageItem2> allMedias, boolean fetchFinish) {

                    }

                    @Override
                    public void onCategoryFetched(final LinkedHashMap<String, ArrayList<ImageItem2>> categoryMap, boolean fetchFinish) {
                        // After setSelectType, results still arriving for the old mode are ignored
                        // so they cannot overwrite the new mode's data.
                        if (fetchMediaHelper.getShowMode() != showMode) {
                            // 显示模式已切换，直接丢弃过期的回调
                            return;
                        }
                        UGCImagePickerView.this.categoryMap = categoryMap;
                        int categories = categoryMap.size();
                        NovaCodeLog.e(UGCImagePickerView.class,
                                "mFetchMediaHelper getData Success, " + "categories" + "=" + categories + ", " + " " +
                                        "ShowMode=" + fetchMediaHelper.getShowMode());
                        // The grid is refreshed for the currently chosen category before the
                        // summary list is built.
                        UGCImagePickerView.this.showCategory(category);
                        ArrayList<CategoryCount> categoryCounts = new ArrayList<>();

                        for (String key : categoryMap.keySet()) {
                            ArrayList<ImageItem2> items = categoryMap.get(key);
                            int count = items.size();
                            // Empty categories, and those whose first item is null, are left out
                            // of the summary.
                            if (count == 0) {
                                continue;
                            }
                            ImageItem2 item = items.get(0);
                            if (item == null) {
                                continue;
                            }
                            // The category's first item serves as its cover and supplies the path,
                            // type and id.
                            CategoryCount categoryCount = new CategoryCount(item.getPath(), key, count, item.isImage(),
                                    (int) item.getId());
                            if (!item.isImage()) {
                                // The file name comes from the path's hashCode, so later callbacks
                                // reuse an existing thumbnail instead of generating it again.
                                File videoThumbnail =
                                        CIPStorageCenter.requestFilePath(getContext(),
                                                "dzugc",
                                                "video_thumb_" +
                                                        item.getPath().hashCode() + ".jpg",
                                                StorageConstants.STORAGE_CONFIG);
                                // If the parent directory cannot be created, the label stays as
                                // the constructor set it.
                                if (videoThumbnail.getParentFile().exists() || videoThumbnail.getParentFile()
                                                                                            .mkdirs()) {
                                    if (!videoThumbnail.exists()) {
                                        DurationFormatter.createVideoThumbnail(getContext(), item.contentUri,
                                                videoThumbnail.getAbsolutePath());
                                    }
                                    categoryCount.label = Uri.fromFile(videoThumbnail).toString();
                                }

                            }
                            // Each of the three built-in category names for modes 0 to 2 is
                            // inserted at the front, so among them the last one met comes first:
                            // map order [mode0, Camera, mode1] yields [mode1, mode0, Camera],
                            // while other categories keep map order after them.
                            if (key.equals(FetchMediaHelper.getCategoryName(0, getContext()))) {
                                categoryCounts.add(0, categoryCount);
                            } else if (key.equals(FetchMediaHelper.getCategoryName(1, getContext()))) {
                                categoryCounts.add(0, categoryCount);
                            } else if (key.equals(FetchMediaHelper.getCategoryName(2, getContext()))) {
                                categoryCounts.add(0, categoryCount);
                            } else {
                                categoryCounts.add(categoryCount);
                            }
                        }

                        if (listener != null) {
                            listener.onDataLoaded(categoryCounts);
                        }
                    }

                    @Override
                    public void onFetchFailed() {
                        // On failure only a snackbar is shown; the listener is not told.
                        new SnackbarBuilder(UGCImagePickerView.this, "没有读取相册的权限", -1).show();
                    }
                }
        );
    }

    private void showCategory(String category) {
        if (null == categoryMap) {
            return;
        }
        ArrayList<ImageItem2> items = categoryMap.get(category);
        // An unknown category shows an empty grid instead of keeping the previous items.
        if (null == items) {
            items = new ArrayList<>();
        }
        adapter.setItems(items);
        if (selectedUris != null) {
            adapter.setSelectedIds(selectedUris);
        }
        selectedUris = null;
        nudgeScroll();
    }

    private void nudgeScroll() {
        // A one-pixel scroll is issued after each change to items, selection or lock state, making
        // the RecyclerView run a scroll pass over its visible rows.
        recyclerView.scrollBy(0, 1);
    }

    public void setImagePickerViewListener(ImagePickerViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelect(ImageItem2 image, boolean isAdd) {
        if (listener != null) {
            listener.onItemSelected(image);
        }
    }

    @Override
    public void onPreview(ImageItem2 image, int page) {
        if (listener != null) {
            listener.onItemDeselected(image);
        }
    }

    public void setSelectedUris(List<String> selectedUris) {
        // The list is both stored and applied, since items may not be loaded yet; showCategory
        // applies it again after data arrives.
        this.selectedUris = selectedUris;
        adapter.setSelectedIds(selectedUris);
        // Padding grows from 78dp to 138dp while the selection is non-empty; null or empty goes
        // back to 78dp.
        if (null != selectedUris && selectedUris.size() > 0) {
            recyclerView.setPadding(0, 0, 0, DisplayUtils2.dp2px(getContext(), 138.0F));
        } else {
            recyclerView.setPadding(0, 0, 0, DisplayUtils2.dp2px(getContext(), 78.0F));
        }
        nudgeScroll();
    }

    public void setCategory(String category) {
        this.category = category;
        showCategory(category);
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
        adapter.setPrivacyToken2(sceneToken);
        fetchMediaHelper.setSceneToken(sceneToken);
        fetchMedia();
    }

    public void setSelectType(int selectType) {
        this.showMode = selectType;
        defaultCategory = FetchMediaHelper.getCategoryName(showMode, getContext());
        category = defaultCategory;
        fetchMediaHelper.setShowMode(showMode);
        // The flag is cleared so fetchMedia starts the helper again for the new mode; with no
        // token yet, the fetch waits for setSceneToken.
        fetchStarted = false;
        fetchMedia();
    }

    public void setShowMark(boolean show) {
        adapter.setSelectionLocked(show);
        nudgeScroll();
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        adapter.setSpanCount(spanCount);
        // The layout manager is fetched again after the span change so the grid picks up the new
        // column count, and the adapter is set again on the RecyclerView.
        recyclerView.setLayoutManager(adapter.getLayoutManager());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Receives picker output; every call site checks for null first, so setting no listener just
     * drops these reports.
     */
    public interface ImagePickerViewListener {
        void onItemSelected(ImageItem2 image);

        void onItemDeselected(ImageItem2 image);

        void onDataLoaded(ArrayList<CategoryCount> categories);

        void onError(String code, String msg);
    }

}
