/*
 * Names a group with a groupName and a string list jsList, plus the inherited isPresent flag.
 * Objects come from the archive DECODER followed by decode, from the Parcel CREATOR, or from
 * either constructor. Both constructors start jsList and groupName non-null, so a field missing
 * from the input keeps a usable value. writeToParcel and the CREATOR share tags 2633, 57053 and
 * 10802, and PicassoClientConfig also uses 2633 for isPresent.
 */
package com.dianping.picassoclient.model;

import android.os.Parcel;

import com.dianping.archive.ArchiveException;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class PicassoJSGroup extends BasicModel {

    static {
        a.c(-3449926460636192401L);
    }


    @SerializedName("groupName")
    public String groupName;
    @SerializedName("jsList")
    public String[] jsList;
    /**
     * Type 60716 gives a default group with isPresent true. Any other type still yields an object,
     * with isPresent false, rather than null.
     */
    public static final InstanceFactory<PicassoJSGroup> DECODER = new InstanceFactory<PicassoJSGroup>() {
        public PicassoJSGroup[] createArray(int size) {
            return new PicassoJSGroup[size];
        }

        public PicassoJSGroup createInstance(int type) {
            if (type == 60716) {
                return new PicassoJSGroup();
            }
            return new PicassoJSGroup(false);
        }
    };
    public static final Creator<PicassoJSGroup> CREATOR = new Creator<PicassoJSGroup>() {
        public PicassoJSGroup[] newArray(int size) {
            return new PicassoJSGroup[size];
        }

        // Starts from the no-arg constructor, so a Parcel without the 57053 or 10802 tag still
        // leaves jsList as an empty array and groupName non-null. isPresent is true only when its
        // stored int is 1.
        public PicassoJSGroup createFromParcel(Parcel source) {
            PicassoJSGroup object = new PicassoJSGroup();
            while (true) {
                int i = source.readInt();
                // z is set to true at the top of each pass and cleared only when the isPresent
                // value is not 1.
                boolean z = true;
                if (i != -1) {
                    if (i != 2633) {
                        if (i != 10802) {
                            if (i == 57053) {
                                object.jsList = source.createStringArray();
                            }
                        } else {
                            object.groupName = source.readString();
                        }
                    } else {
                        if (source.readInt() != 1) {
                            z = false;
                        }
                        object.isPresent = z;
                    }
                } else {
                    return object;
                }
            }
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;

    public PicassoJSGroup() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12990000)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12990000);
            return;
        }
        this.isPresent = true;
        this.jsList = new String[0];
        this.groupName = "";
    }

    /**
     * Reads isPresent, groupName and jsList by field hash until a non-positive hash, skipping
     * unknown hashes. The values read replace the constructor's non-null defaults with whatever
     * the stream holds.
     */
    public void decode(ArchiveEntry data) throws ArchiveException {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6791524)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6791524);
            return;
        }
        while (true) {
            int type = data.readFieldHash();
            if (type <= 0) {
                return;
            }
            if (type == 2633) {
                this.isPresent = data.readBoolean();
            } else if (type == 10802) {
                this.groupName = data.readString();
            } else if (type == 57053) {
                this.jsList = data.readStringArray();
            } else {
                data.skipField();
            }
        }
    }

    /**
     * The debug string holds only groupName and jsList; isPresent is left out.
     */
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9960940)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9960940);
        }
        return "PicassoJSGroup{groupName='" + this.groupName + "', jsList=" + Arrays.toString(this.jsList) + '}';
    }

    /**
     * Writes three tag/value pairs, then -1. The CREATOR matches by tag, so the write order is
     * free.
     */
    public void writeToParcel(Parcel out, int flags) {
        Object[] objArr = {out, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12158576)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12158576);
            return;
        }
        out.writeInt(2633);
        out.writeInt(this.isPresent ? 1 : 0);
        out.writeInt(57053);
        out.writeStringArray(this.jsList);
        out.writeInt(10802);
        out.writeString(this.groupName);
        out.writeInt(-1);
    }

    /**
     * Uses the same defaults as the no-arg constructor, but isPresent comes from the argument;
     * DECODER calls it with false.
     */
    public PicassoJSGroup(boolean isPresent) {
        Object[] objArr = {new Byte(isPresent ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9656988)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9656988);
            return;
        }
        this.isPresent = isPresent;
        this.jsList = new String[0];
        this.groupName = "";
    }
}
