/*
 * Feeds a ViewPager with one preview page per media item: each page shows the item's picture in a
 * zoomable PhotoView, and video items get a play button that plays the file into a per-page
 * container through the shared VideoPlayerManager. For selected images it also plays an embedded
 * motion clip. A long press or an outside call first looks up an extracted video cached for the
 * image path and checks it against the source file's length and modification time. If there is no
 * valid entry, it extracts the clip on a background thread and parks the request in pendingPlays
 * until a main-thread callback can play it. Player callbacks swap between picture and container
 * and keep playing/playingIndex in step, and loadFromCache finds each page's container through
 * pageHolders, keyed by position.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.creator.ability.preview.CustomViewPager;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.entity.inner.MediaData;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;
import com.sankuai.waimai.ugc.creator.livephoto.LivePhotoManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import uk.co.senab.photoview.PhotoView;

/**
 * Every method that starts with a PatchProxy.isSupport check works the same way. When that check
 * succeeds, it hands its boxed arguments and its integer key to PatchProxy.accessDispatch, returns
 * that result, and skips its own body.
 */
public class MediaPreviewAdapter extends PagerAdapter {
    /**
     * Passed to every PatchProxy check in this class; the class itself never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily on the first instantiateItem from the pager's context and reused for every
     * later page.
     */
    public LayoutInflater inflater;

    /**
     * Null when built through the no-arg constructor until createPageHolder copies it from the
     * first page view; prepareLivePhoto does nothing while it is null.
     */
    @Nullable
    public Context context;
    /**
     * Gates long-press starts, playLivePhoto and preloadLivePhoto; true from construction and
     * changed only by setEnabled.
     */
    public boolean enabled;
    /**
     * Never null: the constructor and setMediaList both fall back to an empty list.
     */
    public ArrayList<MediaData> mediaList;
    /**
     * Holders of the pages currently instantiated, keyed by adapter position; loadFromCache needs
     * an entry here to find the container to play into.
     */
    public SparseArray<PageHolder> pageHolders;
    /**
     * Maps a normalized image path (from getImagePath) to the stamp of its extracted clip; entries
     * that fail isCacheValid are removed on the next lookup.
     */
    public Map<String, FileStamp> cacheInfos;
    /**
     * Image paths whose extraction is running; a plain HashSet, so every access is wrapped in
     * synchronized on the set itself.
     */
    public Set<String> loadingPaths;
    /**
     * Page most recently selected or asked to play; shouldAutoPlay only lets this page start.
     */
    public int selectedIndex;
    /**
     * Page whose motion clip is playing, or -1; updatePlayState clears it for any page that is not
     * a selected image.
     */
    public int playingIndex;
    public boolean playing;
    /**
     * Page currently held by a long press, or -1; a release or a page change resets it, which
     * cancels auto-play for requests that came from a long press.
     */
    public int pendingIndex;
    /**
     * Page and time of the last long-press release, kept so consumeTouch can report it once within
     * one second.
     */
    public int lastTouchIndex;
    public long lastTouchTime;
    /**
     * When true, long presses do not start and shouldAutoPlay refuses; toggling it does not stop
     * what is already playing.
     */
    public boolean locked;
    /**
     * Play requests that arrived while their image path was still extracting, one per path and
     * keyed like cacheInfos; the extraction callback takes or discards them.
     */
    public Map<String, PendingPlay> pendingPlays;
    /**
     * Shared player from VideoPlayerManager.getInstance(); its getPosition is compared with page
     * indexes, and -1 is treated as holding no page.
     */
    public VideoPlayerManager videoController;
    /**
     * Optional; the onStart callback calls onVideoHide and the onStop callback calls onVideoShow,
     * but only for VideoData items.
     */
    public VideoActionListener videoListener;

    static {
        com.meituan.android.paladin.a.c(-1948271819387373145L);
    }

    /**
     * Delegates to the context constructor with null, so context stays unset until the first page
     * is built.
     */
    public MediaPreviewAdapter() {
        this(null);
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13368387)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13368387);
        }
    }

    @Nullable
    private ImageData getImageData(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2506116)) {
            return (ImageData) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2506116);
        }
        if (i < 0 || i >= this.mediaList.size()) {
            return null;
        }
        MediaData mediaData = this.mediaList.get(i);
        if (!(mediaData instanceof ImageData)) {
            return null;
        }
        ImageData imageData = (ImageData) mediaData;
        if (!imageData.selected) {
            return null;
        }
        return imageData;
    }

    @Nullable
    private String getImagePath(@Nullable ImageData imageData) {
        Object[] objArr = {imageData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1629864)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1629864);
        }
        if (imageData == null) {
            return null;
        }
        String str = !TextUtils.isEmpty(imageData.localPath) ? imageData.localPath : imageData.identifier;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return str.startsWith("file://") ? str.substring(7) : str;
    }

    /**
     * True only for a selected image, which the player callbacks use to tell motion-clip playback
     * from plain video playback.
     */
    private boolean hasImageAt(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11408682)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11408682)).booleanValue();
        }
        return getImageData(i) != null;
    }

    /**
     * Hides the picture and play button of the page holding this container and shows the
     * container; does nothing if the container has no parent.
     */
    private void showContainer(FrameLayout frameLayout) {
        Object[] objArr = {frameLayout};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4275494)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4275494);
            return;
        }
        ViewGroup viewGroup = (ViewGroup) frameLayout.getParent();
        if (viewGroup != null) {
            PhotoView photoView = (PhotoView) viewGroup.findViewById(R.id.photo_view);
            ImageView imageView = (ImageView) viewGroup.findViewById(R.id.iv_play_button);
            if (photoView != null) {
                photoView.setVisibility(View.GONE);
            }
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses showContainer after playback ends; skipped when the container is detached or i no
     * longer indexes mediaList.
     */
    private void restoreLayout(FrameLayout frameLayout, int i) {
        Object[] objArr = {frameLayout, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 319542)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 319542);
            return;
        }
        ViewGroup viewGroup = (ViewGroup) frameLayout.getParent();
        if (viewGroup != null && i >= 0 && i < this.mediaList.size()) {
            PhotoView photoView = (PhotoView) viewGroup.findViewById(R.id.photo_view);
            ImageView imageView = (ImageView) viewGroup.findViewById(R.id.iv_play_button);
            if (photoView != null) {
                photoView.setVisibility(View.VISIBLE);
            }
            MediaData mediaData = this.mediaList.get(i);
            // The play button comes back only for VideoData; images keep it hidden.
            if (imageView != null && mediaData instanceof VideoData) {
                imageView.setVisibility(View.VISIBLE);
            } else if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            frameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Plays the item's localPath into the page container at index i; the player callbacks then
     * handle visibility and state.
     */
    private void playVideo(FrameLayout frameLayout, VideoData videoData, int i) {
        Object[] objArr = {frameLayout, videoData, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10296584)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10296584);
        } else {
            this.videoController.play(videoData.localPath, frameLayout, i);
        }
    }

    /**
     * Wires one inflated page for position i and returns its holder, or null if the layout lacks
     * the photo, play-button or container view, in which case instantiateItem records nothing.
     */
    private PageHolder createPageHolder(View view, int i) {
        Object[] objArr = {view, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4036345)) {
            return (PageHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4036345);
        }
        Context context2 = view.getContext();
        // The first page view supplies the context when none was given, which prepareLivePhoto
        // later relies on.
        if (this.context == null) {
            this.context = context2;
        }
        final int i2 = i;
        final MediaData mediaData = this.mediaList.get(i);
        final PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_play_button);
        Picasso.L0(context2).z0("ugc_ic_play_video.png").Q(imageView);
        final FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.video_container);
        // The play icon was already requested above, so it is loaded even when this check returns
        // null.
        if (photoView == null || imageView == null || frameLayout == null) {
            return null;
        }
        // z marks video items (play button, tap to play); z2 marks selected images (long press
        // plays the motion clip); a page can be at most one of them.
        final boolean z = mediaData instanceof VideoData;
        boolean z2 = (mediaData instanceof ImageData) && ((ImageData) mediaData).selected;
        final ImageData imageData = z2 ? (ImageData) mediaData : null;
        imageView.setVisibility(z ? View.VISIBLE : View.GONE);
        // The container stays hidden until a player callback shows it.
        frameLayout.setVisibility(View.GONE);
        String str = !TextUtils.isEmpty(mediaData.localPath) ? mediaData.localPath : mediaData.identifier;
        Picasso.L0(context2).x0(str).j0(com.meituan.android.paladin.a.d(R.drawable.ugc_creator_img_placeholder)).D(com.meituan.android.paladin.a.d(R.drawable.ugc_creator_img_placeholder)).Q(photoView);
        photoView.setOnPhotoTapListener(new uk.co.senab.photoview.c.f() {
            @Override // uk.co.senab.photoview.c.f
            public void P(View view, float f, float f2) {
                // Tapping the picture plays only video items; taps on images fall through.
                if (!z) {
                    return;
                }
                if (mediaData instanceof VideoData) {
                    MediaPreviewAdapter.this.playVideo(frameLayout, (VideoData) mediaData, i2);
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!z) {
                    return;
                }
                if (mediaData instanceof VideoData) {
                    MediaPreviewAdapter.this.playVideo(frameLayout, (VideoData) mediaData, i2);
                }
            }
        });
        // Only non-video pages get the zoom listener, so paging is never disabled from a video
        // page.
        if (!z) {
            photoView.setOnMatrixChangeListener(new uk.co.senab.photoview.c.e() {
                @Override // uk.co.senab.photoview.c.e
                public void onMatrixChanged(RectF rectF) {
                    ViewPager findViewPager = MediaPreviewAdapter.this.findViewPager(photoView);
                    if (findViewPager != null) {
                        boolean z = photoView.getScale() > 1.0f;
                        // Disable paging while the image is zoomed in
                        if (findViewPager instanceof CustomViewPager) {
                            ((CustomViewPager) findViewPager).setPagingEnabled(!z);
                        }
                    }
                }
            });
        }
        if (z2) {
            // Long press is wired only for selected images; other pages clear any touch listener
            // below.
            final GestureDetector gestureDetector = new GestureDetector(context2, new GestureDetector.SimpleOnGestureListener() {
                // Returning true on down lets the detector keep tracking the gesture so it can
                // report a long press.
                public boolean onDown(MotionEvent motionEvent) {
                    return true;
                }

                public void onLongPress(MotionEvent motionEvent) {
                    if (!MediaPreviewAdapter.this.enabled) {
                        return;
                    }
                    if (MediaPreviewAdapter.this.locked) {
                        return;
                    }
                    // Starts only for a valid image and not when this page's clip is already
                    // playing; the extra isPlaying check lets a press restart when the flags say
                    // playing but the player has stopped.
                    if ((imageData != null && imageData.valid) && (!MediaPreviewAdapter.this.playing || MediaPreviewAdapter.this.playingIndex != i2 || !MediaPreviewAdapter.this.videoController.isPlaying())) {
                        MediaPreviewAdapter.this.onLongPressStart(i2);
                    }
                }
            });
            photoView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Every event goes to the detector first so it can time the long press.
                    gestureDetector.onTouchEvent(motionEvent);
                    int actionMasked = motionEvent.getActionMasked();
                    // ACTION_UP (1) or ACTION_CANCEL (3) ends the press; onLongPressEnd ignores it
                    // unless this page is the one held, so plain taps do nothing.
                    if (actionMasked == 1 || actionMasked == 3) {
                        MediaPreviewAdapter.this.onLongPressEnd(i2, "长按松手");
                    }
                    // Returns false so PhotoView still receives the event for its own zoom and tap
                    // handling.
                    return false;
                }
            });
        } else {
            photoView.setOnTouchListener(null);
        }
        return new PageHolder(view, photoView, imageView, frameLayout);
    }

    /**
     * Valid only when the extracted video exists and is non-empty, the source image exists, and
     * its length and modification time still match the stamp. A stamp value of 0 or less skips
     * that comparison: a stamp length of 2048 against a file now 4096 fails, and a stamp length of
     * 0 passes.
     */
    private boolean isCacheValid(String str, @Nullable FileStamp fileStamp) {
        Object[] objArr = {str, fileStamp};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16717301)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16717301)).booleanValue();
        } else if (fileStamp == null || TextUtils.isEmpty(fileStamp.videoPath)) {
            return false;
        } else {
            File file = new File(fileStamp.videoPath);
            if (!file.exists() || file.length() <= 0) {
                return false;
            }
            File file2 = new File(str);
            if (!file2.exists()) {
                return false;
            }
            if (fileStamp.sourceLastModified > 0 && fileStamp.sourceLastModified != file2.lastModified()) {
                return false;
            }
            if (fileStamp.sourceLength <= 0 || fileStamp.sourceLength == file2.length()) {
                return true;
            }
            return false;
        }
    }

    /**
     * Reads the shared set under its own lock, since the background runnable's callback also edits
     * it.
     */
    private boolean isLoading(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11131998)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11131998)).booleanValue();
        }
        synchronized (this.loadingPaths) {
            return this.loadingPaths.contains(str);
        }
    }

    /**
     * Keeps one request per path: a later request overwrites index, label and flag and refreshes
     * the timestamp, so only the newest one plays when extraction finishes.
     */
    private void updatePendingPlay(String str, int i, String str2, boolean z) {
        Object[] objArr = {str, new Integer(i), str2, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16527921)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16527921);
            return;
        }
        PendingPlay pendingPlay = this.pendingPlays.get(str);
        if (pendingPlay == null) {
            this.pendingPlays.put(str, new PendingPlay(i, str2, z));
            return;
        }
        pendingPlay.index = i;
        pendingPlay.text = str2;
        pendingPlay.flag = z;
        pendingPlay.refreshTimestamp();
    }

    /**
     * Plays the extracted video at str into page i's container; i2 counts attempts and starts at
     * 0. The label str2 is only carried into retries.
     */
    private void loadFromCache(final int i, final String str, final String str2, final int i2) {
        Object[] objArr = {new Integer(i), str, str2, new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8942733)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8942733);
        } else if (!TextUtils.isEmpty(str)) {
            PageHolder pageHolder = this.pageHolders.get(i);
            if (pageHolder != null && pageHolder.container != null) {
                // A missing file ends the call silently with no retry.
                if (!new File(str).exists()) {
                    return;
                }
                // Stops a clip playing on another page first; a player on no page (-1) or already
                // on page i is left alone.
                if (!(this.videoController.getPosition() == -1 || this.videoController.getPosition() == i)) {
                    this.videoController.stop();
                }
                // State is set before the player reports onStart, which sets the same values again
                // through updatePlayState.
                this.playing = true;
                this.playingIndex = i;
                // INVISIBLE keeps the container laid out while the picture stays on top;
                // onRenderStart later swaps them through showContainer.
                pageHolder.container.setVisibility(View.INVISIBLE);
                this.videoController.play(str, pageHolder.container, i);
            } else if (i2 < 3) {
                // Page not created yet: retry shortly, at most three times
                ThreadUtils2.postDelayed(new Runnable() {
                    public void run() {
                        MediaPreviewAdapter.this.loadFromCache(i, str, str2, i2 + 1);
                    }
                }, 80);
            }
        }
    }

    /**
     * Removes the holder for a destroyed page. When the entry at i is missing or belongs to
     * another view, e.g. after positions shift, it searches by view identity and removes the
     * match; if nothing matches, it removes nothing.
     */
    private void removePageHolder(int i, View view) {
        Object[] objArr = {new Integer(i), view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14592887)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14592887);
            return;
        }
        PageHolder pageHolder = this.pageHolders.get(i);
        if (pageHolder == null || pageHolder.view != view) {
            int i2 = 0;
            boolean z = false;
            while (true) {
                if (i2 >= this.pageHolders.size()) {
                    break;
                }
                PageHolder valueAt = this.pageHolders.valueAt(i2);
                if (valueAt != null && valueAt.view == view) {
                    z = true;
                    break;
                }
                i2++;
            }
            if (z) {
                this.pageHolders.removeAt(i2);
                return;
            }
            return;
        }
        this.pageHolders.remove(i);
    }

    /**
     * Final gate before playing: i must be the selected page, hold a valid selected image and the
     * adapter must be unlocked. When z is true (the request came from a long press), the press
     * must still be held on i. Example: press page 2, release before extraction ends, pendingIndex
     * becomes -1, so shouldAutoPlay(2, true) is false.
     */
    private boolean shouldAutoPlay(int i, boolean z) {
        Object[] objArr = {new Integer(i), new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15972500)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15972500)).booleanValue();
        } else if (i != this.selectedIndex) {
            return false;
        } else {
            ImageData imageData = getImageData(i);
            if (imageData == null || !imageData.valid) {
                return false;
            }
            if (this.locked) {
                return false;
            }
            if (z && this.pendingIndex != i) {
                return false;
            }
            return true;
        }
    }

    /**
     * Marks the page as held before playing so shouldAutoPlay's long-press check passes, including
     * after a later extraction.
     */
    private void onLongPressStart(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12967389)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12967389);
            return;
        }
        this.pendingIndex = i;
        playLivePhoto(i, "长按", true);
    }

    /**
     * Acts only when the released page is the held one. It records the release for consumeTouch
     * and stops playback only if this page's clip is what the player holds.
     */
    private void onLongPressEnd(int i, String str) {
        Object[] objArr = {new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 337141)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 337141);
        } else if (this.pendingIndex == i) {
            this.pendingIndex = -1;
            this.lastTouchIndex = i;
            this.lastTouchTime = System.currentTimeMillis();
            if (this.playing && this.playingIndex == i && this.videoController.getPosition() == i) {
                this.videoController.stop();
            }
        }
    }

    /**
     * Updates selectedIndex even when nothing will play. A valid cached clip plays at once. A
     * stale stamp is dropped. A running extraction gets the request queued. Otherwise extraction
     * starts with auto-play on; z is true for long presses and false for playPreparedVideo.
     */
    private void playLivePhoto(int i, String str, boolean z) {
        Object[] objArr = {new Integer(i), str, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12241920)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12241920);
        } else if (this.enabled) {
            this.selectedIndex = i;
            ImageData imageData = getImageData(i);
            if (imageData != null && imageData.valid && (!this.playing || this.playingIndex != i || !this.videoController.isPlaying())) {
                String imagePath = getImagePath(imageData);
                if (!TextUtils.isEmpty(imagePath)) {
                    FileStamp fileStamp = this.cacheInfos.get(imagePath);
                    if (isCacheValid(imagePath, fileStamp)) {
                        loadFromCache(i, fileStamp.videoPath, str, 0);
                        return;
                    }
                    if (fileStamp != null) {
                        this.cacheInfos.remove(imagePath);
                    }
                    if (isLoading(imagePath)) {
                        updatePendingPlay(imagePath, i, str, z);
                    } else {
                        prepareLivePhoto(imageData, i, str, true, z);
                    }
                }
            }
        }
    }

    /**
     * Makes sure the clip for imageData exists on disk and records its stamp. z asks to play it
     * when ready, and z2 says the request came from a long press. A usable file already on disk is
     * reused; otherwise extraction runs once per path on a background thread.
     */
    private void prepareLivePhoto(ImageData imageData, final int i, final String str, final boolean z, final boolean z2) {
        String str2;
        Object[] objArr = {imageData, new Integer(i), str, new Byte(z ? (byte) 1 : 0), new Byte(z2 ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 456746)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 456746);
            return;
        }
        Context context2 = this.context;
        if (context2 != null && !TextUtils.isEmpty(str2 = getImagePath(imageData))) {
            final LivePhotoProcessor processor = LivePhotoManager.getProcessor(context2);
            if (processor != null) {
                // The target video path is derived from the image path, so a clip extracted
                // earlier lands at the same place and can be reused.
                final String livePhotoVideoPath = MediaFileUtil.getLivePhotoVideoPath(context2, str2);
                if (!TextUtils.isEmpty(livePhotoVideoPath)) {
                    // A non-null stamp means a usable clip is already on disk, so no extraction is
                    // needed.
                    final FileStamp buildFileStamp = buildFileStamp(str2, livePhotoVideoPath);
                    if (buildFileStamp != null) {
                        this.cacheInfos.put(str2, buildFileStamp);
                        if (z && shouldAutoPlay(i, z2)) {
                            loadFromCache(i, livePhotoVideoPath, str + "_磁盘缓存", 0);
                            return;
                        }
                        // With auto-play off, or refused by shouldAutoPlay, the stamp is still
                        // cached for later requests.
                        return;
                    }
                    // Check and insert happen under one lock, so two callers can never start two
                    // extractions for the same path.
                    synchronized (this.loadingPaths) {
                        if (this.loadingPaths.contains(str2)) {
                            return;
                        }
                        this.loadingPaths.add(str2);
                    }
                    // Extract the video off the main thread, then report back on the main thread
                    ThreadUtils2.execute(new Runnable() {
                        public void run() {
                            boolean processed;
                            try {
                                // An exception during extraction counts as failure, like a false
                                // result.
                                processed = processor.extractVideo(MediaPreviewAdapter.this.context, str2, livePhotoVideoPath);
                            } catch (Exception e) {
                                processed = false;
                            }
                            // The source stamp is read after extraction; 0 for a missing source
                            // makes isCacheValid skip those checks.
                            File file = new File(str2);
                            long lastModified = file.exists() ? file.lastModified() : 0;
                            long length = file.exists() ? file.length() : 0;
                            File file2 = new File(livePhotoVideoPath);
                            // Success needs both a true result and a non-empty output file.
                            final boolean success = processed && file2.exists() && file2.length() > 0;
                            // A partial output is deleted so buildFileStamp cannot accept it on a
                            // later request.
                            if (!success && file2.exists()) {
                                file2.delete();
                            }
                            final long j = lastModified;
                            final long j2 = length;
                            ThreadUtils2.runOnMainThread(new Runnable() {
                                public void run() {
                                    // The path is unmarked before anything else, so requests made
                                    // after this point may start a new extraction.
                                    synchronized (MediaPreviewAdapter.this.loadingPaths) {
                                        MediaPreviewAdapter.this.loadingPaths.remove(str2);
                                    }
                                    if (!success) {
                                        // On failure the queued request for this path is dropped;
                                        // nothing plays.
                                        MediaPreviewAdapter.this.discardPendingPlay(str2, "分离失败");
                                        return;
                                    }
                                    MediaPreviewAdapter.this.cacheInfos.put(str2, new FileStamp(livePhotoVideoPath, j, j2));
                                    // A queued request takes priority and uses its own page and
                                    // flag. If one exists but shouldAutoPlay refuses it, nothing
                                    // plays, even when this call asked for auto-play.
                                    PendingPlay takePendingPlay = MediaPreviewAdapter.this.takePendingPlay(str2);
                                    if (takePendingPlay != null) {
                                        if (MediaPreviewAdapter.this.shouldAutoPlay(takePendingPlay.index, takePendingPlay.flag)) {
                                            MediaPreviewAdapter.this.loadFromCache(takePendingPlay.index, livePhotoVideoPath, takePendingPlay.text + "_分离完成", 0);
                                            return;
                                        }
                                    } else if (z && MediaPreviewAdapter.this.shouldAutoPlay(i, z2)) {
                                        MediaPreviewAdapter.this.loadFromCache(i, livePhotoVideoPath, str + "_分离完成", 0);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns a stamp for an existing non-empty clip, or null to force extraction. Example: clip
     * modified at 100 and source at 200 means the clip is older, so null. Any exception also
     * yields null.
     */
    @Nullable
    private FileStamp buildFileStamp(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13536331)) {
            return (FileStamp) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13536331);
        }
        try {
            File file = new File(str2);
            if (!file.exists() || file.length() <= 0) {
                return null;
            }
            File file2 = new File(str);
            // The extracted video is stale if the source image changed after it
            if (file.exists() && file2.exists() && file.lastModified() < file2.lastModified()) {
                return null;
            }
            return new FileStamp(str2, file2.exists() ? file2.lastModified() : 0, file2.exists() ? file2.length() : 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Clears the recorded release so consumeTouch reports it at most once.
     */
    private void resetTouch() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7209965)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7209965);
            return;
        }
        this.lastTouchIndex = -1;
        this.lastTouchTime = 0;
    }

    /**
     * Walks up the parents and returns the nearest ViewPager, or null when the page is not inside
     * one.
     */
    private ViewPager findViewPager(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1020750)) {
            return (ViewPager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1020750);
        }
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof ViewPager) {
                return (ViewPager) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * Ends the current long press from outside the page's touch handling; does nothing when no
     * page is held.
     */
    public void onGestureEnd(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11952239)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11952239);
            return;
        }
        int i = this.pendingIndex;
        if (i >= 0) {
            onLongPressEnd(i, str);
        }
    }

    /**
     * Falls back to an empty list for null. Holders are cleared because their positions no longer
     * match the new list, and with getItemPosition returning POSITION_NONE the pager rebuilds
     * every page.
     */
    public void setMediaList(ArrayList<MediaData> arrayList) {
        Object[] objArr = {arrayList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10448362)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10448362);
            return;
        }
        this.mediaList = arrayList != null ? arrayList : new ArrayList<>();
        this.pageHolders.clear();
        notifyDataSetChanged();
    }

    /**
     * Only affects later long presses and auto-play; a clip already playing keeps playing.
     */
    public void setLocked(boolean z, String str) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10956364)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10956364);
        } else if (this.locked != z) {
            this.locked = z;
        }
    }

    /**
     * Stops only when the player's position matches the page this adapter thinks is playing a
     * clip.
     */
    public void stopPlaying(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11725462)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11725462);
        } else if (this.playing && this.playingIndex >= 0 && this.videoController.getPosition() == this.playingIndex) {
            this.videoController.stop();
        }
    }

    /**
     * Returns true once if the given page was released from a long press within the last second.
     */
    public boolean consumeTouch(int i, String str) {
        Object[] objArr = {new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 39510)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 39510)).booleanValue();
        } else if (this.lastTouchIndex < 0) {
            return false;
        } else {
            // Example: a release at time t, then a check at t+1500 ms on any page clears the
            // record and returns false. A check at t+400 ms on the released page returns true, and
            // a second check then returns false.
            if (System.currentTimeMillis() - this.lastTouchTime > 1000) {
                resetTouch();
                return false;
            } else if (i != this.lastTouchIndex) {
                return false;
            } else {
                resetTouch();
                return true;
            }
        }
    }

    /**
     * Records play state only for selected images; for any other index both branches clear it, so
     * playing never tracks plain video playback.
     */
    private void updatePlayState(int i, boolean z) {
        Object[] objArr = {new Integer(i), new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8264536)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8264536);
        } else if (hasImageAt(i)) {
            this.playing = z;
            this.playingIndex = z ? i : -1;
        } else if (z) {
            this.playing = false;
            this.playingIndex = -1;
        } else if (!z) {
            this.playing = false;
            this.playingIndex = -1;
        }
    }

    /**
     * Starts from an empty list with no page selected, playing or held, then installs the
     * callbacks below on the shared player.
     */
    public MediaPreviewAdapter(@Nullable Context context2) {
        Object[] objArr = {context2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2340794)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2340794);
            return;
        }
        this.enabled = true;
        this.pageHolders = new SparseArray<>();
        this.cacheInfos = new ConcurrentHashMap();
        this.loadingPaths = new HashSet();
        this.selectedIndex = -1;
        this.playingIndex = -1;
        this.playing = false;
        this.pendingIndex = -1;
        this.lastTouchIndex = -1;
        this.lastTouchTime = 0;
        this.locked = false;
        this.pendingPlays = new ConcurrentHashMap();
        this.mediaList = new ArrayList<>();
        this.videoController = VideoPlayerManager.getInstance();
        this.context = context2;
        this.videoController.setListener(new VideoPlayerManager.PlayerCallback() {
            @Override
            public void onCompletion2(int i, FrameLayout frameLayout) {
                MediaPreviewAdapter.this.restoreLayout(frameLayout, i);
                MediaPreviewAdapter.this.updatePlayState(i, false);
            }

            @Override
            public void onError2(int i, FrameLayout frameLayout) {
                MediaPreviewAdapter.this.restoreLayout(frameLayout, i);
                MediaPreviewAdapter.this.updatePlayState(i, false);
            }

            @Override
            public void onRenderStart(int i, FrameLayout frameLayout) {
                // Only motion-clip pages swap to the container when rendering starts; plain videos
                // already did so in onStart.
                if (MediaPreviewAdapter.this.hasImageAt(i)) {
                    MediaPreviewAdapter.this.showContainer(frameLayout);
                }
            }

            @Override
            public void onStart(int i, FrameLayout frameLayout) {
                // Plain videos show the container at once; for clip pages it stays invisible until
                // onRenderStart, so the picture shows until the first frame.
                if (!MediaPreviewAdapter.this.hasImageAt(i)) {
                    MediaPreviewAdapter.this.showContainer(frameLayout);
                } else if (frameLayout != null) {
                    frameLayout.setVisibility(View.INVISIBLE);
                }
                MediaPreviewAdapter.this.updatePlayState(i, true);
                // The index is checked against the list because it may refer to a list replaced by
                // setMediaList.
                if (MediaPreviewAdapter.this.videoListener != null && i < MediaPreviewAdapter.this.mediaList.size()) {
                    MediaData mediaData = MediaPreviewAdapter.this.mediaList.get(i);
                    if (mediaData instanceof VideoData) {
                        MediaPreviewAdapter.this.videoListener.onVideoHide((VideoData) mediaData, i, frameLayout);
                    }
                }
            }

            @Override
            public void onStop(int i, FrameLayout frameLayout) {
                MediaPreviewAdapter.this.restoreLayout(frameLayout, i);
                MediaPreviewAdapter.this.updatePlayState(i, false);
                if (MediaPreviewAdapter.this.videoListener != null && i < MediaPreviewAdapter.this.mediaList.size()) {
                    MediaData mediaData = MediaPreviewAdapter.this.mediaList.get(i);
                    if (mediaData instanceof VideoData) {
                        MediaPreviewAdapter.this.videoListener.onVideoShow((VideoData) mediaData, i, frameLayout);
                    }
                }
            }
        });
    }

    /**
     * Stops the player unconditionally, unlike stopPlaying, which checks the page first.
     */
    public void stopVideo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13754714)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13754714);
        } else {
            this.videoController.stop();
        }
    }

    /**
     * Starts extraction in advance without auto-play. It does nothing when a valid cached clip
     * exists or extraction is already running. Unlike playLivePhoto, it does not check the image's
     * valid flag.
     */
    public void preloadLivePhoto(int i, String str) {
        Object[] objArr = {new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5091474)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5091474);
        } else if (this.enabled) {
            ImageData imageData = getImageData(i);
            if (imageData != null) {
                String imagePath = getImagePath(imageData);
                if (!TextUtils.isEmpty(imagePath)) {
                    FileStamp fileStamp = this.cacheInfos.get(imagePath);
                    if (isCacheValid(imagePath, fileStamp)) {
                        return;
                    }
                    if (fileStamp != null) {
                        this.cacheInfos.remove(imagePath);
                    }
                    if (!isLoading(imagePath)) {
                        prepareLivePhoto(imageData, i, str, false, false);
                    }
                }
            }
        }
    }

    /**
     * Plays a page's clip without a long press; passing false means shouldAutoPlay does not
     * require a held press.
     */
    public void playPreparedVideo(int i, String str) {
        Object[] objArr = {new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 752396)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 752396);
        } else {
            playLivePhoto(i, str, false);
        }
    }

    /**
     * Switching pages drops a long press held on another page and stops the player if it is on a
     * different page.
     */
    public void onPageSelected(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11746683)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11746683);
            return;
        }
        this.selectedIndex = i;
        if (this.pendingIndex != i) {
            this.pendingIndex = -1;
        }
        if (this.videoController.getPosition() != i && this.videoController.getPosition() != -1) {
            this.videoController.stop();
        }
    }

    /**
     * Does not stop playback already running; it only blocks later starts.
     */
    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    /**
     * Views of one instantiated page; view is the page root and is compared by identity in
     * removePageHolder.
     */
    private static class PageHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public FrameLayout container;
        public ImageView playButton;
        public PhotoView photoView;
        public View view;

        public PageHolder(View view2, PhotoView photoView2, ImageView imageView, FrameLayout frameLayout) {
            Object[] objArr = {view2, photoView2, imageView, frameLayout};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12168148)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12168148);
                return;
            }
            this.view = view2;
            this.photoView = photoView2;
            this.playButton = imageView;
            this.container = frameLayout;
        }
    }

    /**
     * A play request waiting for extraction. index is the page, text is a label passed on to
     * loadFromCache, and flag marks a long-press origin for shouldAutoPlay. timestamp is refreshed
     * on every overwrite.
     */
    static class PendingPlay {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean flag;
        public int index;
        public String text;
        public long timestamp;

        public PendingPlay(int i, String str, boolean z) {
            Object[] objArr = {new Integer(i), str, new Byte(z ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4422724)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4422724);
                return;
            }
            this.index = i;
            this.text = str;
            this.flag = z;
            refreshTimestamp();
        }

        public void refreshTimestamp() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1931605)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1931605);
            } else {
                this.timestamp = System.currentTimeMillis();
            }
        }
    }

    /**
     * Extracted clip path plus the source image's modification time and length at extraction; a
     * value of 0 disables that check in isCacheValid.
     */
    static class FileStamp {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String videoPath;
        public long sourceLastModified;
        public long sourceLength;

        public FileStamp(String str, long j, long j2) {
            Object[] objArr = {str, new Long(j), new Long(j2)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16403899)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16403899);
                return;
            }
            this.videoPath = str;
            this.sourceLastModified = j;
            this.sourceLength = j2;
        }
    }

    @Nullable
    private PendingPlay takePendingPlay(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5912614)) {
            return (PendingPlay) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5912614);
        }
        return this.pendingPlays.remove(str);
    }

    /**
     * Drops the queued request for a path; the label is not used.
     */
    private void discardPendingPlay(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7855013)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7855013);
        } else {
            this.pendingPlays.remove(str);
        }
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public ArrayList<MediaData> getMediaList() {
        return this.mediaList;
    }

    @Override
    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 405686)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 405686)).intValue();
        }
        return this.mediaList.size();
    }

    /**
     * Each page object is its inflated root view, as returned by instantiateItem.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        Object[] objArr = {view, obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14312952)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14312952)).booleanValue();
        }
        return view == obj;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup viewGroup, int i) {
        Object[] objArr = {viewGroup, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15609880)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15609880);
        }
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(viewGroup.getContext());
        }
        // Inflated without attaching so that addView below attaches it exactly once.
        View inflate = this.inflater.inflate(com.meituan.android.paladin.a.d(R.layout.ugc_media_preview_container), viewGroup, false);
        PageHolder createPageHolder = createPageHolder(inflate, i);
        if (createPageHolder != null) {
            this.pageHolders.put(i, createPageHolder);
        }
        viewGroup.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup viewGroup, int i, @NonNull Object obj) {
        Object[] objArr = {viewGroup, new Integer(i), obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1666849)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1666849);
            return;
        }
        View view = (View) obj;
        // Stops the player if it is still on the page being destroyed, so it does not keep
        // rendering into a detached container.
        if (this.videoController.getPosition() == i) {
            this.videoController.stop();
        }
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
        if (photoView != null) {
            Picasso.L0(viewGroup.getContext()).b(photoView);
        }
        // The holder is removed before the view is detached, so loadFromCache can no longer target
        // this page.
        removePageHolder(i, view);
        viewGroup.removeView(view);
    }

    @Override
    public int getItemPosition(@NonNull Object obj) {
        // -2 is PagerAdapter.POSITION_NONE, so every notifyDataSetChanged destroys and recreates
        // all pages.
        return -2;
    }

    /**
     * Notified when a VideoData item starts playing (onVideoHide) and when it stops (onVideoShow),
     * with its index and container.
     */
    public interface VideoActionListener {
        void onVideoHide(VideoData videoData, int i, FrameLayout frameLayout);

        void onVideoShow(VideoData videoData, int i, FrameLayout frameLayout);
    }
}
