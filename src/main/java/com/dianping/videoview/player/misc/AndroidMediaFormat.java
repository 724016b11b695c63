/*
 * Adapts an Android MediaFormat to the IMediaFormat interface by forwarding key lookups to the
 * wrapped format, and returns 0 or null when no format is wrapped. The constructor and every
 * method first ask PatchProxy whether a replacement is registered. If one is, they return the
 * dispatched result instead of running their own body.
 */
package com.dianping.videoview.player.misc;

import android.annotation.TargetApi;
import android.media.MediaFormat;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AndroidMediaFormat implements IMediaFormat {
    static {
        b.a("ed0358841f8f0ce5b523970f3cc3434d");
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wrapped format; it may be null, and lookups then return defaults instead of throwing.
     */
    private MediaFormat mMediaFormat;

    public AndroidMediaFormat(MediaFormat mediaFormat) {
        Object[] objArr = {mediaFormat};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "ae2e6ebd76c9f9ee8086f4fd647fcd4c", 4611686018427387904L)) {
            // With a patch registered, the assignment below is skipped and the dispatched body is
            // responsible for the field.
            PatchProxy.accessDispatch(objArr, this, redirect, false, "ae2e6ebd76c9f9ee8086f4fd647fcd4c");
            return;
        }
        this.mMediaFormat = mediaFormat;
    }

    @Override
    @TargetApi(16)
    public int getInteger(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "47b219ea8a0f0553656e71ff9aef2d64", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, false, "47b219ea8a0f0553656e71ff9aef2d64")).intValue();
        }
        // A null wrapped format yields 0, so a caller cannot tell a missing format from a stored
        // zero.
        return this.mMediaFormat != null ? this.mMediaFormat.getInteger(str) : 0;
    }

    @Override
    @TargetApi(16)
    public String getString(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "43ba1cd9452380625a8f1f2af3451bcd", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, redirect, false, "43ba1cd9452380625a8f1f2af3451bcd");
        } else if (this.mMediaFormat == null) {
            return null;
        } else {
            return this.mMediaFormat.getString(str);
        }
    }

    @Override
    @TargetApi(16)
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "26eb5551ec395a4b48efbc17291bb622", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, redirect, false, "26eb5551ec395a4b48efbc17291bb622");
        }
        // Produces ClassName{...}; for example, with no wrapped format the result is
        // com.dianping.videoview.player.misc.AndroidMediaFormat{null}.
        StringBuilder sb = new StringBuilder(128);
        sb.append(getClass().getName());
        sb.append('{');
        if (this.mMediaFormat != null) {
            sb.append(this.mMediaFormat.toString());
        } else {
            sb.append("null");
        }
        sb.append('}');
        return sb.toString();
    }
}
