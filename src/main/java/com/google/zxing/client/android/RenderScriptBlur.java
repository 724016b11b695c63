/*
 * Blurs a single-channel 8-bit buffer in place, using RenderScript's intrinsic blur at radius 1.
 * The input and output allocations are cached for the last width and height and rebuilt only when
 * the size changes. blur and destroy are synchronized on the instance. After destroy, blur returns
 * null.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.Type;
import android.support.annotation.RequiresApi;

@RequiresApi(17)
public class RenderScriptBlur {

    private static final int RADIUS = 1;
    private boolean mEnable = true;
    private RenderScript mRenderScript;
    private Allocation mInAllocation;
    private Allocation mOutAllocation;
    private int mTargetWidth;
    private int mTargetHeight;
    private ScriptIntrinsicBlur mScriptIntrinsicBlur;

    public RenderScriptBlur(Context context) {
        mRenderScript = RenderScript.create(context);
        mScriptIntrinsicBlur = ScriptIntrinsicBlur.create(mRenderScript, Element.U8(mRenderScript));
    }

    /**
     * The cached pair is reused only when both allocations exist and the size matches exactly;
     * otherwise the old pair is destroyed first, then a new pair is made.
     */
    private void createAllocationIfNeed(int width, int height) {
        if (mInAllocation != null && mOutAllocation != null
                && width == mTargetWidth && height == mTargetHeight) {
            return;
        }
        releaseAllocation();
        Type renderType = new Type.Builder(mRenderScript, Element.U8(mRenderScript)).setX(width).setY(height).create();
        mInAllocation = Allocation.createTyped(mRenderScript, renderType);
        mOutAllocation = Allocation.createTyped(mRenderScript, renderType);
        mTargetWidth = width;
        mTargetHeight = height;
    }

    private void releaseAllocation() {
        if (mInAllocation != null) {
            mInAllocation.destroy();
            mInAllocation = null;
        }
        if (mOutAllocation != null) {
            mOutAllocation.destroy();
            mOutAllocation = null;
        }
    }

    /**
     * data must hold exactly width * height bytes to match the allocation. The blurred bytes are
     * written back into that same array, which is then returned.
     */
    public synchronized byte[] blur(byte[] data, int width, int height) {

        if (!mEnable) {
            return null;
        }

        createAllocationIfNeed(width, height);
        // The radius is in pixels, and the intrinsic accepts values above 0 up to 25.
        mScriptIntrinsicBlur.setRadius(RADIUS);
        mInAllocation.copyFrom(data);
        mScriptIntrinsicBlur.setInput(mInAllocation);
        mScriptIntrinsicBlur.forEach(mOutAllocation);
        mOutAllocation.copyTo(data);
        return data;
    }

    /**
     * mEnable makes this run only once; later calls, and later blur calls, do nothing.
     */
    public synchronized void destroy() {
        if (!mEnable) {
            return;
        }
        mEnable = false;
        releaseAllocation();
        mScriptIntrinsicBlur.destroy();
        mRenderScript.destroy();
    }
}
