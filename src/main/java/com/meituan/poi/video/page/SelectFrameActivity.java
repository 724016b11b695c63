/*
 * Lets the user pick a moment in the video of the current upload task for one of its steps.
 * onCreate reads the step index and, if VideoModelHolder holds a model, builds the views, prepares
 * a MediaPlayer on the SurfaceView and loads a frame strip in the background into a horizontal
 * RecyclerView. Scrolling the strip turns the pixel offset into milliseconds at 2000 ms per item
 * width, stores that in seekPosition, updates the time text and seeks the player once it is
 * prepared. Confirm writes seekPosition into the step's status, which the next opening passes to
 * frame extraction and uses as the starting scroll offset. onDestroy releases the player, pending
 * handler callbacks and the frame strip.
 */
package com.meituan.poi.video.page;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.poi.video.manager.VideoUploadManager;
import com.meituan.poi.video.model.VideoUploadTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.io.IOException;
import java.util.List;

import unnamed.FrameBitmap;
import unnamed.FrameExtractor;
import unnamed.ImageListAdapter;
import unnamed.TaskState;
import unnamed.TimeUtils4;
import unnamed.VideoModelHolder;

public class SelectFrameActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6102480394292022076L);
    }

    public RecyclerView recyclerView;
    public ImageListAdapter frameAdapter;
    public SurfaceView surfaceView;
    public View cancelButton;
    public View confirmButton;
    public TextView timeView;
    public TextView titleView;

    public MediaPlayer mediaPlayer;
    public SurfaceHolder surfaceHolder;
    /**
     * Set to true on the main thread once the player has finished preparing; seeks from scrolling,
     * onPause and onResume all wait for it.
     */
    public boolean ready;
    /**
     * Set when a scroll-driven seek is issued; onPrepared skips its own seek while it is true, and
     * onScrolled uses it to drop tiny moves.
     */
    public boolean seeking;

    /**
     * Frame strip shown in the adapter; this activity releases it in onDestroy.
     */
    public FrameBitmap frameStrip;
    /**
     * Pixel width of one strip item, read from resources; every conversion between scroll pixels
     * and milliseconds divides or multiplies by it.
     */
    public float itemWidth;
    public Handler mainHandler;

    /**
     * Index into the model's step list, taken from the "stepIndex" extra and returned as
     * "selectIndex" on confirm.
     */
    public int stepIndex;
    /**
     * Selected time in milliseconds, kept within 0 and the model's getMode() value by onScrolled.
     */
    public int seekPosition;
    public boolean pending;
    /**
     * Checked by the UI-thread callback in loadFrames, which runOnUiThread queues outside
     * mainHandler, so onDestroy's handler cleanup cannot cancel it.
     */
    private boolean destroyed;

    public SelectFrameActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a registered replacement for this method id, the call is
        // dispatched there and the body below is skipped; every method in this class follows the
        // same pattern.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2268544)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2268544);
            return;
        }
        this.ready = false;
        this.seeking = false;
        this.itemWidth = 0.0f;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.stepIndex = 0;
        this.seekPosition = 0;
        this.pending = false;
    }

    /**
     * Returns the step at stepIndex, or null when there is no model, no step list, or the index is
     * at or past the list's end.
     */
    private TaskState getCurrentFrame() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11328542)) {
            return (TaskState) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11328542);
        }
        VideoUploadTask videoModel = VideoModelHolder.getInstance().getVideoModel();
        if (videoModel == null) {
            return null;
        }
        List<TaskState> steps = videoModel.getSteps();
        if (steps == null || this.stepIndex >= steps.size()) {
            return null;
        }
        return steps.get(this.stepIndex);
    }

    private void readIntentExtras() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13408416)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13408416);
            return;
        }
        // With no extra the first step is used.
        this.stepIndex = getIntent().getIntExtra("stepIndex", 0);
        // Result code 1 stays in effect for a cancel or back press; only confirm replaces it.
        setResult(1);
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3062688)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3062688);
            return;
        }
        cancelButton = findViewById(R.id.select_frame_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectFrameActivity.this.finish();
            }
        });
        confirmButton = findViewById(R.id.select_frame_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no step to update, confirm does nothing and the screen stays open.
                TaskState currentFrameOf = SelectFrameActivity.currentFrameOf(SelectFrameActivity.this);
                if (currentFrameOf == null) {
                    return;
                }
                // The step's status receives the chosen time in milliseconds; loadFrames and
                // scrollToCurrentPosition read it back as the starting point on the next opening.
                currentFrameOf.setStatus(SelectFrameActivity.getSeekPosition(SelectFrameActivity.this));
                currentFrameOf.setLabel("");
                Intent intent = new Intent();
                intent.putExtra("selectIndex", SelectFrameActivity.getStepIndex(SelectFrameActivity.this));
                // The result code here is Activity.RESULT_CANCELED (0), set together with the
                // "selectIndex" extra.
                SelectFrameActivity.this.setResult(Activity.RESULT_CANCELED, intent);
                SelectFrameActivity.this.finish();
            }
        });
        timeView = (TextView) findViewById(R.id.select_frame_time);
        titleView = (TextView) findViewById(R.id.select_frame_title);
        TaskState currentFrame = getCurrentFrame();
        if (currentFrame != null) {
            // The title stays unset when there is no current step.
            titleView.setText(currentFrame.getDetail().getTitle());
        }
        this.itemWidth = getResources().getDimension(R.dimen.video_select_frame_item_width);
        this.surfaceView = (SurfaceView) findViewById(R.id.select_frame_video_view);
        this.mediaPlayer = new MediaPlayer();
        try {
            // If setDataSource throws, prepareAsync is skipped, onPrepared never fires and ready
            // stays false, so no seek or pause reaches the player.
            this.mediaPlayer.setDataSource(VideoModelHolder.getInstance().getVideoModel().getFullPath());
            this.mediaPlayer.setLooping(true);
            this.surfaceHolder = this.surfaceView.getHolder();
            this.surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    // The player draws to the surface only after it exists, so the display is
                    // attached here.
                    SelectFrameActivity.getMediaPlayer(SelectFrameActivity.this).setDisplay(surfaceHolder);
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                }
            });
            this.mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The prepared callback is moved onto the main handler so ready and seeking change on the
        // same thread as the scroll listener that reads them.
        this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                SelectFrameActivity.getMainHandler(SelectFrameActivity.this).post(new Runnable() {
                    @Override
                    public void run() {
                        SelectFrameActivity.setReady(SelectFrameActivity.this, true);
                        // Starting and then pausing leaves the player in the paused state, from
                        // which a seek can show a frame without playing.
                        SelectFrameActivity.getMediaPlayer(SelectFrameActivity.this).start();
                        SelectFrameActivity.getMediaPlayer(SelectFrameActivity.this).pause();
                        if (SelectFrameActivity.this.seeking) {
                            return;
                        }
                        // Applies a position chosen by scrolling before preparation finished, or 0
                        // if the user has not scrolled yet.
                        SelectFrameActivity.seekTo(SelectFrameActivity.this, SelectFrameActivity.getSeekPosition(SelectFrameActivity.this));
                    }
                });
            }
        });
        this.recyclerView = (RecyclerView) findViewById(R.id.select_frame_recycler);
        this.frameAdapter = new ImageListAdapter(this);
        this.recyclerView.setAdapter(this.frameAdapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                super.onScrolled(recyclerView, i, i2);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                View findViewByPosition = linearLayoutManager.findViewByPosition(findFirstVisibleItemPosition);
                // Offsets are measured only while item 0 or item 1 is the first visible one;
                // beyond that the position is not updated.
                if (findViewByPosition == null || findFirstVisibleItemPosition > 1) {
                    return;
                }
                // Example: if item 0's left edge is at -50 px, left is 50; if item 1 comes first
                // with a half width of 60 and a left edge at -20, left is 80.
                int left = findFirstVisibleItemPosition == 0 ? -findViewByPosition.getLeft() : findFirstVisibleItemPosition == 1 ? SelectFrameActivity.getFrameAdapter(SelectFrameActivity.this).getHalfWidth() - findViewByPosition.getLeft() : 0;
                // One item width stands for 2000 ms of video
                int width = (int) ((left * 2000) / SelectFrameActivity.getItemWidth(SelectFrameActivity.this));
                int mode = VideoModelHolder.getInstance().getVideoModel().getMode();
                // Example with itemWidth 100: 50 px gives 1000 ms and 80 px gives 1600 ms; a
                // negative value becomes 0 and anything above getMode() is capped there.
                int min = Math.min(Math.max(0, width), mode);
                if (SelectFrameActivity.getSurfaceView(SelectFrameActivity.this) == null) {
                    return;
                }
                // A change of 33 ms or less is ignored while a seek is under way, which avoids
                // reseeking on every small scroll step.
                if (Math.abs(SelectFrameActivity.getSeekPosition(SelectFrameActivity.this) - min) <= 33 && SelectFrameActivity.isSeeking(SelectFrameActivity.this)) {
                    return;
                }
                SelectFrameActivity.setSeekPosition(SelectFrameActivity.this, min);
                // The text shows the chosen time and the total, both formatted from milliseconds,
                // with getMode() as the total.
                SelectFrameActivity.getTimeView(SelectFrameActivity.this).setText(SelectFrameActivity.this.getResources().getString(R.string.poi_video_select_frame_time, TimeUtils4.formatMillis(Math.min(mode, SelectFrameActivity.getSeekPosition(SelectFrameActivity.this))), TimeUtils4.formatMillis(mode)));
                // Before preparation only the stored position and the text change; onPrepared
                // later seeks to that stored position.
                if (SelectFrameActivity.isReady(SelectFrameActivity.this)) {
                    SelectFrameActivity.setSeeking(SelectFrameActivity.this, true);
                    SelectFrameActivity.seekTo(SelectFrameActivity.this, min);
                }
            }
        });
        loadFrames();
    }

    /**
     * Runs frame extraction on VideoUploadManager's executor, then hands the result to the UI
     * thread and later scrolls to the saved position.
     */
    private void loadFrames() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9508243)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9508243);
            return;
        }
        VideoUploadTask videoModel = VideoModelHolder.getInstance().getVideoModel();
        if (videoModel == null) {
            return;
        }
        VideoUploadManager.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                TaskState currentFrameOf = SelectFrameActivity.currentFrameOf(SelectFrameActivity.this);
                if (currentFrameOf == null) {
                    return;
                }
                // Extraction runs off the main thread; the step's stored status is passed along
                // with the video path.
                final FrameBitmap frameBitmap = FrameExtractor.extract(VideoModelHolder.getInstance().getVideoModel().getFullPath(), currentFrameOf.getStatus());
                SelectFrameActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the activity was destroyed while extracting, the bitmap is released
                        // here because onDestroy could not see it.
                        if (SelectFrameActivity.this.destroyed) {
                            if (frameBitmap != null) {
                                frameBitmap.release();
                            }
                            return;
                        }
                        SelectFrameActivity.setFrameData(SelectFrameActivity.this, frameBitmap);
                        SelectFrameActivity.getFrameAdapter(SelectFrameActivity.this).setSingleItem(frameBitmap);
                        // The delay lets the adapter lay out the new item before the list is
                        // scrolled by a pixel offset.
                        SelectFrameActivity.getMainHandler(SelectFrameActivity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SelectFrameActivity.scrollToCurrentFrame(SelectFrameActivity.this);
                            }
                        }, 500L);
                    }
                });
            }
        });
    }

    /**
     * Converts the step's saved time back into pixels, the inverse of onScrolled: a status of 3000
     * ms with itemWidth 100 scrolls 150 px; a negative result scrolls 0.
     */
    private void scrollToCurrentPosition() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4860629)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4860629);
            return;
        }
        TaskState currentFrame = getCurrentFrame();
        if (currentFrame == null) {
            return;
        }
        // The scroll fires onScrolled, which stores the matching seekPosition and seeks the player
        // if ready.
        this.recyclerView.scrollBy((int) Math.max((currentFrame.getStatus() * this.itemWidth) / 2000.0f, 0.0f), 0);
    }

    private void seekPlayerTo(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9029108)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9029108);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.mediaPlayer.seekTo(i, 3);
        } else {
            this.mediaPlayer.seekTo(i);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 844194)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 844194);
            return;
        }
        super.onCreate(bundle);
        setContentView(a.d(R.layout.activity_select_frame));
        readIntentExtras();
        // Without a model there is nothing to show, so the screen closes before any view or player
        // is created.
        if (VideoModelHolder.getInstance().getVideoModel() == null) {
            finish();
            return;
        }
        initViews();
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3604320)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3604320);
            return;
        }
        this.destroyed = true;
        // Drops the pending onPrepared runnable and the delayed scroll, which would otherwise
        // touch the released player or views.
        this.mainHandler.removeCallbacksAndMessages(null);
        FrameBitmap frameBitmap = this.frameStrip;
        if (frameBitmap != null) {
            frameBitmap.release();
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            // Cleared so that later lifecycle calls such as onPause, which null-checks the player,
            // skip it.
            this.mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14931907)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14931907);
            return;
        }
        super.onPause();
        MediaPlayer mediaPlayer = this.mediaPlayer;
        // Calling pause before preparation finishes would be an invalid-state call, so it waits
        // for ready.
        if (mediaPlayer == null || !this.ready) {
            return;
        }
        mediaPlayer.pause();
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2387584)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2387584);
            return;
        }
        super.onResume();
        // Seeks again to the stored position so the surface shows the chosen frame after returning
        // to the screen.
        if (this.ready) {
            seekPlayerTo(this.seekPosition);
        }
    }

    /**
     * Static accessors through which the anonymous listeners above read and write this activity's
     * fields.
     */
    public static int getSeekPosition(SelectFrameActivity selectFrameActivity) {
        return selectFrameActivity.seekPosition;
    }

    public static SurfaceView getSurfaceView(SelectFrameActivity selectFrameActivity) {
        return selectFrameActivity.surfaceView;
    }

    /**
     * Returns the value it stored, as do the other setters below.
     */
    public static int setSeekPosition(SelectFrameActivity selectFrameActivity, int i) {
        selectFrameActivity.seekPosition = i;
        return i;
    }

    public static TextView getTimeView(SelectFrameActivity selectFrameActivity) {
        return selectFrameActivity.timeView;
    }

    public static FrameBitmap setFrameData(SelectFrameActivity selectFrameActivity, FrameBitmap frameBitmap) {
        selectFrameActivity.frameStrip = frameBitmap;
        return frameBitmap;
    }

    public static void scrollToCurrentFrame(SelectFrameActivity selectFrameActivity) {
        selectFrameActivity.scrollToCurrentPosition();
    }

    public static TaskState currentFrameOf(SelectFrameActivity selectFrameActivity) {
        return selectFrameActivity.getCurrentFrame();
    }

    public static int getStepIndex(SelectFrameActivity selectFrameActivity) {
        return selectFrameActivity.stepIndex;
    }

    public static MediaPlayer getMediaPlayer(SelectFrameActivity selectFrameActivity) {
        return selectFrameActivity.mediaPlayer;
    }

    public static boolean isReady(SelectFrameActivity selectFrameActivity) {
        return selectFrameActivity.ready;
    }

    public static boolean setReady(SelectFrameActivity selectFrameActivity, boolean z) {
        selectFrameActivity.ready = z;
        return z;
    }

    public static boolean isSeeking(SelectFrameActivity selectFrameActivity) {
        return selectFrameActivity.seeking;
    }

    public static boolean setSeeking(SelectFrameActivity selectFrameActivity, boolean z) {
        selectFrameActivity.seeking = z;
        return z;
    }

    public static void seekTo(SelectFrameActivity selectFrameActivity, int i) {
        selectFrameActivity.seekPlayerTo(i);
    }

    public static Handler getMainHandler(SelectFrameActivity selectFrameActivity) {
        return selectFrameActivity.mainHandler;
    }

    public static ImageListAdapter getFrameAdapter(SelectFrameActivity selectFrameActivity) {
        return selectFrameActivity.frameAdapter;
    }

    public static float getItemWidth(SelectFrameActivity selectFrameActivity) {
        return selectFrameActivity.itemWidth;
    }
}
