/*
 * Holds one picture's OCR error report: a numeric code, a reason, guidance text and a list of
 * URLs. It can cross an Android Parcel. writeToParcel and the Parcel constructor handle the fields
 * in the same order: int, string, string, string list.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

@Keep
public class PictureOCRErrors implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Android rebuilds instances through this CREATOR, which delegates to the Parcel constructor.
     */
    public static final Creator<PictureOCRErrors> CREATOR =
            new Creator<PictureOCRErrors>() {
                @Override
                public PictureOCRErrors createFromParcel(Parcel in) {
                    return new PictureOCRErrors(in);
                }

                @Override
                public PictureOCRErrors[] newArray(int size) {
                    return new PictureOCRErrors[size];
                }
            };

    static {
        a.c(2323420511635771302L);
    }
    public int code;
    public String errorReason;
    public String guideContent;
    /**
     * Declared as ArrayList because createStringArrayList returns that type when unparcelling.
     */
    public ArrayList<String> urls;

    /**
     * Leaves code at 0 and the other fields null.
     */
    public PictureOCRErrors() {
    }

    public PictureOCRErrors(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 8750129)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 8750129);
            return;
        }
        // The read order must mirror writeToParcel. A mismatch would shift every later value into
        // the wrong field.
        this.code = in.readInt();
        this.errorReason = in.readString();
        this.guideContent = in.readString();
        // A null urls list written by writeStringList comes back as null here, not as an empty
        // list.
        this.urls = in.createStringArrayList();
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
        return urls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 6574278)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 6574278);
            return;
        }
        // The order written here is code, errorReason, guideContent, urls, which the Parcel
        // constructor reads back in the same order.
        dest.writeInt(this.code);
        dest.writeString(this.errorReason);
        dest.writeString(this.guideContent);
        dest.writeStringList(this.urls);
    }
}
