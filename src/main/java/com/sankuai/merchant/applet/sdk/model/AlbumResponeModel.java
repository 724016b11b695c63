/*
 * Wraps a list of AlbumInfoModel entries; getAlbumList returns the same list reference passed to
 * setAlbumList, or null if it was never set.
 */
package com.sankuai.merchant.applet.sdk.model;

import com.sankuai.merchant.applet.model.AlbumInfoModel;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class AlbumResponeModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<AlbumInfoModel> albumList;

    public void setAlbumList(List<AlbumInfoModel> albumList) {
        this.albumList = albumList;
    }

    public List<AlbumInfoModel> getAlbumList () {
        return albumList;
    }
}
