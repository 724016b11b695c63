/*
 * Carries an icon, a text and a jump URL as a Parcelable so they can travel inside a Parcel; Pois
 * nests one of these through writeParcelable and readParcelable. writeToParcel writes the three
 * strings in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR
 * links the two by building new instances from a Parcel. Each non-trivial method first asks
 * PatchProxy.isSupport whether a redirect is active, and if so hands the call to accessDispatch
 * instead of running its own body.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class ModuleIntroduction implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String icon;
    private String text;
    private String jumpUrl;

    /**
     * The Parcelable contract needs this static field, which Android looks up to rebuild instances
     * from a Parcel. As a final static field it is assigned exactly once, in whichever branch of
     * the static block below runs.
     */
    public static final Parcelable.Creator<ModuleIntroduction> CREATOR;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d4d77e8c2e9941a48026e7f7605eb786", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d4d77e8c2e9941a48026e7f7605eb786", new Class[0], Void.TYPE);
            CREATOR = null;
        } else {
            CREATOR = new Parcelable.Creator<ModuleIntroduction>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // parseFrom holds the real work so that createFromParcel only forwards to it.
                // Without a redirect it builds the object through the Parcel constructor.
                public ModuleIntroduction parseFrom(Parcel parcel) {
                    return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "c1ca28e64abdae7ce56e6bbac866e1b5", 4611686018427387904L, new Class[]{Parcel.class}, ModuleIntroduction.class) ? (ModuleIntroduction) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "c1ca28e64abdae7ce56e6bbac866e1b5", new Class[]{Parcel.class}, ModuleIntroduction.class) : new ModuleIntroduction(parcel);
                }

                public ModuleIntroduction[] newArrayOf(int i) {
                    // Returns an empty array of the requested length for the framework to fill;
                    // for example, 3 gives an array with three null slots.
                    return new ModuleIntroduction[i];
                }

                @Override
                public ModuleIntroduction createFromParcel(Parcel parcel) {
                    return parseFrom(parcel);
                }

                @Override
                public ModuleIntroduction[] newArray(int i) {
                    return newArrayOf(i);
                }
            };
        }
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getJumpUrl() {
        return this.jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "8158d4323f88e24545d116a35109f51f", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "8158d4323f88e24545d116a35109f51f", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The order icon, text, jumpUrl must match the reads in the Parcel constructor; swapping
        // any two would put values into the wrong fields when the object is rebuilt. writeString
        // accepts null, so an unset field travels as null.
        parcel.writeString(this.icon);
        parcel.writeString(this.text);
        parcel.writeString(this.jumpUrl);
    }

    public ModuleIntroduction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "208b588a75792e3415560fcb6a7a7288", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "208b588a75792e3415560fcb6a7a7288", new Class[0], Void.TYPE);
        }
    }

    public ModuleIntroduction(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "0359a1067d64394be41037372d28d847", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "0359a1067d64394be41037372d28d847", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        // Reads in exactly the order writeToParcel wrote. On the redirected path the early return
        // above leaves all three fields null.
        this.icon = parcel.readString();
        this.text = parcel.readString();
        this.jumpUrl = parcel.readString();
    }
}
