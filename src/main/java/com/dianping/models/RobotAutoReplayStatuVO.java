/*
 * Holds a boolean isShow and an int status and converts them to a DPObject and to Gson JSON, reads
 * them from an archive stream through DECODER and decode, and round-trips them through an Android
 * Parcel. Both binary formats tag status with 1343 and isShow with 3823 and end at a sentinel. The
 * Parcel path carries the boolean as an int.
 */
package com.dianping.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class RobotAutoReplayStatuVO implements Parcelable, ArchiveDecoder {

    /**
     * Only hash 20360 yields a new instance; any other hash gives null.
     */
    public static final InstanceFactory<RobotAutoReplayStatuVO> DECODER;

    static {
        a.c(475906590037135242L);
        DECODER = new InstanceFactory<RobotAutoReplayStatuVO>() {
            @Override
            public RobotAutoReplayStatuVO createInstance(int hash) {
                return hash == 20360 ? new RobotAutoReplayStatuVO() : null;
            }

            @Override
            public RobotAutoReplayStatuVO[] createArray(int size) {
                return new RobotAutoReplayStatuVO[size];
            }
        };
    }

    /**
     * Starts as false and stays false when neither the archive nor the parcel contains key 3823.
     */
    @SerializedName("isShow")
    public boolean isShow;

    /**
     * Primitive int, so a missing key 1343 leaves it at 0.
     */
    @SerializedName("status")
    public int status;

    /**
     * Both fields are primitives, so unlike the boxed-id classes there is no null check before the
     * puts.
     */
    public DPObject toDPObject() {
        return new DPObject("RobotAutoReplayStatuVO").edit().putInt("status", this.status)
                .putBoolean("isShow", this.isShow).generate();
    }

    public String toJson(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Preserves positions and null slots; a null or zero-length array returns null instead of an
     * empty one.
     */
    public static DPObject[] toDPObjectArray(RobotAutoReplayStatuVO[] arr) {
        if (arr != null && arr.length > 0) {
            DPObject[] DPOS = new DPObject[arr.length];
            int i = 0;

            for (int length = arr.length; i < length; i++) {
                if (arr[i] != null) {
                    DPOS[i] = arr[i].toDPObject();
                } else {
                    DPOS[i] = null;
                }
            }

            return DPOS;
        } else {
            return null;
        }
    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        while (true) {
            int key;
            if ((key = archive.readMemberHash()) <= 0) {
                return;
            }

            switch (key) {
                case 1343:
                    this.status = archive.readInt();
                    break;
                case 3823:
                    this.isShow = archive.readBoolean();
                    break;
                default:
                    archive.skipAny();
            }
        }

    }

    public RobotAutoReplayStatuVO() {
    }

    // Reads tagged fields until the -1 end marker.
    private RobotAutoReplayStatuVO(Parcel parcel) {
        while (true) {
            int tag;
            if ((tag = parcel.readInt()) == -1) {
                return;
            }

            switch (tag) {
                case 1343:
                    this.status = parcel.readInt();
                    break;
                case 3823:
                    // Only the exact value 1 reads as true; 0 or any other int gives false,
                    // matching the 1 or 0 that writeToParcel stores.
                    this.isShow = parcel.readInt() == 1;
                    break;
                default:
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(1343);
        parcel.writeInt(this.status);
        parcel.writeInt(3823);
        parcel.writeInt(this.isShow ? 1 : 0);
        parcel.writeInt(-1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the private constructor; newArray only allocates.
     */
    public static final Creator<RobotAutoReplayStatuVO> CREATOR = new Creator<RobotAutoReplayStatuVO>() {
        @Override
        public RobotAutoReplayStatuVO createFromParcel(Parcel parcel) {
            return new RobotAutoReplayStatuVO(parcel);
        }

        @Override
        public RobotAutoReplayStatuVO[] newArray(int size) {
            return new RobotAutoReplayStatuVO[size];
        }
    };
}
