/*
 * Describes a raw image as width, height, channel count and a byte buffer with its length; the
 * native readPixels call returns one of these.
 */
package com.meituan.android.edfu.faceeffect.imageprocess;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class EdfuImage {
    public static ChangeQuickRedirect changeQuickRedirect;

    // image metadata
    public int width;
    public int height;
    public int channel;

    public byte[] buf;

    public int bufLength;   // image byte length;

    static {
        Paladin.record("434bb99424325a1cca632400df20bb30");
    }

    public EdfuImage() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "14fd70945adddac61f7ebd7951c8b583", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "14fd70945adddac61f7ebd7951c8b583");
            return;
        }
        width = 0;
        height = 0;
        channel = 0;
        buf = null;
        bufLength = 0;
    }

    /**
     * Stores the array reference as is, without copying; bufLength is not changed here, so a
     * caller that replaces the buffer must set it as well.
     */
    public void setBuf(byte[] buf) {
        this.buf = buf;
    }
}
