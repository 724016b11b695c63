/*
 * Holds one tab's data as a Parcelable. The data covers a title, selected and unselected resource
 * ids kept as strings, a superscript flag, an element id, a red-dot version and several other
 * strings. The int constructor turns its ids into decimal strings, and the String constructor
 * stores them as given. Every constructor sets elementId and both default ids to "" and
 * redDotVersion to -1 before filling the passed values. Only six fields cross a Parcel, so after
 * unparcelling, cid, moduleName, bidTap and bidView are null and the two default ids are "".
 */
package com.dianping.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabItem implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Instances are rebuilt through the private Parcel constructor; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<TabItem> CREATOR =
            new Parcelable.Creator<TabItem>() {

                @Override
                public TabItem createFromParcel(Parcel source) {
                    return new TabItem(source);
                }

                @Override
                public TabItem[] newArray(int size) {
                    return new TabItem[size];
                }
            };

    public String tabTitle;
    public String elementId;
    public String defaultSelectedResId;
    public String defaultDisseclectedResId;
    public String selectedResId;
    public String disseclectedResId;
    public boolean isShowSuperscript;
    public String cid;

    public String moduleName;
    /**
     * Starts at -1 in every constructor and travels through the Parcel as a plain int.
     */
    public int redDotVersion;
    public String bidTap;
    public String bidView;

    static {
        a.c(6203417056562292657L);
    }

    public TabItem(
            String tabTitle,
            boolean isShowSuperscript,
            int selectedResId,
            int disseclectedResId) {
        // The boolean enters the patch argument array boxed as a Byte, 1 for true and 0 for false.
        Object[] objArr = {
            tabTitle,
            new Byte(isShowSuperscript ? (byte) 1 : (byte) 0),
            new Integer(selectedResId),
            new Integer(disseclectedResId)
        };
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13939149)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13939149);
            return;
        }
        // The selected and unselected ids set here are overwritten below with the converted ints.
        this.selectedResId = "";
        this.disseclectedResId = "";
        this.defaultSelectedResId = "";
        this.defaultDisseclectedResId = "";
        this.elementId = "";
        this.redDotVersion = -1;
        this.tabTitle = tabTitle;
        this.isShowSuperscript = isShowSuperscript;
        // Both ids become decimal strings, so 2131 becomes "2131"; the StringBuilder form and the
        // + "" form give the same text.
        StringBuilder sb = new StringBuilder();
        sb.append(selectedResId);
        sb.append("");
        this.selectedResId = sb.toString();
        this.disseclectedResId = disseclectedResId + "";
    }

    public TabItem(
            String tabTitle,
            boolean isShowSuperscript,
            String selectedResId,
            String disseclectedResId) {
        Object[] objArr = {
            tabTitle, new Byte(isShowSuperscript ? (byte) 1 : (byte) 0), selectedResId, disseclectedResId
        };
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 274936)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 274936);
            return;
        }
        // Unlike the int constructor, the ids are stored exactly as passed, so a null argument
        // stays null.
        this.defaultSelectedResId = "";
        this.defaultDisseclectedResId = "";
        this.elementId = "";
        this.redDotVersion = -1;
        this.tabTitle = tabTitle;
        this.isShowSuperscript = isShowSuperscript;
        this.selectedResId = selectedResId;
        this.disseclectedResId = disseclectedResId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13200990)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13200990);
            return;
        }
        // The order must match the reads in the Parcel constructor: title, selected id, unselected
        // id, superscript flag, element id, red-dot version.
        dest.writeString(this.tabTitle);
        dest.writeString(this.selectedResId);
        dest.writeString(this.disseclectedResId);
        // The flag is written as a one-element boolean array, not as a single value.
        dest.writeBooleanArray(new boolean[] {this.isShowSuperscript});
        dest.writeString(this.elementId);
        dest.writeInt(this.redDotVersion);
    }

    private TabItem(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6315271)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6315271);
            return;
        }
        // Defaults are set first; the reads below overwrite all of them except the two default
        // ids, which stay "".
        this.selectedResId = "";
        this.disseclectedResId = "";
        this.defaultSelectedResId = "";
        this.defaultDisseclectedResId = "";
        this.elementId = "";
        this.redDotVersion = -1;
        this.tabTitle = in.readString();
        this.selectedResId = in.readString();
        this.disseclectedResId = in.readString();
        // readBooleanArray fills an array whose size the caller picks, so it is made with length 1
        // to match the one element written.
        boolean[] temp = new boolean[1];
        in.readBooleanArray(temp);
        this.isShowSuperscript = temp[0];
        this.elementId = in.readString();
        this.redDotVersion = in.readInt();
    }
}
