/*
 * Shows CPU, memory and FPS samples as a draggable floating overlay chart drawn on a SurfaceView,
 * which is added to the WindowManager once overlay permission is present. Sample callbacks post
 * each value as a message to a dedicated renderer HandlerThread, whose handler appends it to the
 * matching RealTimeData series. A self-rescheduling draw message on that thread repaints the
 * selected series, its guide lines and a text summary of all three about once a second. Touches on
 * the main thread drag the window, cycle the charted series on a single tap and toggle double size
 * on a double tap, while lifecycle callbacks detach the overlay in the background and destroy
 * stops the thread.
 */
package com.meituan.metrics.realtime_monitor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Keep;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.meituan.metrics.Metrics;
import com.meituan.metrics.lifecycle.LifecycleListener;
import com.meituan.metrics.lifecycle.LifecycleManager;
import com.meituan.metrics.sampler.MetricsSampleListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DecimalFormat;
import java.util.ListIterator;

/**
 * Every method in this class, including the anonymous gesture listener and handler, first asks
 * PatchProxy.isSupport; when it returns true the call goes to accessDispatch and the rest of the
 * body is skipped, so the behaviour described below applies only when that check is false.
 */
@Keep
public class MetricsRealTimeMonitor implements View.OnTouchListener, LifecycleListener, MetricsSampleListener {
    /**
     * Number of samples the chart has room for: renderBuffer holds 60 line segments of four floats
     * each.
     */
    public static final int MAX_VALUE_LENGTH = 60;
    /**
     * Matches the three horizontal guide lines draw() places at a quarter, half and three quarters
     * of the canvas height.
     */
    public static final int GUIDES_LINE_COUNT = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Message what codes for the renderer handler: 0 to 2 carry a sample for one series, and PAINT
     * (3) is the redraw tick; the handler and the senders use the same values as literals.
     */
    private static final int REALTIME_CPU = 0;
    private static final int REALTIME_MEM = 1;
    private static final int REALTIME_FPS = 2;
    /**
     * Delay in milliseconds between redraw ticks, the same value used when message 3 reschedules
     * itself.
     */
    private static final int RENDER_INTERVAL = 1000;
    private static final int PAINT = 3;
    /**
     * At most one fractional digit and no trailing zero, so 12.34 prints as 12.3 and 12.0 as 12.
     */
    private static final DecimalFormat NUMBER_FORMAT = new DecimalFormat("#.#");
    /**
     * One line shader per series, indexed like realTimeData and chosen by selectedDataIndex when
     * drawing.
     */
    private Shader[] realTimeLineShaders;
    /**
     * Index into realTimeData of the series whose line is charted and whose summary row is
     * highlighted; written by single taps on the main thread and read by draw() on the renderer
     * thread.
     */
    private int selectedDataIndex;
    private GestureDetector gestureDetector;
    /**
     * Surface size fixed in the constructor; all chart coordinates use it, even after a double tap
     * resizes the window, because the holder's fixed size does not change.
     */
    private Point initialCanvasSize;
    /**
     * Window position and raw touch point captured on touch down, used as the anchor for every
     * following move.
     */
    private int lastPosX;
    private int lastPosY;
    private float lastDownX;
    private float lastDownY;
    private Drawable selectedBg;
    private Paint highLightBg;
    private Paint guidesLinePaint;
    private Paint guidesNumberPaint;
    private GestureDetector.OnGestureListener simpleOnGestureListener;
    private Context context;
    private WindowManager wm;
    private View floatView;
    private WindowManager.LayoutParams floatParams;
    private SurfaceHolder surfaceHolder;
    private Paint textPaint;
    private Paint linePaint;
    private RealTimeData cpuData;
    private RealTimeData memData;
    private RealTimeData fpsData;
    /**
     * Point pairs for Canvas.drawLines, as x0, y0, x1, y1 per segment; x values are set once in
     * initRenderData and y values are rewritten on every draw.
     */
    private float[] renderBuffer;
    private RealTimeData[] realTimeData;
    private Handler mainHandler;
    private HandlerThread monitorRendererThread;
    /**
     * Handler on monitorRendererThread; while it is null the sample and lifecycle callbacks do
     * nothing.
     */
    private Handler rendererHandler;

    /**
     * Builds the three series and the overlay views, then calls start() only when a WindowManager
     * is available and the app may draw overlays; on either failure it returns early, leaving
     * floatView and rendererHandler null so the callbacks stay inert.
     */
    public MetricsRealTimeMonitor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "30d19143b541146f27e51b144a9b3851", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "30d19143b541146f27e51b144a9b3851");
            return;
        }
        this.selectedDataIndex = 0;
        // Gesture callbacks run on the main thread, fed by the detector in onTouch before any drag
        // handling.
        this.simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // False while the window has its original size; flipped by every double tap.
            public boolean reversed;

            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {
                boolean toggled = true;
                Object[] args = {motionEvent};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "6c713a9c94d5788c9274e30e5c550d35", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "6c713a9c94d5788c9274e30e5c550d35")).booleanValue();
                }
                // Doubling also sets x to 0, while halving leaves the position as it is; a 540 by
                // 216 window becomes 1080 by 432 and then back.
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) MetricsRealTimeMonitor.this.floatView.getLayoutParams();
                if (this.reversed) {
                    layoutParams.width /= 2;
                    layoutParams.height /= 2;
                } else {
                    layoutParams.width *= 2;
                    layoutParams.height *= 2;
                    layoutParams.x = 0;
                }
                if (this.reversed) {
                    toggled = false;
                }
                this.reversed = toggled;
                // The surface keeps its fixed size, so the same drawing is scaled to the new
                // window size rather than redrawn with larger coordinates.
                MetricsRealTimeMonitor.this.wm.updateViewLayout(MetricsRealTimeMonitor.this.floatView, layoutParams);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                Object[] args = {motionEvent};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "8d2bbd2dd02cbb9454b7f567e98ebceb", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "8d2bbd2dd02cbb9454b7f567e98ebceb")).booleanValue();
                }
                // Cycles CPU, MEM, FPS and back to CPU, then sends an immediate redraw so the
                // change shows without waiting for the next tick.
                MetricsRealTimeMonitor.this.selectedDataIndex = (MetricsRealTimeMonitor.this.selectedDataIndex + 1) % MetricsRealTimeMonitor.this.realTimeData.length;
                MetricsRealTimeMonitor.this.rendererHandler.sendEmptyMessage(3);
                return true;
            }
        };
        this.context = Metrics.getInstance().getContext();
        this.selectedBg = new ColorDrawable(-218959360);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.cpuData = new RealTimeData("%", 100.0d, "CPU");
        this.memData = new RealTimeData("M", -1.0d, "MEM");
        this.fpsData = new RealTimeData("", 60.0d, "FPS");
        // The order here sets the single-tap cycle order and the order of the summary rows.
        this.realTimeData = new RealTimeData[]{this.cpuData, this.memData, this.fpsData};
        this.realTimeLineShaders = new Shader[this.realTimeData.length];
        // 240 floats are MAX_VALUE_LENGTH (60) segments times four floats.
        this.renderBuffer = new float[240];
        Context context = Metrics.getInstance().getContext();
        RelativeLayout relativeLayout = new RelativeLayout(context);
        this.wm = (WindowManager) context.getSystemService("window");
        if (this.wm == null) {
            new IllegalStateException("get WindowManager service failed").printStackTrace();
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Half the screen width with a 5:2 aspect ratio: a 1080-pixel-wide screen gives 540 by
        // 216, placed at x = 270, y = 0.
        int width = displayMetrics.widthPixels / 2;
        int height = (width * 2) / 5;
        this.floatParams = new WindowManager.LayoutParams(width, height, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 2038 : 2003, 552, -3);
        this.floatParams.gravity = 51;
        this.floatParams.x = width / 2;
        this.floatParams.y = 0;
        SurfaceView surfaceView = new SurfaceView(context);
        relativeLayout.addView(surfaceView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // From Android M, drawing over other apps needs a user grant; without it a toast asks the
        // user to enable the overlay permission, the settings page for this package opens, and
        // construction ends without calling start().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            Toast.makeText(context, "请先打开悬浮窗权限", Toast.LENGTH_LONG).show();
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName()));
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // the flag lets the call work whatever kind of context Metrics supplies.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        // The listener sits on the root layout, so a touch anywhere on the overlay can drag or tap
        // it.
        relativeLayout.setOnTouchListener(this);
        this.floatView = relativeLayout;
        this.surfaceHolder = surfaceView.getHolder();
        this.surfaceHolder.setFormat(-3);
        // Fixing the surface at the initial size keeps drawing coordinates stable when a double
        // tap resizes the window.
        this.surfaceHolder.setFixedSize(width, height);
        this.initialCanvasSize = new Point(width, height);
        start();
    }

    /**
     * Attaches the overlay, prepares paints and x coordinates, then starts the renderer and
     * registers for lifecycle events; initRenderData must run before startRenderer because the
     * first draw tick, 100 ms later on the renderer thread, reads renderBuffer and the paints. Any
     * exception is reported through Metrics and rethrown, so a failing addView leaves the renderer
     * unstarted.
     */
    public void start() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3a6b958ff4e7f3f9f9ca7dd2941f4ee7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3a6b958ff4e7f3f9f9ca7dd2941f4ee7");
            return;
        }
        try {
            this.wm.addView(this.floatView, this.floatParams);
            initRenderData(this.initialCanvasSize.x);
            startRenderer();
            LifecycleManager.getInstance().register(this);
        } catch (Exception e) {
            Metrics.reportException(e, 1, null, false);
            throw e;
        }
    }

    /**
     * Acts only while rendererHandler is set, so a second call does nothing; clearing it turns
     * later sample, background and foreground callbacks into no-ops.
     */
    @Override
    public void destroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0e2ed901d20bc73b9d638cd09bb6a681", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0e2ed901d20bc73b9d638cd09bb6a681");
        } else if (this.rendererHandler != null) {
            // interrupting does not stop a looper, so quit it instead
            this.monitorRendererThread.quit();
            this.rendererHandler = null;
            this.monitorRendererThread = null;
            // After onBackground the view has no parent, so it is left in place and floatView
            // keeps its reference.
            if (this.floatView != null && this.floatView.getParent() != null) {
                this.wm.removeViewImmediate(this.floatView);
                this.floatView = null;
            }
        }
    }

    /**
     * Taps and double taps go to the gesture detector first; anything it does not consume is
     * handled as a drag of the window.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Object[] args = {view, motionEvent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7477dd6f481b17a9d959bb30428a37c6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "7477dd6f481b17a9d959bb30428a37c6")).booleanValue();
        }
        // Created on first touch using the context taken in the constructor.
        if (this.gestureDetector == null) {
            this.gestureDetector = new GestureDetector(this.context, this.simpleOnGestureListener);
        }
        if (this.gestureDetector.onTouchEvent(motionEvent)) {
            return true;
        }
        int action = motionEvent.getAction();
        float rawX = motionEvent.getRawX();
        float rawY = motionEvent.getRawY();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
        // Action 0 (down) records where the finger and window started; action 2 (move) places the
        // window at its start position plus the finger's travel, so window x 270, down at raw x
        // 300 and move to raw x 350 give x = 320.
        if (action == 0) {
            this.lastDownX = rawX;
            this.lastDownY = rawY;
            this.lastPosX = layoutParams.x;
            this.lastPosY = layoutParams.y;
        } else if (action == 2) {
            layoutParams.x = (int) ((this.lastPosX + rawX) - this.lastDownX);
            layoutParams.y = (int) ((this.lastPosY + rawY) - this.lastDownY);
            // Negative coordinates are clamped to 0; there is no upper bound here.
            if (layoutParams.x < 0) {
                layoutParams.x = 0;
            }
            if (layoutParams.y < 0) {
                layoutParams.y = 0;
            }
            this.wm.updateViewLayout(view, layoutParams);
            return true;
        }
        // Other actions, such as up, are not consumed.
        return false;
    }

    /**
     * Sets the fixed x coordinates of all 60 segments and builds every paint, sizing text from
     * canvasWidth and gradients from the initial canvas height.
     */
    private void initRenderData(int canvasWidth) {
        Object[] args = {new Integer(canvasWidth)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "51c8fe3437378abe8be1b9c9a4626946", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "51c8fe3437378abe8be1b9c9a4626946");
            return;
        }
        // Dividing by 59 makes 59 segments, the most a 60-sample series draws, end exactly at the
        // canvas width: with width 540 the step is about 9.15 and segment 58 ends at 59 × step =
        // 540.
        float step = (canvasWidth * 1.0f) / 59.0f;
        // each line segment takes four floats: x0, y0, x1, y1; only the x values are fixed here
        for (int index = 0; index < 60; index++) {
            int offset = index * 4;
            float x = index * step;
            this.renderBuffer[offset] = x;
            this.renderBuffer[offset + 2] = x + step;
        }
        this.linePaint = new Paint();
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setColor(-855552);
        this.linePaint.setStrokeWidth(3.3f);
        this.linePaint.setStrokeJoin(Paint.Join.BEVEL);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint.setAntiAlias(true);
        // CPU and MEM share one vertical gradient running from the first colour stop at the top to
        // the last at the bottom; FPS gets the same stops reversed, bottom to top, so a high FPS
        // value is coloured like a low CPU value.
        LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, this.initialCanvasSize.y, new int[]{-65536, -855552, -16711936}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP);
        this.realTimeLineShaders[0] = linearGradient;
        this.realTimeLineShaders[1] = linearGradient;
        this.realTimeLineShaders[2] = new LinearGradient(0.0f, this.initialCanvasSize.y, 0.0f, 0.0f, new int[]{-65536, -855552, -16711936}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP);
        this.linePaint.setDither(true);
        this.textPaint = new TextPaint();
        this.textPaint.setColor(-48060);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        // Text size is a ninth of the canvas height using integer division: width 540 gives 216 /
        // 9 = 24 pixels, putting summary baselines at 24, 48 and 72.
        this.textPaint.setTextSize(((canvasWidth * 2) / 5) / 9);
        this.textPaint.setTypeface(Typeface.MONOSPACE);
        this.textPaint.setAntiAlias(true);
        this.highLightBg = new Paint();
        this.highLightBg.setStyle(Paint.Style.FILL);
        this.highLightBg.setColor(1057026560);
        this.guidesLinePaint = new Paint();
        this.guidesLinePaint.setStyle(Paint.Style.STROKE);
        this.guidesLinePaint.setColor(2146562545);
        this.guidesLinePaint.setStrokeWidth(1.5f);
        this.guidesNumberPaint = new Paint();
        this.guidesNumberPaint.setTextAlign(Paint.Align.RIGHT);
        this.guidesNumberPaint.setColor(2146562545);
        this.guidesNumberPaint.setTypeface(Typeface.MONOSPACE);
        this.guidesNumberPaint.setAntiAlias(true);
        // Guide labels are 80% of the summary text size, 19.2 for a 24-pixel summary.
        this.guidesNumberPaint.setTextSize(this.textPaint.getTextSize() * 0.8f);
    }

    /**
     * Every sample append and every draw in this class happens on this thread, so RealTimeData is
     * only read and written there.
     */
    private void startRenderer() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b46f802aeb83eab0e32f050cae8f7eee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b46f802aeb83eab0e32f050cae8f7eee");
            return;
        }
        this.monitorRendererThread = new HandlerThread("metrics-monitor");
        this.monitorRendererThread.start();
        this.rendererHandler = new Handler(this.monitorRendererThread.getLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message message) {
                RealTimeData realTimeData = null;
                Object[] messageArgs = {message};
                ChangeQuickRedirect handlerRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(messageArgs, this, handlerRedirect, false, "c8311316024c8014a2db85827adbd1b2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(messageArgs, this, handlerRedirect, false, "c8311316024c8014a2db85827adbd1b2");
                    return;
                }
                // For message 3 obj is null; the cast still succeeds and realTimeData stays null,
                // so nothing is added.
                Double value = (Double) message.obj;
                switch (message.what) {
                    case 0:
                        realTimeData = MetricsRealTimeMonitor.this.cpuData;
                        break;
                    case 1:
                        // Memory samples are divided by 1,000,000 before storing, to match the M
                        // unit: 256,000,000 becomes 256.0.
                        Double megabytes = Double.valueOf(value.doubleValue() / 1000000.0d);
                        realTimeData = MetricsRealTimeMonitor.this.memData;
                        value = megabytes;
                        break;
                    case 2:
                        realTimeData = MetricsRealTimeMonitor.this.fpsData;
                        break;
                    case 3:
                        // Removing pending ticks before queuing the next leaves a single tick
                        // pending after each draw, even when a tap sends an extra message 3, so
                        // taps do not multiply the redraw rate.
                        removeMessages(3);
                        sendEmptyMessageDelayed(3, 1000L);
                        MetricsRealTimeMonitor.this.draw();
                        break;
                    default:
                        break;
                }
                if (realTimeData != null) {
                    realTimeData.add(value);
                }
            }
        };
        // First redraw 100 ms after start; from then on each tick schedules the next one second
        // later.
        this.rendererHandler.sendEmptyMessageDelayed(3, 100L);
    }

    /**
     * Clears the surface, fills a translucent background, plots the selected series as a line with
     * three labelled guides, and writes one summary row per series with the selected row
     * highlighted; it is skipped while the surface is still being created.
     */
    private void draw() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3878b93345cd73b7ea79c1fcfb570b0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3878b93345cd73b7ea79c1fcfb570b0a");
        } else if (this.surfaceHolder.isCreating()) {
        } else {
            // lockCanvas yields null when the surface is not available, and this tick then draws
            // nothing.
            Canvas lockCanvas = this.surfaceHolder.lockCanvas();
            if (lockCanvas == null) {
                return;
            }
            lockCanvas.drawColor(-16777216, PorterDuff.Mode.CLEAR);
            lockCanvas.drawColor(1325400064);
            RealTimeData realTimeData = this.realTimeData[this.selectedDataIndex];
            int size = realTimeData.values.size();
            // A line needs two points, so with zero or one sample only the cleared background is
            // posted; the canvas must still be unlocked.
            if (size <= 1) {
                this.surfaceHolder.unlockCanvasAndPost(lockCanvas);
                return;
            }
            // Segment i joins sample i to sample i + 1: after reading two values, previous() steps
            // back one so the second becomes the next segment's start. With 3 samples the loop
            // fills segments 0 and 1 and stops once i reaches size − 2 = 1.
            ListIterator<Double> listIterator = realTimeData.values.listIterator();
            Double scaleMax = realTimeData.getScaleMax();
            int i = 0;
            while (listIterator.hasNext()) {
                int offset = i * 4;
                this.renderBuffer[offset + 1] = getYByValue(listIterator.next(), scaleMax);
                this.renderBuffer[offset + 3] = getYByValue(listIterator.next(), scaleMax);
                listIterator.previous();
                if (i >= size - 2) {
                    break;
                }
                i++;
            }
            // Guides sit at a quarter, half and three quarters of the height and are labelled with
            // the value at that height, truncated to int: a scale max of 100 gives 75, 50 and 25
            // from top to bottom, right-aligned at the right edge.
            double guideStep = scaleMax.doubleValue() / 4.0d;
            float lineSpacing = this.initialCanvasSize.y / 4.0f;
            for (int line = 1; line <= 3; line++) {
                float y = line * lineSpacing;
                lockCanvas.drawLine(0.0f, y, this.initialCanvasSize.x, y, this.guidesLinePaint);
                double maxValue = scaleMax.doubleValue();
                double lineIndex = line;
                Double.isNaN(lineIndex);
                lockCanvas.drawText(String.valueOf((int) (maxValue - (lineIndex * guideStep))), this.initialCanvasSize.x, y, this.guidesNumberPaint);
            }
            this.linePaint.setShader(this.realTimeLineShaders[this.selectedDataIndex]);
            // (size − 1) << 2 is the float count for size − 1 segments, 8 floats for 3 samples.
            lockCanvas.drawLines(this.renderBuffer, 0, (size - 1) << 2, this.linePaint);
            lockCanvas.drawText(formatValues(this.cpuData), 0.0f, this.textPaint.getTextSize(), this.textPaint);
            lockCanvas.drawText(formatValues(this.memData), 0.0f, this.textPaint.getTextSize() * 2.0f, this.textPaint);
            lockCanvas.drawText(formatValues(this.fpsData), 0.0f, this.textPaint.getTextSize() * 3.0f, this.textPaint);
            // Row index + 1 has baseline (index + 1) × text size; for the selected series a
            // rectangle one text size tall and as wide as its text is filled first, then the text
            // is drawn again over it.
            for (int index = 0; index < this.realTimeData.length; index++) {
                String formatValues = formatValues(this.realTimeData[index]);
                float textSize = this.textPaint.getTextSize();
                float baseline = (index + 1) * textSize;
                if (index == this.selectedDataIndex) {
                    lockCanvas.drawRect(0.0f, baseline - this.textPaint.getTextSize(), this.textPaint.measureText(formatValues), baseline, this.highLightBg);
                }
                lockCanvas.drawText(formatValues, 0.0f, baseline, this.textPaint);
            }
            this.surfaceHolder.unlockCanvasAndPost(lockCanvas);
        }
    }

    /**
     * Maps a value to a canvas y where 0 lands on the bottom edge and scaleMax on the top: y =
     * height − value / scaleMax × height. With height 216 and scale max 100, a value of 30 gives
     * 216 − 64.8 = 151.2; values above scaleMax give a negative y.
     */
    private float getYByValue(Double value, Double scaleMax) {
        Object[] args = {value, scaleMax};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5853965e9b1fee1e8b345b4b4a7446f8", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(args, this, redirect, false, "5853965e9b1fee1e8b345b4b4a7446f8")).floatValue();
        }
        float f = this.initialCanvasSize.y;
        double ratio = value.doubleValue() / scaleMax.doubleValue();
        double height = this.initialCanvasSize.y;
        Double.isNaN(height);
        return f - ((float) (ratio * height));
    }

    /**
     * Builds a row as name:current unit (min-max)~average, each number through NUMBER_FORMAT; CPU
     * with current 12.34, min 5, max 40 and average 20.5 reads CPU:12.3%(5-40)~20.5.
     */
    private static String formatValues(RealTimeData realTimeData) {
        Object[] args = {realTimeData};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "1a11def3d32bfe9e77d3e8df04db6572", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true, "1a11def3d32bfe9e77d3e8df04db6572");
        }
        return String.format("%s:%s%s(%s-%s)~%s", realTimeData.getName(), NUMBER_FORMAT.format(realTimeData.current), realTimeData.unit, NUMBER_FORMAT.format(realTimeData.min), NUMBER_FORMAT.format(realTimeData.max), NUMBER_FORMAT.format(realTimeData.average));
    }

    /**
     * Whatever thread the sampler calls from, the value is handed to the renderer thread as
     * message 0 rather than stored here, and it is dropped while the renderer is not running.
     */
    @Override
    public void onCpu(double value) {
        Object[] args = {new Double(value)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "842b188e533cb19739d5da26745dc5e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "842b188e533cb19739d5da26745dc5e4");
        } else if (this.rendererHandler != null) {
            this.rendererHandler.obtainMessage(0, Double.valueOf(value)).sendToTarget();
        }
    }

    /**
     * Same hand-off with message 1; the division to megabytes happens on the renderer thread.
     */
    @Override
    public void onMemory(double value) {
        Object[] args = {new Double(value)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "958565e54f6250e42f63eb1dc22b87b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "958565e54f6250e42f63eb1dc22b87b5");
        } else if (this.rendererHandler != null) {
            this.rendererHandler.obtainMessage(1, Double.valueOf(value)).sendToTarget();
        }
    }

    /**
     * Same hand-off with message 2.
     */
    @Override
    public void onFPS(double value) {
        Object[] args = {new Double(value)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0976a0856253a47c9c792c998c39ade4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0976a0856253a47c9c792c998c39ade4");
        } else if (this.rendererHandler != null) {
            this.rendererHandler.obtainMessage(2, Double.valueOf(value)).sendToTarget();
        }
    }

    /**
     * Cancels pending redraw ticks before detaching the overlay so draw() does not run against a
     * removed window; samples keep being appended while in the background.
     */
    @Override
    public void onBackground() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a81e0440eb649651bd2bd7137afbcaa2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a81e0440eb649651bd2bd7137afbcaa2");
        } else if (this.rendererHandler != null) {
            this.rendererHandler.removeMessages(3);
            this.wm.removeView(this.floatView);
        }
    }

    /**
     * Re-attaches the overlay with its current layout params, so the dragged position and
     * double-tap size carry over, and resumes ticks one second later.
     */
    @Override
    public void onForeground() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "94c914651b859f42233e97ebbfc9c4a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "94c914651b859f42233e97ebbfc9c4a4");
        } else if (this.rendererHandler != null) {
            this.rendererHandler.sendEmptyMessageDelayed(3, 1000L);
            this.wm.addView(this.floatView, this.floatView.getLayoutParams());
        }
    }
}
