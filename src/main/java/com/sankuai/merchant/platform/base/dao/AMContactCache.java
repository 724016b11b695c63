/*
 * Room entity holding one cached contact per unit: name, email, mobile, introduction and two
 * numeric ids, keyed by unitId. Room builds rows through the seven-argument constructor, because
 * the other two constructors carry @Ignore. The seven-argument constructor and the pubid and uid
 * setters first ask the Robust patch proxy whether a patch should run in their place. The class is
 * Serializable, so a whole entry can travel inside a Bundle or Intent.
 */
package com.sankuai.merchant.platform.base.dao;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * With no explicit table or column names, Room takes the table name from the class and each column
 * name from its field.
 */
@Entity
public class AMContactCache implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ColumnInfo
    private String email;
    @ColumnInfo
    private String introduction;
    @ColumnInfo
    private String mobile;
    @ColumnInfo
    private String name;
    /**
     * As the non-null primary key, unitId must be set before a row is stored. The no-argument
     * constructor leaves it null.
     */
    @ColumnInfo
    @PrimaryKey
    @NonNull
    private String unitId;
    /**
     * Left unset, uid and pubid default to 0 rather than null, because they are primitive longs.
     */
    @ColumnInfo
    private long uid;
    @ColumnInfo
    private long pubid;

    static {
        b.a("de50e2e5317124e14be48909dc33fbfa");
    }

    @Ignore
    public AMContactCache() {
    }

    /**
     * If a patch handles this constructor, unitId is not assigned here and stays null.
     */
    @Ignore
    public AMContactCache(String unitId) {
        Object[] args = {unitId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "168ccbc6f6f400eccbd8951be12fb8a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "168ccbc6f6f400eccbd8951be12fb8a0");
        } else {
            this.unitId = unitId;
        }
    }

    /**
     * Room reads rows through this constructor, matching each parameter name to a field of the
     * same name. Renaming a parameter or a field without the other would break that mapping.
     */
    public AMContactCache(String unitId, long pubid, long uid, String name, String email, String mobile, String introduction) {
        // The long ids are boxed into Long so they can sit in the Object array passed to the patch
        // proxy.
        Object[] args = {unitId, new Long(pubid), new Long(uid), name, email, mobile, introduction};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d5aec7ac311d7aad35b04c737e3f0952", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d5aec7ac311d7aad35b04c737e3f0952");
            // When a patch runs, none of the fields below are assigned, so every field keeps its
            // default unless the patch sets it.
            return;
        }
        this.unitId = unitId;
        this.pubid = pubid;
        this.uid = uid;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.introduction = introduction;
    }

    public String getUnitId() {
        return this.unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public long getPubid() {
        return this.pubid;
    }

    /**
     * Unlike the String setters, this setter and setUid can be replaced by a patch. In that case
     * the field may stay unchanged.
     */
    public void setPubid(long pubid) {
        Object[] args = {new Long(pubid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9b00147831d0da732b9ed458af5ffc95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9b00147831d0da732b9ed458af5ffc95");
            return;
        }
        this.pubid = pubid;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        Object[] args = {new Long(uid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ada422f397b39d918c7b0556fe84345d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ada422f397b39d918c7b0556fe84345d");
        } else {
            this.uid = uid;
        }
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
