/*
 * Holds two int switch values and converts them between an Android Parcel, the archive stream read
 * by decode, a DPObject and Gson JSON. Tag 40963 stands for switchEnable and tag 63709 for
 * isSwitchOpen in both the Parcel path and the archive path. Both constructors set switchEnable to
 * 0 and isSwitchOpen to 1 before anything else, so a field whose tag is absent keeps that default.
 * DECODER builds objects for type 7541 through the no-argument constructor, so decode starts from
 * those defaults. Each method hands off to PatchProxy when it reports a replacement.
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

public class QrCodeSwitchDetail implements Parcelable, a {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A plain int, not a boolean. No range is enforced, so whatever int is written comes back
     * unchanged through the Parcel, the archive, the DPObject and the JSON.
     */
    @SerializedName("isSwitchOpen")
    public int isSwitchOpen;

    @SerializedName("switchEnable")
    public int switchEnable;

    /**
     * These defaults are what DECODER-made objects keep for any tag the archive lacks. An archive
     * holding only 40963 with value 1 ends with switchEnable 1 and isSwitchOpen 1.
     */
    public QrCodeSwitchDetail() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "9b6ce6ea5aceb045a7737a0038ec2b9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "9b6ce6ea5aceb045a7737a0038ec2b9a");
            return;
        }
        this.switchEnable = 0;
        this.isSwitchOpen = 1;
    }

    /**
     * The defaults are set again before reading because this path does not run the no-argument
     * constructor. A parcel of 63709, 0, -1 yields isSwitchOpen 0 and switchEnable 0.
     */
    private QrCodeSwitchDetail(Parcel in) {
        Object[] params = {in};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "117311e49396e684c914d0ce470878ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "117311e49396e684c914d0ce470878ca");
            return;
        }
        this.switchEnable = 0;
        this.isSwitchOpen = 1;
        while (true) {
            int readInt = in.readInt();
            if (readInt == -1) {
                return;
            }
            // The switch has no default, so only the two listed tags consume a value after their
            // tag.
            switch (readInt) {
                case 40963:
                    this.switchEnable = in.readInt();
                    break;
                case 63709:
                    this.isSwitchOpen = in.readInt();
                    break;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 63709, isSwitchOpen, 40963, switchEnable, then the -1 end marker. The reader matches
     * tags by value, so it needs no particular order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Object[] params = {out, new Integer(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "73ed3e8309002477be1fe2f534f837ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "73ed3e8309002477be1fe2f534f837ee");
            return;
        }
        out.writeInt(63709);
        out.writeInt(this.isSwitchOpen);
        out.writeInt(40963);
        out.writeInt(this.switchEnable);
        out.writeInt(-1);
    }

    @Override // com.dianping.archive.a
    public void decode(c in) throws ArchiveException {
        Object[] params = {in};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "db19a55510c5e83b9c4fb9cfd5a05358", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "db19a55510c5e83b9c4fb9cfd5a05358");
            return;
        }
        while (true) {
            int readMemberHash16 = in.h();
            if (readMemberHash16 > 0) {
                switch (readMemberHash16) {
                    case 40963:
                        this.switchEnable = in.c();
                        continue;
                    case 63709:
                        this.isSwitchOpen = in.c();
                        continue;
                    default:
                        in.g();
                        continue;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Returns null for any type other than 7541. The object it returns already has the constructor
     * defaults before decode runs.
     */
    public static final b<QrCodeSwitchDetail> DECODER = new b<QrCodeSwitchDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public QrCodeSwitchDetail[] createArray(int size) {
            return new QrCodeSwitchDetail[size];
        }

        @Override
        public QrCodeSwitchDetail createInstance(int type) {
            Object[] params = {new Integer(type)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, false, "1a035131631d85e1aff618770803547f", 4611686018427387904L)) {
                return (QrCodeSwitchDetail) PatchProxy.accessDispatch(params, this, redirect, false, "1a035131631d85e1aff618770803547f");
            } else if (type != 7541) {
                return null;
            } else {
                return new QrCodeSwitchDetail();
            }
        }
    };
    public static final Parcelable.Creator<QrCodeSwitchDetail> CREATOR = new Parcelable.Creator<QrCodeSwitchDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public QrCodeSwitchDetail[] newArray(int size) {
            return new QrCodeSwitchDetail[size];
        }

        @Override
        public QrCodeSwitchDetail createFromParcel(Parcel inParcel) {
            Object[] params = {inParcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, false, "c77710ea03eb175a177b547ad907b380", 4611686018427387904L)) {
                return (QrCodeSwitchDetail) PatchProxy.accessDispatch(params, this, redirect, false, "c77710ea03eb175a177b547ad907b380");
            }
            return new QrCodeSwitchDetail(inParcel);
        }
    };

    /**
     * [a, null] becomes [a.toDPObject(), null]. A null or zero-length input yields null.
     */
    public static DPObject[] toDPObjectArray(QrCodeSwitchDetail[] array) {
        Object[] params = {array};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "d620b63ba94be01bf587d9402bb049f4", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(params, null, redirect, true, "d620b63ba94be01bf587d9402bb049f4");
        } else if (array == null || array.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[array.length];
            int length = array.length;
            for (int i = 0; i < length; i++) {
                if (array[i] != null) {
                    objects[i] = array[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
    }

    public DPObject toDPObject() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "817ded74ab51677eaaa12bc329e32a4c", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(params, this, redirect, false, "817ded74ab51677eaaa12bc329e32a4c");
        }
        // The DPObject keys match the Gson names exactly, and both ints go in as they are.
        return new DPObject("QrCodeSwitchDetail").b().b("isSwitchOpen", this.isSwitchOpen).b("switchEnable", this.switchEnable).a();
    }

    public String toJson() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "092f2f8aaf065e08d01412ec3217496c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, false, "092f2f8aaf065e08d01412ec3217496c");
        }
        // A new Gson is built on each call. The static field is skipped, and both ints always
        // appear because primitives are never null.
        return new Gson().toJson(this);
    }
}
