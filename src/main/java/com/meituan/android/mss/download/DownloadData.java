/*
 * Holds the result of a download in one of two modes, recorded by the stream flag. In streamed
 * mode only a length is known and data is an empty array. In in-memory mode data holds the bytes
 * and length equals their count.
 */
package com.meituan.android.mss.download;

import com.meituan.android.mss.model.BaseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadData extends BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("f45b103c9a6bb12e2a24cf26298bc2f8");
    }

    public DownloadData(long streamLength) {
        if (PatchProxy.isSupport(new Object[]{new Long(streamLength)}, this, changeQuickRedirect, 7579482)) {
            PatchProxy.accessDispatch(new Object[]{new Long(streamLength)}, this, changeQuickRedirect, 7579482);
            return;
        }
        this.stream = true;
        // data is an empty array rather than null, so data.length is 0 while length carries
        // streamLength, for example 1048576.
        this.data = new byte[0];

        this.length = streamLength;
    }

    public DownloadData(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 1053245)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 1053245);
            return;
        }
        this.stream = false;
        this.data = data;
        // A null array throws a NullPointerException here; the int count is widened to long, so a
        // 5-byte array gives length 5.
        this.length = data.length;
    }

    public boolean stream;
    public long length;
    public byte[] data;
}
