/*
 * Plays a frame-by-frame animation on an ImageView from a typed array of drawable ids.
 * FrameAnimator holds the array id, frame rate and looping flag. attachTo resolves the ids into a
 * FrameTask, whose Runnable reposts itself on a Handler every 1000/fps ms. Each tick decodes the
 * next frame into one reused bitmap, falling back to setImageResource if decoding fails. The loop
 * ends when stop is called, when the view is gone, or after the last frame when not looping. Ticks
 * run on the Looper of the thread that built the FrameTask.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.SoftReference;

public class FrameAnimator {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int arrayResId;
    public Context context;
    public int fps;
    public boolean looping;

    public interface AnimationListener {
        void onAnimationEnd();
    }

    static {
        com.meituan.android.paladin.a.c(4747808610231764087L);
    }

    public FrameAnimator(Context context, int i, int i2) {
        Object[] objArr = {context, Integer.valueOf(i), Integer.valueOf(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11468150)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11468150);
            return;
        }
        this.fps = 58;
        this.context = context;
        setParams(i, i2);
    }

    /**
     * Reads each array entry as a resource id, and entries that are not resources become 0. The
     * TypedArray is recycled before returning, so only the copied int[] survives.
     */
    private int[] loadFrameIds(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3294475)) {
            return (int[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3294475);
        }
        TypedArray obtainTypedArray = this.context.getResources().obtainTypedArray(i);
        int length = obtainTypedArray.length();
        int[] iArr = new int[obtainTypedArray.length()];
        for (int i2 = 0; i2 < length; i2++) {
            iArr[i2] = obtainTypedArray.getResourceId(i2, 0);
        }
        obtainTypedArray.recycle();
        return iArr;
    }

    /**
     * Affects only tasks created by later attachTo calls, because each FrameTask fixes its ids and
     * interval when built.
     */
    public void setParams(int i, int i2) {
        this.arrayResId = i;
        this.fps = i2;
    }

    public FrameTask attachTo(ImageView imageView) {
        Object[] objArr = {imageView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 887528)) {
            return (FrameTask) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 887528);
        }
        return new FrameTask(imageView, loadFrameIds(this.arrayResId), this.fps);
    }

    /**
     * Every tick reads this flag, so changing it also affects a task that is already running.
     */
    public void setLooping(boolean z) {
        this.looping = z;
    }

    /**
     * Holds one running animation. running is what the caller asked for, and scheduled says
     * whether a tick is queued. Keeping both lets start avoid posting a second loop.
     */
    public class FrameTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        public BitmapFactory.Options decodeOptions;
        public int[] frameIds;
        /**
         * -1 means no frame shown yet, so the first advanceFrameIndex moves it to 0.
         */
        public int frameIndex;
        public Handler handler;
        public AnimationListener listener;
        public int intervalMs;
        /**
         * Decode target for every frame. It becomes null after the first failed decode, and from
         * then on frames are set only by resource id.
         */
        public Bitmap reusableBitmap;
        public boolean running;
        public boolean scheduled;
        /**
         * Held softly so the task does not keep the view alive; once the reference is cleared, the
         * next tick ends the animation.
         */
        public SoftReference<ImageView> viewRef;
        public Runnable tick;

        public FrameTask(ImageView imageView, int[] iArr, int i) {
            Object[] objArr = {FrameAnimator.this, imageView, iArr, Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect = FrameTask.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16525544)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16525544);
                return;
            }
            this.handler = new Handler();
            this.frameIds = iArr;
            this.frameIndex = -1;
            this.viewRef = new SoftReference<>(imageView);
            this.running = false;
            this.scheduled = false;
            // This is integer division: 58 fps gives 1000/58 = 17 ms. An fps above 1000 gives 0
            // ms, and fps 0 throws ArithmeticException.
            this.intervalMs = 1000 / i;
            // Shows the first frame at once and copies its width, height and config into the
            // reusable bitmap, so all frames are expected to match it. This needs at least one id
            // and a BitmapDrawable result.
            imageView.setImageResource(iArr[0]);
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            this.reusableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            BitmapFactory.Options options = new BitmapFactory.Options();
            this.decodeOptions = options;
            // With inBitmap and inMutable set, BitmapFactory can decode each frame into the same
            // buffer instead of allocating; inSampleSize 1 keeps full resolution.
            options.inBitmap = this.reusableBitmap;
            options.inMutable = true;
            options.inSampleSize = 1;
        }

        /**
         * Returns the resource id, not the index, and wraps past the end: with 3 frames the index
         * runs -1, 0, 1, 2, 0.
         */
        private int advanceFrameIndex() {
            int i = this.frameIndex + 1;
            this.frameIndex = i;
            int[] iArr = this.frameIds;
            if (i >= iArr.length) {
                this.frameIndex = 0;
            }
            return this.frameIds[this.frameIndex];
        }

        public synchronized void start() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = FrameTask.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10777151)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10777151);
                return;
            }
            this.running = true;
            // If a tick is already queued, setting running is enough. Otherwise a new Runnable is
            // built and posted without delay.
            if (!this.scheduled) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        ImageView imageView = FrameTask.this.viewRef.get();
                        // Example with 3 frames and no looping: ticks show indices 0, 1 and 2. The
                        // fourth tick sees index 2 == length − 1 and takes the end branch.
                        if (!FrameTask.this.running || imageView == null || (!FrameAnimator.this.looping && FrameTask.this.frameIndex == FrameTask.this.frameIds.length - 1)) {
                            FrameTask.this.scheduled = false;
                            // Resetting the index lets a later start replay from the first frame.
                            // This branch is the only place the listener is called.
                            FrameTask.this.frameIndex = -1;
                            if (FrameTask.this.listener != null) {
                                FrameTask.this.listener.onAnimationEnd();
                            }
                        } else {
                            FrameTask.this.scheduled = true;
                            // The next tick is queued before this frame is decoded, so decode time
                            // is not added to the interval.
                            FrameTask.this.handler.postDelayed(this, FrameTask.this.intervalMs);
                            // A hidden view keeps the loop alive but does not advance, so the
                            // animation holds its current frame until the view is shown again.
                            if (imageView.isShown()) {
                                int frameId = FrameTask.this.advanceFrameIndex();
                                if (FrameTask.this.reusableBitmap != null) {
                                    Bitmap bitmap = null;
                                    try {
                                        bitmap = BitmapFactory.decodeResource(imageView.getResources(), frameId, FrameTask.this.decodeOptions);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // A null result or an exception both land below. The frame is
                                    // then set by id, and the reusable bitmap is recycled and
                                    // dropped for good.
                                    if (bitmap != null) {
                                        imageView.setImageBitmap(bitmap);
                                        return;
                                    }
                                    imageView.setImageResource(frameId);
                                    FrameTask.this.reusableBitmap.recycle();
                                    FrameTask.this.reusableBitmap = null;
                                    return;
                                }
                                imageView.setImageResource(frameId);
                            }
                        }
                    }
                };
                this.tick = runnable;
                // Marked before posting so that a second start before the first tick runs finds
                // scheduled already true.
                this.scheduled = true;
                this.handler.post(runnable);
            }
        }

        public synchronized void stop() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = FrameTask.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11447055)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11447055);
                return;
            }
            // Resets state the same way the end branch does, but also removes the queued tick, so
            // no end callback comes from it.
            this.running = false;
            this.scheduled = false;
            this.frameIndex = -1;
            if (!(this.handler == null || this.tick == null)) {
                this.handler.removeCallbacks(this.tick);
                this.tick = null;
            }
        }

        public void setListener(AnimationListener animationListener) {
            this.listener = animationListener;
        }
    }
}
