/*
 * Describes one image frame as a byte array plus its format code, width, height, stride and pitch
 * values, orientation, timestamp and mirror flag. The constructor marks the frame usable with no
 * format set yet. destroyData drops the byte array and clears size, pitches and format, and
 * readyToUse records which of these two states the frame is in.
 */
package com.meituan.android.edfu.edfucamera.argorithm;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class RawImage {

    public static final int IMAGE_FORMAT_RGBA = 0x0;
    public static final int IMAGE_FORMAT_NV21 = 0x1;
    public static final int IMAGE_FORMAT_NV12 = 0x2;
    public static final int IMAGE_FORMAT_RGB = 0x3;
    public static final int IMAGE_FORMAT_BGRA = 0x4;
    public static final int IMAGE_FORMAT_BGR = 0x5;
    public static final int IMAGE_FORMAT_GREY = 0x6;
    public static final int IMAGE_FORMAT_GREY_NORM_FLOAT = 0x7;
    public static final int IMAGE_FORMAT_RGB_NORM_FLOAT = 0x8;
    public static final int IMAGE_FORMAT_BGR_NORM_FLOAT = 0x9;
    public static final int IMAGE_FORMAT_YUV0 = 0xa;
    public static final int IMAGE_FORMAT_NONE = -1;

    public static final int RAWDATA_ORIENTATION_90CW = 257;
    public static final int RAWDATA_ORIENTATION_180CW = 258;
    public static final int RAWDATA_ORIENTATION_270CW = 259;

    /**
     * The orientations 257 to 259 are 0x101 to 0x103, inside this 0x10f mask, while the mirror
     * bits 0x200 and 0x400 lie outside it. So 258 | 0x200 gives 0x302, and 0x302 & 0x10f gives
     * back 258.
     */
    public static final int RAWDATA_CWROTATE_BIT_MASK = 0x10f;
    public static final int RAWDATA_HMIRROR_BIT_MASK = 0x200;
    public static final int RAWDATA_VMIRROR_BIT_MASK = 0x400;

    public static ChangeQuickRedirect changeQuickRedirect;

    public byte[] m_jDataObj;

    public int m_nOrientation;
    public int m_imageFormat;
    public int m_nStride;
    public int m_nImgWidth;
    public int m_nImgHeight;
    public int m_nDataYPitch;
    public int m_nDataUVPitch;
    public long mTimeStamp;
    public boolean mMirror;
    public boolean readyToUse;

    static {
        a.c(-6130759438117343426L);
    }

    @Keep
    public RawImage() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2186844)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2186844);
            return;
        }
        // Set explicitly because the int default 0 equals IMAGE_FORMAT_RGBA, while -1 marks that
        // no format has been assigned.
        m_imageFormat = IMAGE_FORMAT_NONE;
        readyToUse = true;
    }

    public void destroyData() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6416053)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6416053);
            return;
        }
        // Orientation, stride, timestamp and mirror flag are left untouched, so a reused instance
        // keeps them until they are overwritten.
        m_jDataObj = null;
        m_nDataUVPitch = 0;
        m_nDataYPitch = 0;
        m_nImgHeight = 0;
        m_nImgWidth = 0;
        m_imageFormat = IMAGE_FORMAT_NONE;
        readyToUse = false;
    }

    @Keep
    public int imageHeight() {
        return m_nImgHeight;
    }

    @Keep
    public int imageWidth() {
        return m_nImgWidth;
    }
}
