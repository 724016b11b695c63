/*
 * Builds an album picker screen from an AlbumConfig: a title that toggles a directory popup, a
 * category tab strip, a pager of media grids, and an empty-state view inflated on demand. Callers
 * must call setAlbumConfig before setupAlbum, which validates nothing itself but returns early
 * unless the stored config passed isConfigValid. setupAlbum wires the pager, tabs and an
 * AlbumController around one shared selection recorder and one PageChangedDispatcher. The view
 * then acts as the listener for popup selection (onResult), scrolling to the end (onComplete),
 * empty categories (onAlbumChosen) and page changes (onChanged). currentDir and albumDirs are
 * volatile, and their UI work is posted to the main thread.
 */
package com.meituan.android.elsa.album.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.elsa.album.AlbumCategory;
import com.meituan.android.elsa.album.AlbumConfig;
import com.meituan.android.elsa.album.AlbumTabInfo;
import com.meituan.android.paladin.a;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumChooseListener;
import unnamed.AlbumController;
import unnamed.AlbumDirPopup;
import unnamed.AlbumModel;
import unnamed.AlbumSection;
import unnamed.AppKeyConfig;
import unnamed.ChangeListener;
import unnamed.CodeSource;
import unnamed.CompletionListener3;
import unnamed.CompositeListener;
import unnamed.KeyValue;
import unnamed.Logger;
import unnamed.MediaUtils2;
import unnamed.PageChangedDispatcher;
import unnamed.RecorderFactory;
import unnamed.ResultCallback16;
import unnamed.VideoDurationSource;
import unnamed.VideoThumbnailLoader;
import unnamed.ViewDragListener;

public class ElsaAlbumView extends LinearLayout implements ResultCallback16, CompletionListener3, ChangeListener,
        AlbumChooseListener, VideoDurationSource {
    public Context context;
    public TitleTabView titleTabView;

    public TextView titleTextView;
    /**
     * Set by onResult and setCurrentAlbumDir; onComplete and onResult read it, and matching is by
     * directory name.
     */
    public volatile AlbumSection currentDir;
    public AlbumController albumController;
    public AlbumPager albumPager;
    public volatile List<AlbumSection> albumDirs;
    public AlbumConfig albumConfig;
    public AlbumDirPopup popup;
    public ViewStub emptyViewStub;
    public View emptyView;
    public TextView emptyTipView;

    /**
     * Listeners added through addCallback before setupAlbum are handed, along with the pager, to
     * the composite item callback built there.
     */
    public List<ViewDragListener> callbacks;

    /**
     * Computed once in setAlbumConfig; setupAlbum does nothing while this is false.
     */
    public boolean configValid;
    /**
     * Filled by appending in setExcludeFileList, so repeated calls accumulate entries.
     */
    public List<String> excludeFileList = new ArrayList<>();
    public boolean allow4kVideo = false;
    public int videoMinDuration;

    static {
        a.c(165601092978467616L);
    }

    public ElsaAlbumView(Context context) {
        this(context, null);
    }

    public ElsaAlbumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(a.d(R.layout.elsa_layout_album_view), this);
        titleTabView = findViewById(R.id.title_tabview);
        titleTextView = findViewById(R.id.title_tv);
        albumPager = findViewById(R.id.album_pager);
        emptyViewStub = findViewById(R.id.empty_view_stub);
        callbacks = new ArrayList<>();

        Picasso.D0(context, KeyValue.class, InputStream.class, new VideoThumbnailLoader(context));
    }

    /**
     * Height left below the title for the directory popup: screen height minus the view's top
     * relative to the status bar minus the title's bottom, e.g. 2000 - (300 - 80) - 120 = 1660 px.
     */
    private int getAvailableHeight() {
        int[] location = new int[2];
        getLocationInWindow(location);
        return getResources().getDisplayMetrics().heightPixels - (location[1] - MediaUtils2.getStatusBarHeight(getContext())) - titleTextView.getBottom();
    }

    /**
     * Requires a non-null albumConfig; any missing mode or token, a non-positive count or
     * duration, an empty tab list, or a tab without category or name makes the whole config
     * invalid.
     */
    private boolean isConfigValid() {
        if (albumConfig.albumSelectMode == null) {
            return false;
        }
        if (albumConfig.maxCount <= 0) {
            return false;
        }
        if (albumConfig.itemSelectMode == null) {
            return false;
        }
        if (albumConfig.maxDuration <= 0) {
            return false;
        }
        if (TextUtils.isEmpty(albumConfig.privacyToken)) {
            return false;
        }
        if (albumConfig.tabList == null || albumConfig.tabList.size() == 0) {
            return false;
        }
        for (AlbumTabInfo item : albumConfig.tabList) {
            if (item == null || item.category == null || TextUtils.isEmpty(item.name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty list leaves the title unchanged; otherwise the first directory's title is set on
     * the UI thread.
     */
    private void updateTitle() {
        if (albumDirs.size() == 0) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                titleTextView.setText(albumDirs.get(0).getTitle());
            }
        });
    }

    // 列表滑动到底部时，继续加载当前相册
    @Override
    public void onComplete() {
        // Nothing loads before a directory has been chosen; the controller decides per directory
        // name whether more items remain.
        if (currentDir == null) {
            return;
        }
        String dirName = currentDir.getName();
        if (albumController.hasMore(dirName)) {
            albumController.loadMore(dirName);
        }
    }

    @Override
    public void onAlbumChosen(String sectionId, AlbumCategory category, boolean isEmpty) {
        // Hiding only applies if the empty view was ever inflated; when it never was, there is
        // nothing to hide.
        if (!isEmpty) {
            if (emptyView == null) {
                return;
            }
            emptyView.setVisibility(View.GONE);
        }

        // A ViewStub can be inflated once, so the first empty category inflates it and later ones
        // just make it visible again; the tip text names the category label.
        if (isEmpty) {
            if (emptyView == null) {
                emptyView = emptyViewStub.inflate();
                emptyTipView = emptyView.findViewById(R.id.tv_empty_tip);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            emptyTipView.setText(getResources().getString(R.string.elsa_tip_empty_album, category.getLabel()));
        }
    }

    @Override
    public void onResult(AlbumSection albumDir) {
        // Re-picking the directory already shown is ignored, so the controller does not reload it.
        if (currentDir != null && TextUtils.equals(currentDir.getName(), albumDir.getName())) {
            return;
        }
        currentDir = albumDir;
        titleTextView.setText(albumDir.getTitle());
        albumController.switchAlbum(albumDir.getName());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing a popup that is still showing keeps it from outliving the view it is anchored
        // to.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        Picasso.c0().a();
        Logger.info("ElsaAlbum_", "ElsaAlbumView", "onDetachedFromWindow");
    }

    /**
     * Cache clearing runs on a Jarvis executor so the file work stays off the UI thread.
     */
    private void clearAlbumCache() {
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MediaUtils2.clearAlbumCache(getContext());
            }
        });
    }

    /**
     * The new page index is passed straight to the controller as the category to show.
     */
    @Override
    public void onChanged(ChangeListener callbacksIndex, int after) {
        albumController.switchCategory(after);
    }

    public AlbumController getAlbumController() {
        return albumController;
    }

    public List<String> getExcludeFileList() {
        return excludeFileList;
    }

    @Override
    public int getVideoMinDuration() {
        return videoMinDuration;
    }

    public void addCallback(ViewDragListener callback) {
        callbacks.add(callback);
    }

    public boolean isAllow4kVideo() {
        return allow4kVideo;
    }

    public void setAllow4kVideo(boolean allow4kVideo) {
        this.allow4kVideo = allow4kVideo;
    }

    /**
     * addAll throws on a null list.
     */
    public void setExcludeFileList(List<String> excludeFileList) {
        this.excludeFileList.addAll(excludeFileList);
    }

    /**
     * The config is kept and cache clearing still runs even when validation fails; only an error
     * is logged.
     */
    public void setAlbumConfig(AlbumConfig albumConfig) {
        this.albumConfig = albumConfig;
        this.configValid = isConfigValid();
        if (!this.configValid) {
            Logger.error("ElsaAlbum_", "ElsaAlbumView", "config error");
        }

        if (albumConfig.isClearCache) {
            clearAlbumCache();
        }
    }

    public void setupAlbum() {
        if (albumConfig == null) {
            Logger.error("ElsaAlbum_", "ElsaAlbumView", "setAlbumConfig not invoked");
            return;
        }
        if (!configValid) {
            return;
        }

        // The privacy token is written to a static field, so it affects every later reader of
        // AppKeyConfig.appKey.
        AppKeyConfig.appKey = albumConfig.privacyToken;

        titleTabView.setTabInfo(albumConfig.tabList);
        titleTabView.populateTabs();

        // With a single tab the strip is hidden and the pager gets a top margin instead.
        if (albumConfig.tabList.size() == 1) {
            titleTabView.setVisibility(GONE);
            ((MarginLayoutParams) albumPager.getLayoutParams()).topMargin
                    = getResources().getDimensionPixelSize(R.dimen.elsa_album_tab_top_margin);
        }

        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built on the first tap, using the height and directory list current
                // at that moment, and later taps toggle it.
                if (popup == null) {
                    popup = new AlbumDirPopup(context, v, getAvailableHeight(), albumDirs);
                    popup.setOnAlbumSelectedListener(ElsaAlbumView.this);
                }

                if (popup.isShowing()) {
                    popup.dismiss();
                } else {
                    popup.show();
                }
            }
        });

        List<AlbumCategory> categoryList = new ArrayList<>();
        for (AlbumTabInfo info : albumConfig.tabList) {
            categoryList.add(info.category);
        }

        PageChangedDispatcher callback = new PageChangedDispatcher();
        // One recorder is shared by pager and controller so both see the same selection, limited
        // by maxCount.
        CodeSource recorder = RecorderFactory.create(albumConfig.itemSelectMode, albumConfig.maxCount);

        albumPager.setCategories(categoryList);
        albumPager.setAlbumSelectRecorder(recorder);
        albumPager.setOnScrollToEndListener(this);
        callbacks.add(albumPager);

        // callbacks already holds the pager here, so item events reach both the pager and any
        // listener added earlier.
        CompositeListener albumItemCallback = new CompositeListener();
        albumItemCallback.addListeners(callbacks);
        albumPager.setAlbumItemCallback(albumItemCallback);
        albumPager.setAlbumPropertyInterface(this);
        albumPager.setAlbumEmptyCallback(this);
        albumPager.initWithConfig(albumConfig);
        // Each page change fans out to the pager, the tab strip and this view's onChanged, keeping
        // swipes and tab taps in step.
        callback.addListener(albumPager);
        callback.addListener(titleTabView);
        callback.addListener(this);

        albumPager.setPageChangedCallback(callback);
        titleTabView.setPageChangedCallback(callback);

        // The controller is created only here, so onComplete, onResult and the setters that use it
        // need setupAlbum to have run.
        AlbumModel dataSource = new AlbumModel(context, albumConfig.privacyToken);
        albumController = new AlbumController(this, categoryList, dataSource);
        albumController.setSelectRecorder(recorder);
        albumController.start();
        albumController.setAlbumItemCallback(albumItemCallback);
    }

    /**
     * Refreshing all grids makes cells already on screen bind again under the new minimum.
     */
    public void setVideoMinDuration(int videoMinDuration) {
        this.videoMinDuration = videoMinDuration;
        albumPager.refreshAllRecyclers();
    }

    /**
     * currentDir changes at once, while the pager and controller are updated later on the UI
     * thread; the directory must be non-null by then.
     */
    public void setCurrentAlbumDir(AlbumSection currentAlbumDir) {
        this.currentDir = currentAlbumDir;
        post(new Runnable() {
            @Override
            public void run() {
                albumPager.setAlbumDir(currentAlbumDir);
                albumController.setCurrentAlbum(currentAlbumDir.getName());
            }
        });
    }

    /**
     * An empty list is ignored and the previous one kept; otherwise the first directory becomes
     * the title and the album the controller switches to, while currentDir is left as it was.
     */
    public void setAlbumDirs(List<AlbumSection> albumDirs) {
        if (albumDirs.size() == 0) {
            return;
        }
        this.albumDirs = albumDirs;
        updateTitle();
        albumController.switchAlbum(albumDirs.get(0).getName());
    }
}
