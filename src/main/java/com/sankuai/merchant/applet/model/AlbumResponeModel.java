/*
 * Wraps the list of AlbumInfoModel albums. getAlbumList returns null until setAlbumList is called,
 * and afterwards returns the exact list reference that was set.
 */
package com.sankuai.merchant.applet.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class AlbumResponeModel {

    /**
     * Robust hot-fix hook checked by the constructor. While it is null, construction leaves
     * albumList null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<AlbumInfoModel> albumList;

    public AlbumResponeModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0a21fdd35032549e4e54a7467df0b09", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0a21fdd35032549e4e54a7467df0b09", new Class[0], Void.TYPE);
        }
    }

    public List<AlbumInfoModel> getAlbumList() {
        return this.albumList;
    }

    public void setAlbumList(List<AlbumInfoModel> albumList) {
        this.albumList = albumList;
    }
}
