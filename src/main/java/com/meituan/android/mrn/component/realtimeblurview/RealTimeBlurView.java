/*
 * Blurs the pixels of the first TextureView found under a chosen view and paints the result into
 * this view's own surface from a background scheduled thread. The blurred view id picks the
 * subtree to search. Surface callbacks, pause/resume and the frame time decide when draw() runs:
 * once right away, and also at a fixed delay while the frame time is positive. Each frame copies
 * the TextureView bitmap, crops it to this view's position, shrinks it, blurs it with
 * RenderScript, scales it back up on the locked canvas and tints it with the overlay color.
 */
package com.meituan.android.mrn.component.realtimeblurview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.meituan.android.paladin.Paladin;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/*
 * SurfaceView是一个有自己Surface的视图，它允许其他线程绘制。
 *
 * 该类主要将TextureView上的内容做模糊处理，然后绘制到SurfaceView上。
 */
public class RealTimeBlurView extends SurfaceView implements SurfaceHolder.Callback {
    static {
        Paladin.record(2386024876795644206L);
    }

    public static final String TAG = "RealTimeBlurView";
    public RenderScript renderScript;
    public ScriptIntrinsicBlur blurScript;
    public Bitmap blurBmp;
    public int frameTime;
    public int overlayColor;
    public View blurredView;
    public TextureView liveTextureView;
    public SurfaceHolder holder;
    public Canvas resultCanvas;

    /**
     * Set and cleared by the surface callbacks and read by draw() on the executor thread; draw()
     * skips locking the canvas while it is false.
     */
    public AtomicBoolean surfaceCreated = new AtomicBoolean(false);
    /**
     * Set in draw()'s finally block, so the ready event goes to JS at most once per view, after
     * the first attempt that reaches the surface.
     */
    public boolean firstBlurCompleted = false;

    // Downsample factor. Must be an integer >= 1.
    public int downsampleFactor;
    public ReactContext reactContext;
    /**
     * Submitted to the executor both as a one-shot run and as the periodic run.
     */
    public Runnable textureViewBlurRunnable = new Runnable() {
        @Override
        public void run() {
            RealTimeBlurView.this.draw();
        }
    };
    public ScheduledExecutorService scheduledExecutorService = Jarvis.newSingleThreadScheduledExecutor(
            "BlurViewThread");
    /**
     * Handle of the periodic run; null when none is scheduled, which surfaceCreated() checks so it
     * does not start a second one.
     */
    public ScheduledFuture<?> scheduledFuture;

    public RealTimeBlurView(ThemedReactContext reactContext) {
        this(reactContext, null);
    }

    public RealTimeBlurView(ThemedReactContext reactContext, AttributeSet attrs) {
        super(reactContext, attrs);
        this.reactContext = reactContext;
        // RenderScript is created once here and released in destroy(); draw() returns early once
        // it is null.
        initializeRenderScript(reactContext);
        setBackgroundColor(Color.TRANSPARENT);
        holder = getHolder();
        holder.addCallback(this);
        // A translucent format lets the transparent parts of the surface show what lies behind it.
        holder.setFormat(PixelFormat.TRANSLUCENT);
    }

    @SuppressLint("NewApi")
    private void initializeRenderScript(Context context) {
        if (renderScript != null) {
            return;
        }
        renderScript = RenderScript.create(context);
        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
    }

    /**
     * Looks the id up from the root view, falling back to the content frame when the id is not
     * found, then searches that subtree for a TextureView. NO_ID leaves both fields unchanged.
     */
    public void setBlurredViewId(int viewId) {
        if (viewId != View.NO_ID) {
            View rootView = getRootView();
            if (rootView != null) {
                blurredView = rootView.findViewById(viewId);
                if (blurredView == null) {
                    blurredView = rootView.findViewById(android.R.id.content);
                }
            }
            liveTextureView = traverseView(blurredView);
        }
    }

    /**
     * A new value cancels the current periodic run and, if positive, starts another one. For
     * example, 40 runs draw() 40 ms after each run ends, while 0 or less stops periodic drawing.
     */
    public void setFrameTime(int frameTime) {
        if (this.frameTime != frameTime) {
            this.frameTime = frameTime;
            ensurePause(false);
            if (this.frameTime > 0) {
                scheduledFuture = scheduledExecutorService.scheduleWithFixedDelay(textureViewBlurRunnable,
                        this.frameTime, this.frameTime, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Each side of the blurred bitmap becomes size / factor + 1. For example, 300 px with factor 4
     * gives 76.
     */
    public void setDownsampleFactor(int downsampleFactor) {
        if (downsampleFactor <= 0) {
            throw new IllegalArgumentException("Downsample factor must be greater than 0.");
        }
        if (this.downsampleFactor != downsampleFactor) {
            this.downsampleFactor = downsampleFactor;
        }
    }

    /**
     * Drawn over the blurred image on every frame with the canvas's default blending, so a partly
     * transparent color tints the image.
     */
    public void setOverlayColor(int overlayColor) {
        if (this.overlayColor != overlayColor) {
            this.overlayColor = overlayColor;
        }
    }

    /**
     * ScriptIntrinsicBlur accepts radii above 0 and up to 25, and setRadius throws for other
     * values. The radius applies to the downsampled bitmap, so its visible size grows with the
     * downsample factor.
     */
    @SuppressLint("NewApi")
    public void setBlurRadius(int blurRadius) {
        blurScript.setRadius(blurRadius);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        FLog.i(TAG, "onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Once the executor is shut down it rejects new tasks, so resume() must not be called after
     * this.
     */
    public void destroy() {
        FLog.i(TAG, "destroy");
        holder.removeCallback(this);
        ensurePause(false);
        scheduledExecutorService.shutdown();
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Cleared again in surfaceDestroyed(), so draw() only locks the canvas between the two
        // callbacks.
        surfaceCreated.set(true);
        // hidden until a TextureView is found
        if (liveTextureView == null) {
            setVisibility(View.INVISIBLE);
        }
        FLog.i(TAG, "surfaceCreated");
        if (scheduledFuture == null && frameTime > 0) {
            scheduledFuture = scheduledExecutorService.scheduleWithFixedDelay(textureViewBlurRunnable, frameTime,
                    frameTime, TimeUnit.MILLISECONDS);
        }
        // This immediate draw means the first frame does not wait a full frame time, and it still
        // runs when the frame time is 0.
        scheduledExecutorService.execute(textureViewBlurRunnable);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        FLog.i(TAG, "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before cancelling, so a run that is already queued skips lockCanvas.
        surfaceCreated.set(false);
        ensurePause(false);
        FLog.i(TAG, "surfaceDestroyed");
    }

    /**
     * The flag is passed as mayInterruptIfRunning. Every caller passes false, so a draw in
     * progress is allowed to finish.
     */
    private void ensurePause(boolean isSoon) {
        if (scheduledFuture != null) {
            scheduledFuture.cancel(isSoon);
            scheduledFuture = null;
        }
    }

    /**
     * Returns without painting when RenderScript is gone, no blurred view is set, the view has no
     * size, no TextureView exists or the surface is not ready.
     */
    private void draw() {
        if (this.renderScript == null || blurredView == null) {
            return;
        }
        final int width = this.getWidth();
        final int height = this.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // 查找指定的TextureView, 这里只查一次
        if (liveTextureView == null) {
            liveTextureView = traverseView(blurredView);
            if (liveTextureView == null) {
                return;
            }
            // Visibility is changed on the UI thread through post, because this method runs on the
            // executor thread.
            post(new Runnable() {
                @Override
                public void run() {
                    if (getVisibility() == View.INVISIBLE) {
                        setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        if (!surfaceCreated.get()) {
            FLog.e(TAG, "surface not created");
            return;
        }
        try {
            FLog.e(TAG, "lockCanvas");
            resultCanvas = holder.lockCanvas();
            if (resultCanvas == null) {
                return;
            } else {
                // The +1 keeps each side at least 1 even when the factor exceeds the view size.
                // For example, width 3 with factor 4 gives 1.
                int scaledWidth = width / downsampleFactor + 1;
                int scaledHeight = height / downsampleFactor + 1;
                // The rect starts at 0,0. It stays there when blurredView is not a ViewGroup or
                // when the offset call throws because this view is not its descendant.
                Rect mViewRect = new Rect();
                // 计算当前View在blurredView中的位置
                if (this.blurredView instanceof ViewGroup) {
                    try {
                        ((ViewGroup) blurredView).offsetDescendantRectToMyCoords(RealTimeBlurView.this, mViewRect);
                    } catch (IllegalArgumentException e) {
                        FLog.e(TAG, e.getMessage());
                    }
                }
                blurBmp = liveTextureView.getBitmap();
                if (blurBmp == null) {
                    FLog.e(TAG, "getBitmap from TextureView fail");
                    return;
                }
                final Matrix matrix = new Matrix();
                matrix.setScale(scaledWidth / (float) width, scaledHeight / (float) height);
                // save 模糊区域内容
                blurBmp = Bitmap.createBitmap(blurBmp, mViewRect.left, mViewRect.top, width, height, matrix, false);

                // Both allocations take their size from the small bitmap, so the blur runs at the
                // reduced resolution.
                Allocation input = Allocation.createFromBitmap(renderScript, blurBmp,
                        Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                Allocation output = Allocation.createTyped(renderScript, input.getType());
                try {
                    input.copyFrom(blurBmp);
                    blurScript.setInput(input);
                    blurScript.forEach(output);
                    output.copyTo(blurBmp);
                } catch (Exception e) {
                    FLog.e(TAG, "ScriptIntrinsicBlur fail: " + e.getMessage());
                }
                // Undoes the downscale, for example 300/76 horizontally, so the small bitmap fills
                // the whole surface.
                resultCanvas.scale((float) width / (float) scaledWidth, (float) height / scaledHeight);
                resultCanvas.drawBitmap(blurBmp, 0, 0, null);
                resultCanvas.drawColor(overlayColor);
            }
        } catch (Exception e) {
            FLog.e(TAG, e.getMessage());
        } finally {
            FLog.e(TAG, "unlockCanvasAndPost");
            if (resultCanvas != null) {
                holder.unlockCanvasAndPost(resultCanvas);
            }
            // The finally block also runs when lockCanvas returned null or getBitmap failed, so
            // the ready event can be sent before any frame is painted.
            if (!firstBlurCompleted) {
                // send event after blur once
                WritableMap params = Arguments.createMap();
                params.putBoolean("ready", true);
                sendMessageToJS(RealTimeBlurViewEventType.BLUR_READY, params);
                firstBlurCompleted = true;
            }
            resultCanvas = null;
            // 内存及时释放
            if (blurBmp != null) {
                // Both bitmaps made in each frame are discarded. The TextureView copy was already
                // replaced by the crop, and this recycles the crop.
                blurBmp.recycle();
                blurBmp = null;
            }
        }
    }

    /**
     * Depth-first, visiting children in index order. It returns the view itself if it is a
     * TextureView, otherwise the first match found, or null.
     */
    private TextureView traverseView(View view) {
        // 深度优先遍历布局层级
        if (view == null) {
            return null;
        }
        if (view instanceof TextureView) {
            return (TextureView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextureView liveT = traverseView(((ViewGroup) view).getChildAt(i));
                if (liveT != null) {
                    return liveT;
                }
            }
        }
        return null;
    }

    /**
     * Only the periodic run is cancelled; an already queued one-shot draw still runs.
     */
    public void pause() {
        ensurePause(false);
    }

    /**
     * Restarts periodic drawing for a positive frame time and always queues one immediate draw.
     */
    public void resume() {
        ensurePause(false);
        if (frameTime > 0) {
            scheduledFuture = scheduledExecutorService.scheduleWithFixedDelay(textureViewBlurRunnable, frameTime,
                    frameTime, TimeUnit.MILLISECONDS);
        }
        scheduledExecutorService.execute(textureViewBlurRunnable);
    }

    /**
     * The event is dispatched through the UI manager's event dispatcher with this view's id. Any
     * failure, such as the module being absent, is only logged.
     */
    public void sendMessageToJS(RealTimeBlurViewEventType type, WritableMap event) {
        try {
            reactContext.getNativeModule(UIManagerModule.class)
                    .getEventDispatcher()
                    .dispatchEvent(RealTimeBlurViewEvent.obtain(getId(), type, event));
        } catch (Exception e) {
            FLog.e(TAG, e.getMessage());
        }
    }
}
