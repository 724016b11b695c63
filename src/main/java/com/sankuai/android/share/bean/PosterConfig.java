/*
 * Carries the text, image references and flags that describe a share poster, and passes them
 * between components as a Parcelable. The parcel constructor and writeToParcel are a pair that
 * must handle the same fields in the same order. posterDesc, imageUrl and both bitmap references
 * are left out of the parcel, so they come back null after a round trip. Bitmaps are held only
 * through weak references, so their getters can return null once the images are collected. The
 * parcel and bitmap methods first hand the call to PatchProxy.accessDispatch when
 * PatchProxy.isSupport reports support; the other accessors are plain.
 */
package com.sankuai.android.share.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.List;

//海报信息bean类
@Keep
public class PosterConfig implements Parcelable {
    public static final String KEY_CUSTOM_POSTER = "customPoster";
    public static final String KEY_DIRECT_POSTER = "directPoster";
    public static final Creator<PosterConfig> CREATOR;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept apart from imageUrl: getPosterImageString returns this field, while getPosterImageUrl
     * returns imageUrl.
     */
    public String posterImageString;
    public String posterTitle;
    public String logoImageUrl;
    public String qrCodeDesc;
    public String qrCodeJumpUrl;
    public String posterMainTitle;
    public String posterDesc;
    /**
     * Weak, so this bean does not keep a decoded image alive. It is filled by setPosterBitmap,
     * read by getPosterBitmap, and not written to the parcel.
     */
    public WeakReference<Bitmap> posterBitmapWeakRef;
    public WeakReference<Bitmap> logoBitmapWeakRef;
    /**
     * The transient keyword does not keep these flags out of the parcel: writeToParcel still
     * writes each one as a single byte.
     */
    public transient boolean customPoster;
    public transient boolean directPoster;
    //海报隐藏主标题
    public transient boolean hidePosterMainTitle;
    /**
     * Read by getPosterImageUrl and set by setPosterImageUrl. It is not written to the parcel, so
     * it is null after unparceling.
     */
    public String imageUrl;
    public List<String> posterImgList;

    static {
        Paladin.record(-5473684088867795595L);
        // Rebuilds instances through the parcel constructor, so any field added there must also be
        // written by writeToParcel.
        CREATOR = new PosterConfig.Creator() {
            public PosterConfig createFromParcel(Parcel parcel) {
                return new PosterConfig(parcel);
            }

            public PosterConfig[] newArray(int size) {
                return new PosterConfig[size];
            }
        };
    }

    public PosterConfig() {
    }

    public PosterConfig(Parcel parcel) {
        // Reads in exactly the order writeToParcel writes: six strings, the image list, then
        // hidePosterMainTitle, customPoster and directPoster as bytes, where any non-zero byte
        // means true. Shifting one read without the matching write puts every later value in the
        // wrong field.
        if (!PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, 6964697)) {
            this.posterImageString = parcel.readString();
            this.posterTitle = parcel.readString();
            this.logoImageUrl = parcel.readString();
            this.qrCodeDesc = parcel.readString();
            this.qrCodeJumpUrl = parcel.readString();
            this.posterMainTitle = parcel.readString();
            this.posterImgList = parcel.createStringArrayList();
            this.hidePosterMainTitle = parcel.readByte() != 0;
            this.customPoster = parcel.readByte() != 0;
            this.directPoster = parcel.readByte() != 0;
        } else {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, 6964697);
        }
    }

    /**
     * Zero because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {

        if (!PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 1786670)) {
            dest.writeString(this.posterImageString);
            dest.writeString(this.posterTitle);
            dest.writeString(this.logoImageUrl);
            dest.writeString(this.qrCodeDesc);
            dest.writeString(this.qrCodeJumpUrl);
            dest.writeString(this.posterMainTitle);
            // Comes right after the six strings. A null list goes through writeStringList and is
            // read back as null by createStringArrayList.
            dest.writeStringList(this.posterImgList);
            // Booleans are written as 1 or 0, which matches the non-zero check in the parcel
            // constructor.
            dest.writeByte(this.hidePosterMainTitle ? (byte) 1 : (byte) 0);
            dest.writeByte(this.customPoster ? (byte) 1 : (byte) 0);
            dest.writeByte(this.directPoster ? (byte) 1 : (byte) 0);
        } else {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 1786670);
        }
    }

    /**
     * Returns imageUrl, not posterImageString; the two are set independently.
     */
    public String getPosterImageUrl() {
        return this.imageUrl;
    }

    /**
     * Sets only the five given fields. The main title, image list, description, bitmaps and flags
     * keep their defaults of null or false.
     */
    public PosterConfig(String posterImageString, String posterTitle, String logoImageUrl, String qrCodeDesc, String qrCodeJumpUrl) {

        if (!PatchProxy.isSupport(new Object[]{posterImageString, posterTitle, logoImageUrl, qrCodeDesc, qrCodeJumpUrl}, this, changeQuickRedirect, 4919665)) {
            this.posterImageString = posterImageString;
            this.posterTitle = posterTitle;
            this.logoImageUrl = logoImageUrl;
            this.qrCodeDesc = qrCodeDesc;
            this.qrCodeJumpUrl = qrCodeJumpUrl;
        } else {
            PatchProxy.accessDispatch(new Object[]{posterImageString, posterTitle, logoImageUrl, qrCodeDesc, qrCodeJumpUrl}, this, changeQuickRedirect, 4919665);
        }
    }

    public String getPosterImageString() {
        return this.posterImageString;
    }

    public void setPosterImageString(String posterImageString) {
        this.posterImageString = posterImageString;
    }

    public String getPosterTitle() {
        return this.posterTitle;
    }

    public void setPosterTitle(String posterTitle) {
        this.posterTitle = posterTitle;
    }

    public String getLogoImageUrl() {
        return this.logoImageUrl;
    }

    public void setLogoImageUrl(String logoImageUrl) {
        this.logoImageUrl = logoImageUrl;
    }

    public String getQrCodeDesc() {
        return this.qrCodeDesc;
    }

    public void setQrCodeDesc(String qrCodeDesc) {
        this.qrCodeDesc = qrCodeDesc;
    }

    public String getQrCodeJumpUrl() {
        return this.qrCodeJumpUrl;
    }

    public void setQrCodeJumpUrl(String qrCodeJumpUrl) {
        this.qrCodeJumpUrl = qrCodeJumpUrl;
    }

    public String getPosterMainTitle() {
        return this.posterMainTitle;
    }

    public void setPosterMainTitle(String posterMainTitle) {
        this.posterMainTitle = posterMainTitle;
    }

    public String getPosterDesc() {
        return this.posterDesc;
    }

    public void setPosterDesc(String posterDesc) {
        this.posterDesc = posterDesc;
    }

    public Bitmap getPosterBitmap() {
        // Null when no bitmap was ever set or when the weakly held bitmap has been collected, so
        // callers must handle a missing image.
        return !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11711271) ? this.posterBitmapWeakRef != null ? this.posterBitmapWeakRef.get() : null : (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11711271);
    }

    public void setPosterBitmap(Bitmap posterBitmap) {

        if (!PatchProxy.isSupport(new Object[]{posterBitmap}, this, changeQuickRedirect, 13314844)) {
            // Even a null argument is wrapped, and it later reads back as null. Only a weak
            // reference is kept, so the caller must hold its own reference for as long as the
            // bitmap is needed.
            this.posterBitmapWeakRef = new WeakReference(posterBitmap);
        } else {
            PatchProxy.accessDispatch(new Object[]{posterBitmap}, this, changeQuickRedirect, 13314844);
        }
    }

    public Bitmap getLogoBitmap() {
        return !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10300092) ? (this.logoBitmapWeakRef != null ? this.logoBitmapWeakRef.get() : null) : (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10300092);
    }

    public void setLogoBitmap(Bitmap logoBitmap) {

        if (!PatchProxy.isSupport(new Object[]{logoBitmap}, this, changeQuickRedirect, 11825333)) {
            // Same weak holding as the poster bitmap: getLogoBitmap can return null once the
            // caller drops its own reference.
            this.logoBitmapWeakRef = new WeakReference(logoBitmap);
        } else {
            PatchProxy.accessDispatch(new Object[]{logoBitmap}, this, changeQuickRedirect, 11825333);
        }
    }

    public boolean isDirectPoster() {
        return this.directPoster;
    }

    public void setDirectPoster(boolean directPoster) {
        this.directPoster = directPoster;
    }

    /**
     * Sets the field named imageUrl, which getPosterImageUrl returns.
     */
    public void setPosterImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCustomPoster(boolean customPoster) {
        this.customPoster = customPoster;
    }

    public boolean isCustomPoster() {
        return customPoster;
    }

    public List<String> getPosterImgList() {
        return posterImgList;
    }

    public void setPosterImgList(List<String> posterImgList) {
        this.posterImgList = posterImgList;
    }

    public boolean isHidePosterMainTitle() {
        return hidePosterMainTitle;
    }

    public void setHidePosterMainTitle(boolean hidePosterMainTitle) {
        this.hidePosterMainTitle = hidePosterMainTitle;
    }
}
