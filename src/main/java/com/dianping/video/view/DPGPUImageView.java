/*
 * Shows a bitmap through a chain of GPU filters on an OpenGL ES 2.0 texture view and sizes the
 * view to the aspect ratio of the bitmap or its crop. Public setters run on the caller's thread
 * but put their GL work into the mRunOnDraw queue, which onDrawFrame drains on the render thread
 * before it draws. onSurfaceCreated builds the vertex buffer and queues filter setup, while
 * setBitmap builds the texture-coordinate buffer and queues the texture upload. Crop and rotation
 * edit mVertexData in place and queue a copy for upload, and adjustSurfaceViewSize computes
 * mSurfaceWidth/mSurfaceHeight, which onMeasure then reports.
 */
package com.dianping.video.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGLConfig;
import android.opengl.GLES20;
import android.util.AttributeSet;
import android.view.View;

import com.dianping.video.videofilter.gpuimage.Rotation;
import com.meituan.android.paladin.a;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import unnamed.GlFilterBase;
import unnamed.GlShaderUtils;
import unnamed.GpuFilterGroupRenderer;
import unnamed.Logger16;
import unnamed.ThrowableUtils;
import unnamed.TextureCoords;

public class DPGPUImageView extends EGL14TextureView implements EGL14TextureView.Renderer {
    static {
        a.c(-5542176555448598184L);
    }

    public static final String TAG = DPGPUImageView.class.getSimpleName();
    /**
     * Kept so the filter group can be rebuilt with the same filter when the surface is created
     * again.
     */
    public GlFilterBase mCurrentFilter = null;
    public GpuFilterGroupRenderer mGpuImageFilterGroup;
    public Bitmap mBitmap;
    /**
     * -1 means no texture is uploaded; the upload task deletes any previous id before replacing
     * it.
     */
    public int mGenTextureID = -1;
    public int mBitmapWidth;
    public int mBitmapHeight;
    /**
     * Zero means no crop, and adjustSurfaceViewSize falls back to the bitmap size; these values
     * are swapped for ±90 degree crops.
     */
    public int mCropBitmapWidth;
    public int mCropBitmapHeight;
    /**
     * Filled from any thread and drained on the render thread, with every access synchronized on
     * the queue itself.
     */
    public Queue<Runnable> mRunOnDraw = new LinkedList<>();
    public FloatBuffer mGLCubeBuffer;
    public FloatBuffer mGLTextureBuffer;
    public int mSurfaceWidth;
    public int mSurfaceHeight;
    public Rotation mRotation = Rotation.NORMAL;
    public int mMaxHeight;
    public int mMaxWidth;
    public boolean mFixX = false;
    /**
     * Size from the last measure spec, used as the layout box when no max size is set.
     */
    private int mAvailableWidth;
    private int mAvailableHeight;

    /**
     * Full-view quad in clip space, with corners in the order bottom-left, bottom-right, top-left,
     * top-right.
     */
    public static final float CUBE[] = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };
    /**
     * Per-instance copy, so crop and rotate edits never change CUBE.
     */
    public float[] mVertexData = CUBE.clone();

    /**
     * Absolute rotation already applied to mVertexData; rotate applies only the difference from
     * it.
     */
    public float mCurrentDegree = 0;

    public DPGPUImageView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(0);
    }

    public DPGPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(0);
    }

    /**
     * 当surface大小改变时调用
     *   1.可以设置纬视口的大小(width,height)
     */
    @Override
    public void onSurfaceChanged(final int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    /**
     * 每做一次绘制调用一次
     */
    @Override
    public void onDrawFrame() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Pending texture, vertex and filter updates must be applied before the draw that depends
        // on them.
        runAll();
        if (mGpuImageFilterGroup != null) {
            mGpuImageFilterGroup.draw(mGenTextureID, mGLCubeBuffer, mGLTextureBuffer);
        }
    }

    /**
     * 在surface创建(或重建)时调用
     */
    @Override
    public void onSurfaceCreated(EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        gpuInit();
        // A bitmap may have been set before the surface existed, so the size is computed again
        // here.
        adjustSurfaceViewSize();
        // Queued, so it runs in the next onDrawFrame after any tasks already queued and uses the
        // surface size computed just above.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                initGPUImageFilter(mSurfaceWidth, mSurfaceHeight, mCurrentFilter);
            }
        });
    }

    private void gpuInit() {
        mGLCubeBuffer = ByteBuffer.allocateDirect(mVertexData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mGLCubeBuffer.put(mVertexData).position(0);
    }

    /**
     * Destroys any old group and builds a new one; a group filter is flattened by copying its
     * child filters, and null gets a plain GlFilterBase.
     */
    private void initGPUImageFilter(int width, int height, GlFilterBase filter) {
        if (mGpuImageFilterGroup != null) {
            mGpuImageFilterGroup.destroy();
            mGpuImageFilterGroup = null;
        }
        mGpuImageFilterGroup = new GpuFilterGroupRenderer();
        if (filter instanceof GpuFilterGroupRenderer) {
            GpuFilterGroupRenderer gpuFilterGroup = (GpuFilterGroupRenderer) filter;
            List<GlFilterBase> glFilters = gpuFilterGroup.getFilters();
            Iterator<GlFilterBase> it = glFilters.iterator();
            while (it.hasNext()) {
                mGpuImageFilterGroup.addFilter(it.next());
            }
        } else if (filter != null) {
            mGpuImageFilterGroup.addFilter(filter);
        } else {
            mGpuImageFilterGroup.addFilter(new GlFilterBase());
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        mGpuImageFilterGroup.init();
        GLES20.glUseProgram(mGpuImageFilterGroup.getProgram());
        mGpuImageFilterGroup.onOutputSizeChanged(width, height);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mAvailableWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        mAvailableHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // Once a surface size is computed, it wins over the parent's measure spec.
        if (mSurfaceHeight != 0 && mSurfaceWidth != 0) {
            setMeasuredDimension(mSurfaceWidth, mSurfaceHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onGLDestroy() {
        mBitmap = null;
        if (mGpuImageFilterGroup != null) {
            mGpuImageFilterGroup.destroy();
        }
        int[] textures = {mGenTextureID};
        GLES20.glDeleteTextures(1, textures, 0);
        // Reset so that a later upload task does not try to delete an id from the destroyed
        // context.
        mGenTextureID = -1;
    }

    public void changeGpuImageFilter(GlFilterBase filter) {
        mCurrentFilter = filter;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                initGPUImageFilter(mSurfaceWidth, mSurfaceHeight, mCurrentFilter);
            }
        });
    }

    /**
     * Holds the lock while tasks run, so runOnDraw from another thread waits until the queue is
     * empty.
     */
    public void runAll() {
        synchronized (mRunOnDraw) {
            while (!mRunOnDraw.isEmpty()) {
                mRunOnDraw.poll().run();
            }
        }
    }

    public void runOnDraw(Runnable runnable) {
        synchronized (mRunOnDraw) {
            mRunOnDraw.add(runnable);
        }
    }

    private void uploadVertices() {
        // Snapshot, so edits made on the caller's thread before the render thread runs do not
        // change this upload.
        final float[] data = mVertexData.clone();
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (mGLCubeBuffer != null) {
                    mGLCubeBuffer.put(data).position(0);
                }
            }
        });
    }

    /**
     * 修改bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        setBitmap(bitmap, true);
    }

    /**
     * 旋转坐标
     */
    public void setCropRotateParams(final int x, final int y,
                                    final int cropBitmapWidth, final int cropBitmapHeight,
                                    final double cropAngle) {
        Logger16.getInstance().info(DPGPUImageView.class, "setCropRotateParams() called with: x = [" + x + "], y = [" + y + "], w = [" + cropBitmapWidth + "], h = [" + cropBitmapHeight + "], degree = [" + cropAngle + "]");
        // The crop values are stored before any ±90 degree swap, and mBitmap must already be set.
        mCropBitmapWidth = cropBitmapWidth;
        mCropBitmapHeight = cropBitmapHeight;
        float targetW = mBitmap.getWidth();
        float targetH = mBitmap.getHeight();

        float w = cropBitmapWidth;
        float h = cropBitmapHeight;

        // Maps the crop rectangle to clip space and lets the full bitmap overflow it; y is counted
        // from the top. Example: a 100x100 bitmap with a crop at (25,25) of size 50x50 gives
        // ltX=-2, ltY=2, rbX=2, rbY=-2, so bitmap pixel 25 lands on the view edge -1.
        float ltX = -1.0f - (x * 2 * 1.0f / w);
        float ltY = 1.0f + (y * 2 * 1.0f / h);
        float rbX = ltX + (2.0f * targetW / w);
        float rbY = ltY - (2.0f * targetH / h);

        // Same corner order as CUBE.
        mVertexData[0] = ltX;
        mVertexData[1] = rbY;
        mVertexData[2] = rbX;
        mVertexData[3] = rbY;

        mVertexData[4] = ltX;
        mVertexData[5] = ltY;
        mVertexData[6] = rbX;
        mVertexData[7] = ltY;
        // The vertices were just rebuilt unrotated, so the next rotate must start from zero.
        mCurrentDegree = 0;

        uploadVertices();
        double degree = cropAngle;
        // Turns the crop angle into the clockwise degree rotate expects: -90 becomes 90, 90
        // becomes 270 and -180 becomes 180, and other values pass unchanged. Quarter turns swap
        // the crop size because the view's aspect ratio flips.
        if (degree == -90.0) {
            degree = 90.0;
            int temp = mCropBitmapWidth;
            mCropBitmapWidth = mCropBitmapHeight;
            mCropBitmapHeight = temp;
        } else if (degree == -180.0) {
            degree = 180;
        } else if (degree == 90.0) {
            degree = 270.0;
            int temp = mCropBitmapWidth;
            mCropBitmapWidth = mCropBitmapHeight;
            mCropBitmapHeight = temp;
        }
        rotate((float) degree);
        adjustSurfaceViewSize();
    }

    /**
     * 顺时针旋转顶点
     */
    public void rotate(final float degree) {
        // Only the difference is applied, because mVertexData already holds the previous rotation.
        // Example: going from 90 to 270 rotates by 180.
        float realDegree = degree - mCurrentDegree;
        Logger16.getInstance().info(DPGPUImageView.class, "rotate() called with: targetDegree = [" + degree + "]" +
                ",realDegree:" + realDegree);
        // Degrees to radians.
        float pi = realDegree * 0.017453292f;
        for (int i = 0; i < mVertexData.length; i += 2) {
            float x = mVertexData[i];
            float y = mVertexData[i + 1];
            // Clockwise rotation about the origin; at 90 degrees (1,0) becomes (0,-1).
            mVertexData[i] = (float) (x * Math.cos(pi) + y * Math.sin(pi));
            mVertexData[i + 1] = (float) (-x * Math.sin(pi) + y * Math.cos(pi));
        }
        uploadVertices();
        mCurrentDegree = degree;
    }

    public void setMaxSize(int width, int height) {
        mMaxHeight = height;
        mMaxWidth = width;
    }

    /**
     * bitmap must be non-null because its size is read at once. The texture coordinates are
     * rebuilt unrotated on every call.
     */
    public void setBitmap(final Bitmap bitmap, boolean adjust) {
        mBitmap = bitmap;
        mBitmapWidth = bitmap.getWidth();
        mBitmapHeight = bitmap.getHeight();
        float[] textureCoords = TextureCoords.getRotation(Rotation.NORMAL, false, false);
        mGLTextureBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mGLTextureBuffer.put(textureCoords).position(0);
        if (adjust) {
            adjustSurfaceViewSize();
        }
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The task reads mBitmap when it runs, so two calls before one frame both upload
                // the latest bitmap.
                try {
                    if (mGenTextureID != -1) {
                        GLES20.glDeleteTextures(1, new int[]{mGenTextureID}, 0);
                        mGenTextureID = -1;
                    }
                    mGenTextureID = GlShaderUtils.uploadBitmapTexture(mBitmap, mGenTextureID, false);
                } catch (Exception e) {
                    // On failure mGenTextureID stays -1 and the error is only logged.
                    Logger16.getInstance().error(DPGPUImageView.class, "load bitmap error " + ThrowableUtils.getErrorMessage(e));
                }
            }
        });
    }

    public void fixXy(boolean fixX) {
        mFixX = fixX;
        adjustSurfaceViewSize();
    }


    /**
     * Fits the crop (or bitmap) aspect ratio inside the layout box by shrinking one side. Example:
     * a 1080x1920 box (ratio 1.78) with a 1000x500 crop (ratio 0.5) gives 1080x540, and a 500x1000
     * crop (ratio 2) gives 960x1920.
     */
    private void adjustSurfaceViewSize() {
        if (mFixX) {
            fixX();
            return;
        }
        if (mBitmapWidth != 0 && mBitmapHeight != 0) {
            int surfaceW = mMaxWidth != 0 ? mMaxWidth : (mAvailableWidth != 0 ? mAvailableWidth : getMeasuredWidth());
            int surfaceH = mMaxHeight != 0 ? mMaxHeight : (mAvailableHeight != 0 ? mAvailableHeight : getMeasuredHeight());
            int w = mCropBitmapWidth != 0 ? mCropBitmapWidth : mBitmapWidth;
            int h = mCropBitmapHeight != 0 ? mCropBitmapHeight : mBitmapHeight;
            float cropRatio = h * 1.0f / w;
            float viewRatio = surfaceH * 1.0f / surfaceW;
            if (viewRatio < cropRatio) {
                surfaceW = (int) (surfaceH * 1.0f / cropRatio);
            } else if (viewRatio != cropRatio) {
                surfaceH = (int) (1.0f * surfaceW * cropRatio);
            }
            // No relayout when the size is unchanged.
            if (mSurfaceHeight == surfaceH && mSurfaceWidth == surfaceW) {
                return;
            }
            mSurfaceWidth = surfaceW;
            mSurfaceHeight = surfaceH;
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /**
     * Keeps the full width and derives the height from the bitmap's ratio. If that height is too
     * tall, it clamps to the box and crops the texture evenly top and bottom. Example: a 1000x2000
     * bitmap in a 1080x1500 box gives realH 2160 and ratio 0.694, so the height is 1500 and offset
     * 0.153 keeps v from 0.153 to 0.847.
     */
    private void fixX() {
        if (mBitmapWidth != 0 && mBitmapHeight != 0) {
            int surfaceW = mMaxWidth != 0 ? mMaxWidth : getMeasuredWidth();
            int surfaceH = mMaxHeight != 0 ? mMaxHeight : getMeasuredHeight();
            int realH = (int) (mBitmapHeight * surfaceW * 1.0f / mBitmapWidth);
            float realHeightRatio = realH <= surfaceH ? 1.0f : surfaceH * 1.0f / realH;

            if (mSurfaceWidth != surfaceW || mSurfaceHeight != (realHeightRatio >= 1.0f ? realH : surfaceH)) {
                mSurfaceWidth = surfaceW;
                mSurfaceHeight = realHeightRatio >= 1.0f ? realH : surfaceH;
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestLayout();
                    }
                });
            }
            if (realHeightRatio != 1.0f) {
                float offset = (1 - realHeightRatio) / 2.0f;
                float[] cube = TextureCoords.getRotation(Rotation.NORMAL, false, false);
                float[] newcube = new float[]{
                        addDistance(cube[0], 0.0f), addDistance(cube[1], offset),
                        addDistance(cube[2], 0.0f), addDistance(cube[3], offset),
                        addDistance(cube[4], 0.0f), addDistance(cube[5], offset),
                        addDistance(cube[6], 0.0f), addDistance(cube[7], offset),
                };
                // Writes the texture buffer directly rather than through the draw queue. It relies
                // on setBitmap having created the buffer, which nonzero bitmap sizes imply.
                mGLTextureBuffer.clear();
                mGLTextureBuffer.put(newcube).position(0);
            }
        }
    }

    /**
     * Expects coordinates of 0 or 1: 0 moves in by distance and any other value becomes 1 -
     * distance, so a distance of 0 leaves x unchanged.
     */
    private float addDistance(float coordinate, float distance) {
        return coordinate == 0.0f ? distance : 1 - distance;
    }

    public int getSurfaceHeight() {
        return mSurfaceHeight;
    }

    public int getSurfaceWidth() {
        return mSurfaceWidth;
    }
}
