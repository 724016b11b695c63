/*
 * Draws the scanning overlay on a camera preview. It darkens everything outside the framing rect
 * from CameraManager. Inside, it paints a result bitmap if one is set; otherwise it draws corner
 * brackets, a moving scan line, prompt texts and candidate points. Nothing is drawn until
 * setCameraManager is called and the manager returns a frame. Without a bitmap, each onDraw moves
 * the scan line and schedules a redraw of the frame area 10 ms later, so the animation keeps
 * itself going. All drawing shares one Paint, so each step sets its color first.
 */
package com.sankuai.merchant.platform.base.bluetooth.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.camera.CameraManager;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ViewfinderView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so it is shared by every instance and each new construction overwrites it.
     */
    public static float density;

    /**
     * <p>
     * 描边长度
     * </p>
     */
    public int cornerLength;

    static {
        a.c(2247186192431899347L);
    }

    public CameraManager cameraManager;
    public Paint paint;
    public String topText;
    public String bottomText;
    public Bitmap resultBitmap;
    public int maskColor;
    public int resultColor;
    public int frameColor;
    public int pointColor;
    /**
     * Y of the scan line's centre in view pixels; set to frame.top on the first draw that has a
     * frame.
     */
    public int scanLineY;

    /**
     * Set once, on the first draw with a frame, so later draws keep the scan position instead of
     * restarting it.
     */
    public boolean initialized;
    /**
     * CopyOnWriteArraySet iterates over a snapshot, so adding points during onDraw's loops does
     * not throw ConcurrentModificationException.
     */
    public CopyOnWriteArraySet<ResultPoint> possibleResultPoints;
    public CopyOnWriteArraySet<ResultPoint> lastPossibleResultPoints;
    public CopyOnWriteArraySet<ResultPoint> currentResultPoints;
    public CopyOnWriteArraySet<ResultPoint> lastResultPoints;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] os = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = ViewfinderView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10276842)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10276842);
            return;
        }
        // The HashSet is empty, so the set starts empty; the capacity of 5 does not limit its
        // size.
        possibleResultPoints = new CopyOnWriteArraySet<>(new HashSet<ResultPoint>(5));
        lastPossibleResultPoints = new CopyOnWriteArraySet<>();
        currentResultPoints = new CopyOnWriteArraySet<>();
        lastResultPoints = new CopyOnWriteArraySet<>();

        // Index 0 is bottom_text and index 1 is top_text. So bottomText holds the top_text
        // attribute and is drawn above the frame, while topText holds bottom_text and is drawn
        // below it.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                new int[]{R.attr.bottom_text, R.attr.top_text}, 0, 0);
        bottomText = typedArray.getString(1);
        topText = typedArray.getString(0);

        // 获取屏幕密度
        density = context.getResources().getDisplayMetrics().density;

        // 使描边长度在任何密度下都显示正常
        cornerLength = (int) (20 * density);

        // Single Paint reused for masks, brackets, text and points. drawTextAboveFrame leaves its
        // text size, typeface and alignment on it.
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        frameColor = resources.getColor(R.color.theme_color2);
        pointColor = resources.getColor(R.color.possible_result_points);
        // Recycled only after both strings are read, since the TypedArray must not be used
        // afterwards.
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] os = {canvas};
        ChangeQuickRedirect changeQuickRedirect = ViewfinderView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2243043)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2243043);
            return;
        }
        // With no manager, nothing is drawn and no redraw is scheduled, so the animation waits for
        // an outside invalidate.
        if (cameraManager == null) {
            return;
        }

        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        if (!initialized) {
            initialized = true;
            scanLineY = frame.top;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Four bands cover everything but the frame; the +1 keeps the frame's right and bottom
        // edges unmasked. Example: frame (100,200,500,600) on 720x1280 gives top 0..200, left
        // strip 0..100, right strip 501..720, bottom 601..1280.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
                paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // In this branch no redraw is posted, so the overlay stays still until something else
        // invalidates the view.
        if (resultBitmap != null) {
            // Draw the opaque result bitmap at the top-left corner of the frame
            paint.setAlpha(255);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {

            // 四个描边部分
            paint.setColor(frameColor);
            // Each corner gets a horizontal bar and a vertical bar, 10 px thick and cornerLength
            // long. At density 3, cornerLength is 60 px, but the thickness stays 10 px.
            canvas.drawRect(frame.left, frame.top, frame.left + cornerLength,
                    frame.top + 10, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + 10, frame.top
                    + cornerLength, paint);
            canvas.drawRect(frame.right - cornerLength, frame.top, frame.right,
                    frame.top + 10, paint);
            canvas.drawRect(frame.right - 10, frame.top, frame.right,
                    frame.top + cornerLength, paint);
            canvas.drawRect(frame.left, frame.bottom - 10, frame.left
                    + cornerLength, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - cornerLength,
                    frame.left + 10, frame.bottom, paint);
            canvas.drawRect(frame.right - cornerLength, frame.bottom - 10,
                    frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - 10, frame.bottom - cornerLength,
                    frame.right, frame.bottom, paint);

            //扫描线
            scanLineY += 5;
            // The line steps 5 px per draw and jumps back to the top at the bottom edge; a 400 px
            // tall frame takes 80 draws to cross.
            if (scanLineY >= frame.bottom) {
                scanLineY = frame.top;
            }
            // A 6 px tall bar, inset 5 px from each side and drawn in frameColor.
            canvas.drawRect(frame.left + 5, scanLineY - 3, frame.right - 5, scanLineY + 3, paint);

            // 绘制提示文字
            if (!TextUtils.isEmpty(bottomText)) {
                // Drawn first, so drawTextBelowFrame then reads font metrics from the Paint this
                // call configured.
                drawTextAboveFrame(canvas, frame);
            }

            if (!TextUtils.isEmpty(topText)) {
                drawTextBelowFrame(canvas, frame);
            }

            // 绘制可能的结果点：本次的点为实心大点，上次的点为半透明小点
            currentResultPoints.clear();
            currentResultPoints.addAll(possibleResultPoints);
            lastResultPoints.clear();
            lastResultPoints.addAll(lastPossibleResultPoints);

            if (currentResultPoints.isEmpty()) {
                lastPossibleResultPoints.clear();
            } else {
                // Points arriving on consecutive draws keep being added here; the set is emptied
                // only on a draw with no new points.
                possibleResultPoints.clear();
                lastPossibleResultPoints.addAll(currentResultPoints);
                paint.setAlpha(255);
                paint.setColor(pointColor);
                for (ResultPoint point : currentResultPoints) {
                    // Point coordinates are relative to the frame's top-left corner.
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 6.0f, paint);
                }
            }
            if (!lastResultPoints.isEmpty()) {
                paint.setAlpha(255 / 2);
                paint.setColor(pointColor);
                for (ResultPoint point : lastResultPoints) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 3.0f, paint);
                }
            }

            // Request another update at the animation interval, but only invalidate the frame
            // rectangle.
            postInvalidateDelayed(10L, frame.left, frame.top,
                    frame.right, frame.bottom);
        }
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    private void drawTextBelowFrame(Canvas canvas, Rect frame) {
        Object[] os = {canvas, frame};
        ChangeQuickRedirect changeQuickRedirect = ViewfinderView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14543811)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14543811);
            return;
        }
        // A 50 dp tall band starting 20 dp below the frame; at density 2 with frame.bottom 600 it
        // spans 640..740.
        Rect textRect = new Rect(frame.left, (int) (frame.bottom + 20 * density), frame.right, (int) ((int) (frame.bottom + 20 * density) + 50 * density));

        //绘制text的Rect属性
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Uses the shared Paint's metrics, not textPaint's. The value is an int average that
        // serves as the layout's top offset.
        float baseline = (textRect.bottom + textRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(getContext().getResources().getColor(R.color.text_gray_slim));
        textPaint.setTextSize(14 * density);
        textPaint.setTypeface(Typeface.create("System", Typeface.BOLD));//正常:NORMAL ; 加粗：BOLD
        textPaint.setAntiAlias(true);
        // Laid out across the whole canvas width and centred there, wrapping long text onto more
        // lines.
        StaticLayout staticLayout = new StaticLayout(
                topText,
                textPaint,
                canvas.getWidth(),
                Layout.Alignment.ALIGN_CENTER,
                1.0F,
                0.0F,
                true);
        // save/restore keeps the translation from shifting the result points drawn afterwards.
        canvas.save();
        canvas.translate(0, baseline);
        staticLayout.draw(canvas);
        canvas.restore();

    }

    private void drawTextAboveFrame(Canvas canvas, Rect frame) {
        Object[] os = {canvas, frame};
        ChangeQuickRedirect changeQuickRedirect = ViewfinderView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7362811)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7362811);
            return;
        }

        // These settings stay on the shared Paint after this method returns.
        paint.setColor(getContext().getResources().getColor(R.color.text_gray_slim));
        paint.setTextSize(14 * density);//dp to px
        paint.setTypeface(Typeface.create("System", Typeface.BOLD));//正常:NORMAL ; 加粗：BOLD

        // A 50 dp tall band ending 30 dp above the frame; at density 2 with frame.top 200 it spans
        // 40..140.
        Rect textRect = new Rect(frame.left, (int) (frame.top - 30 * density - 50 * density), frame.right, (int) (frame.top - 30 * density));

        //绘制text的Rect属性
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Centres the glyph box vertically in the band. Example: band 40..140 with metrics top -30
        // and bottom 8 gives (180 - 8 + 30) / 2 = 101.
        float baseline = (textRect.bottom + textRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        paint.setTextAlign(Paint.Align.CENTER);
        // Single line, with no wrapping, centred on the frame's horizontal middle because the
        // alignment is CENTER.
        canvas.drawText(bottomText, textRect.centerX(), baseline, paint);

    }


}
