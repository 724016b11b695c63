/*
 * Carries one OCR error, made of a code, a reason, guide content and a list of URL strings, and
 * can be written to and rebuilt from an Android Parcel so it can travel in an Intent or Bundle.
 * writeToParcel writes the four fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The static block builds CREATOR once, when
 * the class loads.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

@Keep
public class PictureOCRErrors implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android looks up this public static final field by the name CREATOR to rebuild instances
     * from a Parcel; it is assigned in the static block below.
     */
    public static final Parcelable.Creator<PictureOCRErrors> CREATOR;
    private int code;
    private String errorReason;
    private String guideContent;
    private ArrayList<String> urls;

    static {
        // the final field must be assigned exactly once on every path
        Parcelable.Creator<PictureOCRErrors> creator = null;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "95d0753481c2d321c0b7fdb968991048", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "95d0753481c2d321c0b7fdb968991048", new Class[0], Void.TYPE);
        } else {
            creator = new Parcelable.Creator<PictureOCRErrors>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public PictureOCRErrors[] newArray(int size) {
                    // Returns a fresh array of nulls of the requested size, which the platform
                    // fills when reading typed arrays.
                    return new PictureOCRErrors[size];
                }

                @Override
                public PictureOCRErrors createFromParcel(Parcel source) {
                    if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "917d4a34b6023a8e2cbb6e699f45dd3e", 4611686018427387904L, new Class[]{Parcel.class}, PictureOCRErrors.class)) {
                        return (PictureOCRErrors) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "917d4a34b6023a8e2cbb6e699f45dd3e", new Class[]{Parcel.class}, PictureOCRErrors.class);
                    }
                    return new PictureOCRErrors(source);
                }
            };
        }
        CREATOR = creator;
    }

    public PictureOCRErrors() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "608033f8e7e72c1924f9a8db3f68dca8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "608033f8e7e72c1924f9a8db3f68dca8", new Class[0], Void.TYPE);
        }
    }

    public PictureOCRErrors(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "32ad6c5a176f87117fa6884ac200766d", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "32ad6c5a176f87117fa6884ac200766d", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        // Reads must follow the order of writeToParcel exactly (int, string, string, string list);
        // reordering either side shifts every later field onto the wrong value.
        this.code = in.readInt();
        this.errorReason = in.readString();
        this.guideContent = in.readString();
        // writeStringList marks a null list as such, so a null urls comes back null rather than as
        // an empty list.
        this.urls = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // 0 means the flattened object holds no file descriptors.
        return 0;
    }

    public int getCode() {
        return code;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public String getGuideContent() {
        return guideContent;
    }

    public ArrayList<String> getUrls() {
        // Returns the stored list itself, so a caller's changes alter this object.
        return urls;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public void setGuideContent(String guideContent) {
        this.guideContent = guideContent;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "98c5e28792b66bc78144ab0ee4725b44", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "98c5e28792b66bc78144ab0ee4725b44", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dest.writeInt(this.code);
        dest.writeString(this.errorReason);
        dest.writeString(this.guideContent);
        // A new field needs a write appended here and the matching read at the same position in
        // the Parcel constructor.
        dest.writeStringList(this.urls);
    }
}
