/*
 * Holds the result of one native HEIF decode, namely output dimensions, data bytes and two error
 * codes, with getters over the public fields.
 */
package com.meituan.android.libheif;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class HEIFItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int mWidth;
    public int mHeight;
    public byte[] mData;
    public int mErrCode;
    public int mSubErrCode;

    static {
        Paladin.record(-7909737492046563132L);
    }

    /**
     * Stores the values as given, without checks; the array reference is kept, not copied.
     */
    public HEIFItem(int width, int height, byte[] data, int errCode, int subErrCode) {
        if (PatchProxy.isSupport(new Object[]{width, height, data, Integer.valueOf(errCode), Integer.valueOf(subErrCode)}, this, changeQuickRedirect, 12243895)) {
            PatchProxy.accessDispatch(new Object[]{width, height, data, Integer.valueOf(errCode), Integer.valueOf(subErrCode)}, this, changeQuickRedirect, 12243895);
            return;
        }
        mWidth = width;
        mHeight = height;
        mData = data;
        mErrCode = errCode;
        mSubErrCode = subErrCode;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public byte[] getData() {
        return mData;
    }

    /**
     * Counts error code 0 or -2 as success, but only with positive width and height; for example
     * errCode -2 with width 640 and height 0 gives false.
     */
    public boolean isSuccess() {
        return (mErrCode == 0 || mErrCode == -2) && (mWidth > 0 && mHeight > 0);
    }

    public int getErrCode() {
        return mErrCode;
    }

    public int getSubErrCode() {
        return mSubErrCode;
    }
}
