/*
 * Holds four string fields of an administrative area entry. Gson fills them from JSON through the
 * @SerializedName keys, or an Android Parcel fills them, and writeToParcel writes them back out.
 * The Parcel constructor and writeToParcel must handle the fields in the same order (adminCode,
 * adminLevel, levelDesc, name), because a Parcel stores values by position and keeps no keys. Most
 * methods first call PatchProxy.isSupport with the static changeQuickRedirect. When that returns
 * true, the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
 */
package com.sankuai.meituan.mapsdk.services.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Admin implements Parcelable {
    /**
     * This static hook is passed to each PatchProxy guard in this class. The anonymous CREATOR
     * declares its own separate field with the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Creator<Admin> CREATOR;

    /**
     * Gson matches the JSON keys admin_code, admin_level and level_desc through these annotations.
     * The name field has no annotation, so with Gson's default naming it maps from a key spelled
     * exactly "name".
     */
    @SerializedName("admin_code")
    private String adminCode;

    @SerializedName("admin_level")
    private String adminLevel;

    @SerializedName("level_desc")
    private String levelDesc;

    private String name;

    static {
        b.a("783d889ad0c16947ba77c4e20e41ab84");
        CREATOR = new Creator<Admin>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Admin createFromParcel(final Parcel parcel) {
                Object[] objArr = new Object[]{parcel};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                // Builds the object through the Parcel constructor unless the guard dispatches the
                // call instead.
                return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0974ee43dea207a9f076c4350fabd337", 4611686018427387904L) ? (Admin) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0974ee43dea207a9f076c4350fabd337") : new Admin(parcel);
            }

            @Override
            public Admin[] newArray(final int size) {
                return new Admin[size];
            }
        };
    }

    /**
     * Leaves all four fields null until Gson or the setters assign them.
     */
    public Admin() {
    }

    public Admin(final Parcel parcel) {
        Object[] objArr = new Object[]{parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If this guard dispatches, the early return leaves every field null and nothing is read
        // from the parcel.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "42d21444d64b31735d6e1d104c1399e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "42d21444d64b31735d6e1d104c1399e7");
            return;
        }
        // The read order must mirror writeToParcel exactly. A mismatch would put each string into
        // the wrong field and raise no error.
        adminCode = parcel.readString();
        adminLevel = parcel.readString();
        levelDesc = parcel.readString();
        name = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAdminCode() {
        return adminCode;
    }

    public String getAdminLevel() {
        return adminLevel;
    }

    public String getLevelDesc() {
        return levelDesc;
    }

    public String getName() {
        return name;
    }

    public void setAdminCode(String str) {
        adminCode = str;
    }

    public void setAdminLevel(String str) {
        adminLevel = str;
    }

    public void setLevelDesc(String str) {
        levelDesc = str;
    }

    public void setName(String str) {
        name = str;
    }

    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "860f821baf1d681a159ce05f39ea3fef", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "860f821baf1d681a159ce05f39ea3fef");
        }
        StringBuilder sb = new StringBuilder();
        // Null fields print inside the quotes. For example, with only name set to "X" the result
        // is Admin{adminCode='null', adminLevel='null', levelDesc='null', name='X'}.
        sb.append("Admin{adminCode='");
        sb.append(adminCode);
        sb.append('\'');
        sb.append(", adminLevel='");
        sb.append(adminLevel);
        sb.append('\'');
        sb.append(", levelDesc='");
        sb.append(levelDesc);
        sb.append('\'');
        sb.append(", name='");
        sb.append(name);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] you = {parcel, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(you, this, changeQuickRedirect2, false, "51df45535a97c3c363deb79a9b4aca3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(you, this, changeQuickRedirect2, false, "51df45535a97c3c363deb79a9b4aca3b");
            return;
        }
        // writeString accepts null and the matching readString returns null, so unset fields come
        // back as null after a round trip.
        parcel.writeString(adminCode);
        parcel.writeString(adminLevel);
        parcel.writeString(levelDesc);
        parcel.writeString(name);
    }
}
