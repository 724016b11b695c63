/*
 * Holds a list of selected PicassoPhotoInfo, a maximum count, and a set of color, text, icon and
 * scheme strings, and moves them across Android Parcels. The Parcel constructor reads exactly the
 * sequence that writeToParcel writes: the typed photo list first, then the count, then nine
 * strings. CREATOR wraps that constructor for Parcel readers. The class only stores values; it
 * neither checks the count against the list nor parses the color strings.
 */
package com.dianping.bizcomponent.photoselect.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class UIOptions implements Parcelable {

    static {
        b.a("936808c2eae7ed2978957d165221be6a");
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written as a typed list, so each element goes out through PicassoPhotoInfo.writeToParcel and
     * comes back through PicassoPhotoInfo.CREATOR; a null list comes back as null rather than
     * empty.
     */
    private List<PicassoPhotoInfo> selectedPhotos;
    /**
     * Stored as given; nothing here checks that it is positive or at least the size of
     * selectedPhotos.
     */
    private int maxPhotosCount;

    /**
     * Colors are kept as raw strings, and no format is enforced when they are set or parceled.
     */
    private String naviBgColor;
    private String selectItemBgColor;
    private String selectItemTitleColor;

    /**
     * Kept as a single string and passed through unchanged.
     */
    private String leftBtnIconBase64;
    private String titleText;
    private String titleColor;
    private String rightBtnColor;
    private String rightBtnText;
    private String scheme;


    public UIOptions() {

    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object; the
     * setter likewise keeps the caller's list reference.
     */
    public List<PicassoPhotoInfo> getSelectedPhotos() {
        return selectedPhotos;
    }

    public void setSelectedPhotos(List<PicassoPhotoInfo> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    public int getMaxPhotosCount() {
        return maxPhotosCount;
    }

    public void setMaxPhotosCount(int maxPhotosCount) {
        this.maxPhotosCount = maxPhotosCount;
    }

    public String getNaviBgColor() {
        return naviBgColor;
    }

    public void setNaviBgColor(String naviBgColor) {
        this.naviBgColor = naviBgColor;
    }

    public String getSelectItemBgColor() {
        return selectItemBgColor;
    }

    public void setSelectItemBgColor(String selectItemBgColor) {
        this.selectItemBgColor = selectItemBgColor;
    }

    public String getSelectItemTitleColor() {
        return selectItemTitleColor;
    }

    public void setSelectItemTitleColor(String selectItemTitleColor) {
        this.selectItemTitleColor = selectItemTitleColor;
    }

    public String getLeftBtnIconBase64() {
        return leftBtnIconBase64;
    }

    public void setLeftBtnIconBase64(String leftBtnIconBase64) {
        this.leftBtnIconBase64 = leftBtnIconBase64;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getRightBtnColor() {
        return rightBtnColor;
    }

    public void setRightBtnColor(String rightBtnColor) {
        this.rightBtnColor = rightBtnColor;
    }

    public String getRightBtnText() {
        return rightBtnText;
    }

    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * Must mirror writeToParcel step for step: the list, the int, then the nine strings in the
     * same order. Adding a field on one side only would shift each later string into the wrong
     * field.
     */
    public UIOptions(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "efd376a0991f8fa2c8b46e41d825438b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "efd376a0991f8fa2c8b46e41d825438b");
            return;
        }
        // Builds an ArrayList of PicassoPhotoInfo through its CREATOR, or returns null when the
        // writer passed a null list.
        this.selectedPhotos = in.createTypedArrayList(PicassoPhotoInfo.CREATOR);
        this.maxPhotosCount = in.readInt();
        this.naviBgColor = in.readString();
        this.selectItemBgColor = in.readString();
        this.selectItemTitleColor = in.readString();
        this.leftBtnIconBase64 = in.readString();
        this.titleText = in.readString();
        this.titleColor = in.readString();
        this.rightBtnColor = in.readString();
        this.rightBtnText = in.readString();
        this.scheme = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, "5d604799b5331d8b8fb0078614b914c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, "5d604799b5331d8b8fb0078614b914c7");
            return;
        }
        // writeTypedList records the size, or -1 for a null list, followed by each element's
        // writeToParcel output.
        dest.writeTypedList(this.selectedPhotos);
        dest.writeInt(this.maxPhotosCount);
        dest.writeString(this.naviBgColor);
        dest.writeString(this.selectItemBgColor);
        dest.writeString(this.selectItemTitleColor);
        dest.writeString(this.leftBtnIconBase64);
        dest.writeString(this.titleText);
        dest.writeString(this.titleColor);
        dest.writeString(this.rightBtnColor);
        dest.writeString(this.rightBtnText);
        dest.writeString(this.scheme);
    }

    public static final Creator<UIOptions> CREATOR = new Creator<UIOptions>() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public UIOptions createFromParcel(Parcel source) {

            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "6e42b781a03de66ab68961c7b1f0c6f5", 4611686018427387904L)) {
                return (UIOptions)PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "6e42b781a03de66ab68961c7b1f0c6f5");
            }
            return new UIOptions(source);
        }

        @Override
        public UIOptions[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new UIOptions[size];
        }
    };
}
