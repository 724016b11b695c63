package com.meituan.android.mrn.component.skeleton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.component.skeleton.anim.MrnSkeletonAnim;
import com.meituan.android.mrn.component.skeleton.anim.MrnSkeletonNeonAnim;
import com.meituan.android.mrn.utils.FileUtil;
import com.meituan.dio.easy.DioFile;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows a page's skeleton (grey placeholder shapes) while its bundle loads, with a shimmer
 * unless animation is turned off.
 * <p>
 * The skeleton file is JSON: an array of shapes, or an object holding it under "rects", each shape
 * {"x", "y", "width", "height"} in dp with optional "radius" (dp) and "color" ("#RRGGBB").
 */
public class MrnSkeletonDrawerView extends View {

    private static final String TAG = "MrnSkeletonDrawerView";
    private static final int DEFAULT_COLOR = Color.parseColor("#eeeeee");

    private final String mFileName;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private volatile List<Shape> mShapes = Collections.emptyList();
    private MrnSkeletonAnim mAnim;
    private boolean mOpenAnim = true;

    private static class Shape {
        final RectF rect;
        final float radius;
        final int color;

        Shape(RectF rect, float radius, int color) {
            this.rect = rect;
            this.radius = radius;
            this.color = color;
        }
    }

    public MrnSkeletonDrawerView(Context context, String fileName, DioFile skeletonFile) {
        this(context, fileName, skeletonFile, false);
    }

    /** With {@code loadAsync} the file is read off the main thread and drawn once read. */
    public MrnSkeletonDrawerView(Context context, String fileName, final DioFile skeletonFile, boolean loadAsync) {
        super(context);
        mFileName = fileName;
        mPaint.setStyle(Paint.Style.FILL);
        if (skeletonFile == null) {
            FLog.w(TAG, "no skeleton file for " + fileName);
            return;
        }
        if (loadAsync) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    mShapes = parse(FileUtil.readAllText(skeletonFile));
                    postInvalidate();
                }
            });
        } else {
            mShapes = parse(FileUtil.readAllText(skeletonFile));
        }
    }

    public String getFileName() {
        return mFileName;
    }

    /** Whether the shimmer runs; set before the view is attached. */
    public void setOpenAnim(boolean openAnim) {
        mOpenAnim = openAnim;
        if (!openAnim && mAnim != null) {
            mAnim.stop();
            mAnim = null;
        }
    }

    private List<Shape> parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return Collections.emptyList();
        }
        List<Shape> shapes = new ArrayList<>();
        try {
            String trimmed = text.trim();
            JSONArray array = trimmed.startsWith("[") ? new JSONArray(trimmed)
                    : new JSONObject(trimmed).optJSONArray("rects");
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                float x = (float) item.optDouble("x", 0) * density;
                float y = (float) item.optDouble("y", 0) * density;
                float width = (float) item.optDouble("width", 0) * density;
                float height = (float) item.optDouble("height", 0) * density;
                if (width <= 0 || height <= 0) {
                    continue;
                }
                int color = DEFAULT_COLOR;
                String colorText = item.optString("color");
                if (!TextUtils.isEmpty(colorText)) {
                    try {
                        color = Color.parseColor(colorText);
                    } catch (IllegalArgumentException e) {
                        color = DEFAULT_COLOR;
                    }
                }
                shapes.add(new Shape(new RectF(x, y, x + width, y + height),
                        (float) item.optDouble("radius", 0) * density, color));
            }
        } catch (Exception e) {
            FLog.e(TAG, "bad skeleton file " + mFileName, e);
        }
        return shapes;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mOpenAnim && mAnim == null) {
            mAnim = new MrnSkeletonNeonAnim(this);
            mAnim.start(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnim != null) {
            mAnim.stop();
            mAnim = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Shape shape : mShapes) {
            mRect.set(shape.rect);
            mPaint.setShader(null);
            mPaint.setColor(shape.color);
            if (mAnim != null) {
                mAnim.onDrawRect(canvas, mRect, mPaint);
            }
            canvas.drawRoundRect(mRect, shape.radius, shape.radius, mPaint);
        }
    }
}
