/*
 * A plain holder for one image frame: its id, raw bytes, format, width, height, stride, channel,
 * mirror flag and orientation, with no methods or checks of its own.
 */
package com.meituan.elsa.bean.effect;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ElsaImageBuffer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5510399440947293154L);
    }

    public int frameId;
    public byte[] data;
    public int format;
    public int width;
    public int height;
    public int stride;
    public int channel;
    public boolean isMirror;
    public  int orientation;
}
