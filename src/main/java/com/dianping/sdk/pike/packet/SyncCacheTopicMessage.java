/*
 * Cached topic message with an offset, key name and byte content, readable from JSON keys "o", "k"
 * and "c" and passable between Android components as a Parcelable. writeToParcel and
 * createFromParcel must handle the fields in the same order (offset, key name, content), because a
 * Parcel is read back sequentially with no field names.
 */
package com.dianping.sdk.pike.packet;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

@Keep
public class SyncCacheTopicMessage implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7893709726459860557L);
    }

    @Expose
    @SerializedName("o")
    public int offset;

    @Expose
    @SerializedName("k")
    public String keyName;

    @Expose
    @SerializedName("c")
    public byte []content;

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13908478)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13908478);
        }
        // Arrays.toString prints each byte as a signed number, so content {1, -2} appears as "[1,
        // -2]", and a null array appears as "null".
        return "SyncCacheTopicMessage{" +
                "offset=" + offset +
                ", keyName='" + keyName + '\'' +
                ", content=" + Arrays.toString(content) +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 13731018)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 13731018);
            return;
        }

        // The write order is fixed here as int, then string, then byte array; changing it requires
        // the same change in createFromParcel.
        dest.writeInt(this.offset);
        dest.writeString(this.keyName);
        dest.writeByteArray(this.content);
    }

    public static final Creator<SyncCacheTopicMessage> CREATOR = new Creator<SyncCacheTopicMessage>() {
        @Override
        public SyncCacheTopicMessage createFromParcel(Parcel in) {
            SyncCacheTopicMessage message = new SyncCacheTopicMessage();
            message.offset = in.readInt();
            message.keyName = in.readString();
            // createByteArray returns null when a null array was written, so a null content
            // survives the round trip.
            message.content = in.createByteArray();
            return message;
        }

        @Override
        public SyncCacheTopicMessage[] newArray(int size) {
            return new SyncCacheTopicMessage[size];
        }
    };
}
