/*
 * A plain holder for one image frame: its pixel bytes plus id, size, stride, format, channel
 * count, orientation and mirror flag. Callers set all of these directly, since no constructor or
 * methods are declared.
 */
package com.meituan.elsa.effect.common;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ElsaImageBuffer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int frameId;
    public byte[] data;
    public int width;
    public int height;
    public int stride;
    public int format;
    public int channel;
    public int orientation;
    public boolean isMirror;

    static {
        Paladin.record(-2065141388258792343L);
    }
}
