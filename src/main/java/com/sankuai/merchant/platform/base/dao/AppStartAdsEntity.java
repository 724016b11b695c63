/*
 * Defines a Room table row for one start-up ad record, holding an index, image URL, local path,
 * redirect URL, title, name, keyword, ga, ad_id and c_time. Room builds rows through the
 * no-argument constructor and fills them through the setters, because both field-taking
 * constructors are marked @Ignore. Those two constructors and setId first ask PatchProxy whether
 * to dispatch elsewhere. When it does, the body below is skipped, and the fields keep their
 * defaults unless the dispatched code sets them. Implementing Serializable lets whole rows be
 * passed through Java serialization.
 */
package com.sankuai.merchant.platform.base.dao;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@Entity
public class AppStartAdsEntity implements Serializable{

    /**
     * Shared by every instance and read by each PatchProxy check below. While it is null,
     * isSupport is given nothing to dispatch to.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class is first loaded, before any instance exists.
        b.a("8e00de632bb028d26a0eff7cf32a4f40");
    }

    /**
     * Builds a complete row in one call for application code. Room skips this constructor.
     */
    @Ignore
    public AppStartAdsEntity(long id, int index, String img_url, String local_path, String redirect_url,
                             String title, String name, String keyword, String ga, int ad_id, long c_time) {
        Object[] os = {new Long(id), new Integer(index), img_url, local_path, redirect_url, title, name, keyword, ga,
                new Integer(ad_id), new Long(c_time)};
        ChangeQuickRedirect changeQuickRedirect = AppStartAdsEntity.changeQuickRedirect;
        // When isSupport returns true, accessDispatch receives the boxed arguments and the method
        // returns at once. None of the assignments below run in that case.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "a30d14ea49104bd6bd18761fcd6be03a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "a30d14ea49104bd6bd18761fcd6be03a");
            return;
        }
        this.id = id;
        this.index = index;
        this.img_url = img_url;
        this.local_path = local_path;
        this.redirect_url = redirect_url;
        this.title = title;
        this.name = name;
        this.keyword = keyword;
        this.ga = ga;
        this.ad_id = ad_id;
        this.c_time = c_time;
    }

    /**
     * Sets only the key, so the other fields keep Java defaults: 0 for the ints and c_time, and
     * null for the strings. Such an object is enough to identify an existing row.
     */
    @Ignore
    public AppStartAdsEntity(long id) {
        Object[] os = {new Long(id)};
        ChangeQuickRedirect changeQuickRedirect = AppStartAdsEntity.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "0ff03cf1b099d0b2d86e8389da252df3",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "0ff03cf1b099d0b2d86e8389da252df3");
            return;
        }
        this.id = id;
    }

    /**
     * Room uses this constructor and then assigns each column through its setter, because the
     * fields are private.
     */
    public AppStartAdsEntity() {
    }


    @ColumnInfo
    @PrimaryKey
    private long id;

    @ColumnInfo
    private int index;

    @ColumnInfo
    private String img_url;

    @ColumnInfo
    private String local_path;

    @ColumnInfo
    private String redirect_url;

    @ColumnInfo
    private String title;

    @ColumnInfo
    private String name;

    @ColumnInfo
    private String keyword;

    @ColumnInfo
    private String ga;

    @ColumnInfo
    private int ad_id;


    @ColumnInfo
    private long c_time;


    public long getId() {
        return id;
    }

    /**
     * Unlike the other setters, setId goes through the same PatchProxy check as the constructors
     * before it assigns the key.
     */
    public void setId(long id) {
        Object[] os = {new Long(id)};
        ChangeQuickRedirect changeQuickRedirect = AppStartAdsEntity.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "7c32121d7feca67953661c8e596dcf7e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "7c32121d7feca67953661c8e596dcf7e");
            return;
        }
        this.id = id;
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getLocal_path() {
        return local_path;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getGa() {
        return ga;
    }

    public void setGa(String ga) {
        this.ga = ga;
    }

    public int getAd_id() {
        return ad_id;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public long getC_time() {
        return c_time;
    }

    public void setC_time(long c_time) {
        this.c_time = c_time;
    }
}
