/*
 * Value holder for one album bucket: its id, display name, cover URI and item count. The
 * constructor sets all four fields, and afterwards only the count can be changed through a setter,
 * although every field is public.
 */
package com.dianping.parrot.kit.album.loader;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AlbumInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String bucketId;

    public String buckedtDisplayName;

    public String coverUri;

    public int albumCount;

    static {
        a.c(6410583300067027504L);
    }

    public AlbumInfo(String bucketId, String bucketDisplayName, String coverUri, int albumCount) {
        // The int is boxed so it fits in the argument array that the Robust patch check uses.
        Object[] objArr = {bucketId, bucketDisplayName, coverUri, new Integer(albumCount)};
        ChangeQuickRedirect changeQuickRedirect = AlbumInfo.changeQuickRedirect;
        // If a patch handles this constructor, the fields below are not assigned here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4915010)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4915010);
            return;
        }
        this.bucketId = bucketId;
        this.buckedtDisplayName = bucketDisplayName;
        this.coverUri = coverUri;
        this.albumCount = albumCount;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public String getBuckedtDisplayName() {
        return buckedtDisplayName;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getCoverUri() {
        return coverUri;
    }

    /**
     * Only setter, so callers can update the count after the object is built while the other
     * values stay as constructed.
     */
    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }
}
