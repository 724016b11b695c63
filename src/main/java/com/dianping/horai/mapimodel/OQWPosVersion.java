/*
 * Holds one version record (an int version code plus a name and an update note) and converts it
 * between an Android Parcel, the archive decoder c, a DPObject and a Gson JSON string.
 * writeToParcel and the private Parcel constructor share a tagged layout: an int tag goes before
 * each field, and -1 follows the last field. The tags and value types on both sides must stay in
 * step. decode matches the same three tag numbers against values from c, and DECODER creates the
 * empty instance for type 2600. Most methods first offer the call to PatchProxy and run their own
 * body only when no patch takes it.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.dianping.archive.a;
import com.dianping.archive.b;
import com.dianping.archive.c;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWPosVersion implements Parcelable, a {
    /**
     * Static hook passed to each PatchProxy call in the class body; the anonymous DECODER and
     * CREATOR each declare their own field of the same name, which shadows this one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Factory passed to decoder.a(...) by OQWPosVersionResponse.decode for its nested record.
     */
    public static final b<OQWPosVersion> DECODER = new b<OQWPosVersion>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OQWPosVersion[] createArray(int size) {
            return new OQWPosVersion[size];
        }

        public OQWPosVersion createInstance(int type) {
            Object[] args = new Object[]{Integer.valueOf(type)};
            // When PatchProxy reports a patch for this method, the patched result is returned and
            // the body below is skipped.
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "dd0148cb0add33e77013d65d71b3abad", 4611686018427387904L)) {
                return (OQWPosVersion) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "dd0148cb0add33e77013d65d71b3abad");
            } else {
                // Only type 2600 yields a new empty instance; any other type gives null, so
                // createInstance(13269) returns null here.
                return type == 2600 ? new OQWPosVersion() : null;
            }
        }
    };

    public void writeToParcel(Parcel out, int flags) {
        Object[] args = new Object[]{out, Integer.valueOf(flags)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3a575f6644f3b77c4a8f74944e64b7cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3a575f6644f3b77c4a8f74944e64b7cd");
        } else {
            // The tags are 14001 for versionCode, 51536 for updateNote and 2842 for versionName.
            // The Parcel constructor switches on these same values, so changing a tag or its value
            // type on one side alone breaks reading.
            out.writeInt(14001);
            out.writeInt(this.versionCode);
            out.writeInt(51536);
            // Parcel.writeString accepts null and readString returns it, so an unset note or name
            // round-trips as null.
            out.writeString(this.updateNote);
            out.writeInt(2842);
            out.writeString(this.versionName);
            // -1 表示字段结束
            out.writeInt(-1);
        }
    }

    public void decode(c decoder) throws ArchiveException {
        Object[] args = new Object[]{decoder};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "06a7ce32a96fd068b21f20329abc17d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "06a7ce32a96fd068b21f20329abc17d0");
        } else {
            // Runs until h() returns zero or less. Each positive value is compared with the three
            // tags, and any other value goes to g().
            while (true) {
                int i = decoder.h();
                if (i <= 0) {
                    return;
                }

                // Tags may arrive in any order; if a tag appears twice, the later value overwrites
                // the earlier one.
                switch (i) {
                    case 2842:
                        this.versionName = decoder.f();
                        break;
                    case 14001:
                        this.versionCode = decoder.c();
                        break;
                    case 51536:
                        this.updateNote = decoder.f();
                        break;
                    default:
                        decoder.g();
                }
            }
        }
    }


    public static DPObject[] toDPObjectArray(OQWPosVersion[] array) {
        Object[] args = new Object[]{array};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "7975dd6514d33ad1621d6046a602ff82", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "7975dd6514d33ad1621d6046a602ff82");
        } else if (array != null && array.length > 0) {
            DPObject[] result = new DPObject[array.length];
            int length = array.length;

            for (int i = 0; i < length; ++i) {
                // Null elements stay null at the same index, so result[i] always lines up with
                // array[i].
                if (array[i] != null) {
                    result[i] = array[i].toDPObject();
                } else {
                    result[i] = null;
                }
            }

            return result;
        } else {
            return null;
        }
    }

    public DPObject toDPObject() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9d6f3e03a53fa9a274d86275783aa53b", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9d6f3e03a53fa9a274d86275783aa53b");
        } else {
            // Keys are VersionCode, UpdateNote and VersionName, set through chained b(key, value)
            // calls between b() and a().
            return (new DPObject("OQWPosVersion")).b()
                    .b("VersionCode", this.versionCode)
                    .b("UpdateNote", this.updateNote)
                    .b("VersionName", this.versionName)
                    .a();
        }
    }

    public String toJson() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "37341385e4699f94fca6daddee7f46e9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "37341385e4699f94fca6daddee7f46e9");
        } else {
            // Gson writes the public fields under their @SerializedName keys, skips static
            // changeQuickRedirect, and by default leaves out null strings.
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OQWPosVersion> CREATOR = new Parcelable.Creator<OQWPosVersion>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OQWPosVersion createFromParcel(Parcel source) {
            Object[] args = new Object[]{source};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "12c374e7362bc475ffa695df92fe8a00", 4611686018427387904L)) {
                return (OQWPosVersion) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "12c374e7362bc475ffa695df92fe8a00");
            } else {
                // Delegates to the private constructor, so the tagged layout is read in one place
                // only.
                return new OQWPosVersion(source);
            }
        }

        public OQWPosVersion[] newArray(int size) {
            return new OQWPosVersion[size];
        }
    };

    /**
     * A new instance has versionCode 0 and both strings null until they are set.
     */
    public OQWPosVersion() {
    }

    private OQWPosVersion(Parcel source) {
        Object[] args = new Object[]{source};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "4ddcdc51f83be238ce7d225a0303b309", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "4ddcdc51f83be238ce7d225a0303b309");
        } else {
            // 按字段标记读取，-1 表示结束
            do {
                int i = source.readInt();
                if (i == -1) {
                    return;
                }

                // The tag decides the read call: readInt for 14001 and readString for 2842 and
                // 51536. These must match the write calls in writeToParcel.
                switch (i) {
                    case 2842:
                        this.versionName = source.readString();
                        break;
                    case 14001:
                        this.versionCode = source.readInt();
                        break;
                    case 51536:
                        this.updateNote = source.readString();
                        break;
                }
            } while (true);
        }
    }

    /**
     * 版本号
     */
    @SerializedName("versionCode")
    public int versionCode;

    /**
     * 版本内容
     */
    @SerializedName("updateNote")
    public String updateNote;

    /**
     * 版本名称
     */
    @SerializedName("versionName")
    public String versionName;

}
