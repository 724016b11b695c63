/*
 * Holds a voice packet's name and numeric id and converts them between an archive read by decode,
 * an Android Parcel, a DPObject and a JSON string. writeToParcel emits tag/value pairs closed by
 * -1, and the private constructor reached through CREATOR reads them back by tag, so both must
 * share tags 65401 and 55593. decode matches on the same two values returned by archive.h(). Most
 * methods defer to a PatchProxy patch when one is registered for them.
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

public class OQWUpdateCallNoVoiceDetail implements Parcelable, a {
    /**
     * Static and null unless assigned elsewhere; each guarded method hands it to
     * PatchProxy.isSupport, and a true result routes the call through accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These SerializedName strings name the JSON keys in toJson. toDPObject uses its own
     * "VoicePacketName" and "VoicePacketId" keys, so they must be edited separately.
     */
    @SerializedName("voicePacketName")
    public String voicePacketName;
    @SerializedName("voicePacketId")
    public int voicePacketId;
    /**
     * Produces a fresh instance only when createInstance receives 55893; any other argument
     * returns null.
     */
    public static final b<OQWUpdateCallNoVoiceDetail> DECODER = new b<OQWUpdateCallNoVoiceDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWUpdateCallNoVoiceDetail[] createArray(int i) {
            return new OQWUpdateCallNoVoiceDetail[i];
        }

        @Override
        public OQWUpdateCallNoVoiceDetail createInstance(int i) {
            Object[] args = {new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "6b74bbbee74972fa39db49461436eeeb", 4611686018427387904L)) {
                return (OQWUpdateCallNoVoiceDetail) PatchProxy.accessDispatch(args, this, redirect, false, "6b74bbbee74972fa39db49461436eeeb");
            } else if (i == 55893) {
                return new OQWUpdateCallNoVoiceDetail();
            } else {
                return null;
            }
        }
    };
    /**
     * createFromParcel forwards the Parcel to the private constructor, which does all the reading.
     */
    public static final Parcelable.Creator<OQWUpdateCallNoVoiceDetail> CREATOR = new Parcelable.Creator<OQWUpdateCallNoVoiceDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWUpdateCallNoVoiceDetail createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "677f43e65e2a6e096b88cd19d3b9d767", 4611686018427387904L)) {
                return (OQWUpdateCallNoVoiceDetail) PatchProxy.accessDispatch(args, this, redirect, false, "677f43e65e2a6e096b88cd19d3b9d767");
            }
            return new OQWUpdateCallNoVoiceDetail(parcel);
        }

        @Override
        public OQWUpdateCallNoVoiceDetail[] newArray(int i) {
            return new OQWUpdateCallNoVoiceDetail[i];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are part of the parcelled content.
        return 0;
    }

    @Override
    public void decode(c archive) throws ArchiveException {
        Object[] args = {archive};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f2f32f375cc0e6b74a52c31c7efa0153", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f2f32f375cc0e6b74a52c31c7efa0153");
            return;
        }
        // Reads tagged fields until a non-positive tag; unknown tags are skipped.
        while (true) {
            int h = archive.h();
            if (h > 0) {
                // 55593 sets voicePacketId from archive.c() and 65401 sets voicePacketName from
                // archive.f(). For example, the values 65401 then 0 from archive.h() fill only the
                // name and end the loop.
                if (h != 55593) {
                    if (h != 65401) {
                        archive.g();
                    } else {
                        this.voicePacketName = archive.f();
                    }
                } else {
                    this.voicePacketId = archive.c();
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = {parcel, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "cd6975a216c28cf6781a5e51d1660e87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "cd6975a216c28cf6781a5e51d1660e87");
            return;
        }
        // Name first, then id, each after its tag. The reader matches by tag, so swapping the two
        // pairs is harmless, while changing a tag number is not.
        parcel.writeInt(65401);
        parcel.writeString(this.voicePacketName);
        parcel.writeInt(55593);
        parcel.writeInt(this.voicePacketId);
        // Terminates the sequence; the Parcel constructor keeps reading tags until it sees this
        // value.
        parcel.writeInt(-1);
    }

    /**
     * voicePacketName starts null and voicePacketId 0.
     */
    public OQWUpdateCallNoVoiceDetail() {
    }

    private OQWUpdateCallNoVoiceDetail(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5b2b4fc072bda9e5a24d07e7042ff454", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5b2b4fc072bda9e5a24d07e7042ff454");
            return;
        }
        // Reads tag/value pairs until the -1 end marker.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                // Only the two tags writeToParcel writes are recognised, so both methods must
                // change together when a field is added.
                if (readInt != 55593) {
                    if (readInt == 65401) {
                        this.voicePacketName = parcel.readString();
                    }
                } else {
                    this.voicePacketId = parcel.readInt();
                }
            } else {
                return;
            }
        }
    }

    public static DPObject[] toDPObjectArray(OQWUpdateCallNoVoiceDetail[] details) {
        Object[] args = {details};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "be476899c79ab2722e7f6942c4db3081", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, redirect, true, "be476899c79ab2722e7f6942c4db3081");
        } else if (details == null || details.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[details.length];
            // Index-for-index conversion: a null element stays null at its slot, so {d, null}
            // yields {d.toDPObject(), null}.
            for (int i = 0; i < details.length; i++) {
                if (details[i] != null) {
                    objects[i] = details[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
    }

    public DPObject toDPObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a1d9983627965aea86cd3a5b6575f475", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, redirect, false, "a1d9983627965aea86cd3a5b6575f475");
        }
        // Passes the name and id under "VoicePacketName" and "VoicePacketId" through the chained
        // calls on a new DPObject named after this class.
        return new DPObject("OQWUpdateCallNoVoiceDetail").b().b("VoicePacketName", this.voicePacketName).b("VoicePacketId", this.voicePacketId).a();
    }

    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "019ca2c4b09ae4b680dca1c45c515c0e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "019ca2c4b09ae4b680dca1c45c515c0e");
        }
        // A new Gson is built on every call; output keys are voicePacketName and voicePacketId
        // from the annotations.
        return new Gson().toJson(this);
    }
}
