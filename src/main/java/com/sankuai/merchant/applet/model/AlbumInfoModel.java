/*
 * Describes one album by name, URL and a list of media entries; each entry holds a long id, a name
 * and an original URL. AlbumMediaModel is an inner, non-static class, so each entry needs an
 * enclosing AlbumInfoModel instance, and its constructor passes that outer instance to the patch
 * check. The list setters keep the reference they are given, without copying.
 */
package com.sankuai.merchant.applet.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class AlbumInfoModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String albumName;
    private String albumUrl;
    private List<AlbumMediaModel> mediaList;

    /**
     * Because it is an inner class rather than a static nested one, an entry is created as
     * album.new AlbumMediaModel() and holds a hidden reference to that album.
     */
    @Keep
    public class AlbumMediaModel {

        public static ChangeQuickRedirect changeQuickRedirect;
        private long id;
        private String name;
        private String originalUrl;

        public AlbumMediaModel() {
            if (PatchProxy.isSupport(new Object[]{AlbumInfoModel.this}, this, changeQuickRedirect, false, "c690affb9721b3bd5c2e3e88c268526e", 4611686018427387904L, new Class[]{AlbumInfoModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{AlbumInfoModel.this}, this, changeQuickRedirect, false, "c690affb9721b3bd5c2e3e88c268526e", new Class[]{AlbumInfoModel.class}, Void.TYPE);
            }
        }

        public long getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public String getOriginalUrl() {
            return this.originalUrl;
        }

        /**
         * Unlike the other setters, this one goes through the patch check, so a patch can replace
         * how id is stored. Otherwise it assigns the value directly.
         */
        public void setId(long id) {
            if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "7e85f1344c756d23bf5d8d67fa0e2a2a", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "7e85f1344c756d23bf5d8d67fa0e2a2a", new Class[]{Long.TYPE}, Void.TYPE);
            } else {
                this.id = id;
            }
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOriginalUrl(String originalUrl) {
            this.originalUrl = originalUrl;
        }
    }

    public AlbumInfoModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ab0ff5e695c89acf20f6dfc83b4fdbf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ab0ff5e695c89acf20f6dfc83b4fdbf", new Class[0], Void.TYPE);
        }
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public String getAlbumUrl() {
        return this.albumUrl;
    }

    public List<AlbumMediaModel> getMediaList() {
        return this.mediaList;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumUrl(String albumUrl) {
        this.albumUrl = albumUrl;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up through
     * getMediaList. Passing null makes getMediaList return null.
     */
    public void setMediaList(List<AlbumMediaModel> mediaList) {
        this.mediaList = mediaList;
    }
}
