/*
 * Carries client settings: a degrade switch, an interval and a bundle count, on top of the
 * inherited isPresent flag. Instances come from the archive DECODER plus decode, from the Parcel
 * CREATOR, or from the constructors. All of these start from the defaults interval 5, bundle 10
 * and degradeswitch false, so fields missing from the input keep those values. writeToParcel and
 * the CREATOR share tag numbers, and toDPObject copies the same four values into a DPObject.
 */
package com.dianping.picassoclient.model;

import android.os.Parcel;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class PicassoClientConfig extends BasicModel {

    static {
        a.c(5848621599093407685L);
    }


    @SerializedName("degradeswitch")
    public boolean degradeswitch;
    @SerializedName("interval")
    public int interval;
    @SerializedName("bundle")
    public int bundle;
    /**
     * Type 44888 yields a default instance with isPresent true. Any other type still yields an
     * object, built with isPresent false, rather than null.
     */
    public static final InstanceFactory<PicassoClientConfig> DECODER = new InstanceFactory<PicassoClientConfig>() {
        public PicassoClientConfig[] createArray(int size) {
            return new PicassoClientConfig[size];
        }

        public PicassoClientConfig createInstance(int type) {
            if (type == 44888) {
                return new PicassoClientConfig();
            }
            return new PicassoClientConfig(false);
        }
    };
    public static final Creator<PicassoClientConfig> CREATOR = new Creator<PicassoClientConfig>() {
        public PicassoClientConfig[] newArray(int size) {
            return new PicassoClientConfig[size];
        }

        // Starts from the no-arg constructor so defaults survive absent tags, and booleans come
        // back true only when the stored int is exactly 1. For example, tags 50490, 30, -1 give
        // interval 30 while bundle stays 10.
        public PicassoClientConfig createFromParcel(Parcel source) {
            PicassoClientConfig object = new PicassoClientConfig();
            while (true) {
                int i = source.readInt();
                if (i == -1) {
                    return object;
                }
                // z is reset to false on each pass, so a boolean read as 0 does not inherit an
                // earlier true.
                boolean z = false;
                if (i != 2633) {
                    if (i != 37403) {
                        if (i != 40285) {
                            if (i == 50490) {
                                object.interval = source.readInt();
                            }
                        } else {
                            object.bundle = source.readInt();
                        }
                    } else {
                        if (source.readInt() == 1) {
                            z = true;
                        }
                        object.degradeswitch = z;
                    }
                } else {
                    if (source.readInt() == 1) {
                        z = true;
                    }
                    object.isPresent = z;
                }
            }
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When no patch takes the call, sets isPresent to true and the three settings to their
     * defaults.
     */
    public PicassoClientConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4687863)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4687863);
            return;
        }
        this.isPresent = true;
        this.degradeswitch = false;
        this.interval = 5;
        this.bundle = 10;
    }

    /**
     * Reads booleans and ints by field hash until a non-positive hash. Hashes not listed go to
     * skipField, and fields not present keep their constructor values.
     */
    public void decode(ArchiveEntry data) throws ArchiveException {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10182927)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10182927);
            return;
        }
        while (true) {
            int type = data.readFieldHash();
            if (type <= 0) {
                return;
            }
            if (type == 2633) {
                this.isPresent = data.readBoolean();
            } else if (type == 37403) {
                this.degradeswitch = data.readBoolean();
            } else if (type == 40285) {
                this.bundle = data.readInt();
            } else if (type == 50490) {
                this.interval = data.readInt();
            } else {
                data.skipField();
            }
        }
    }

    /**
     * Builds a DPObject named PicassoClientConfigImpl that holds the four values under their field
     * names; a registered patch replaces the result.
     */
    public DPObject toDPObject() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9440743)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9440743);
        }
        return new DPObject("PicassoClientConfigImpl").edit().putBoolean("isPresent", this.isPresent).putBoolean("degradeswitch", this.degradeswitch).putInt("interval", this.interval).putInt("bundle", this.bundle).generate();
    }

    /**
     * Writes four tag/value pairs, booleans as 1 or 0, then -1. The CREATOR matches by tag, so the
     * order here is free.
     */
    public void writeToParcel(Parcel out, int flags) {
        Object[] objArr = {out, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9792130)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9792130);
            return;
        }
        out.writeInt(2633);
        out.writeInt(this.isPresent ? 1 : 0);
        out.writeInt(37403);
        out.writeInt(this.degradeswitch ? 1 : 0);
        out.writeInt(50490);
        out.writeInt(this.interval);
        out.writeInt(40285);
        out.writeInt(this.bundle);
        out.writeInt(-1);
    }

    /**
     * Uses the same defaults as the no-arg constructor, but isPresent comes from the argument;
     * DECODER uses it with false for unrecognised types.
     */
    public PicassoClientConfig(boolean isPresent) {
        Object[] objArr = {new Byte(isPresent ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 749037)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 749037);
            return;
        }
        this.isPresent = isPresent;
        this.degradeswitch = false;
        this.interval = 5;
        this.bundle = 10;
    }
}
