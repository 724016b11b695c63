/*
 * Carries one unit of data, made of a type byte, a text string and an optional byte array, and
 * moves it across Android's Parcel. writeToParcel and the Parcel constructor must use the same
 * field order. CREATOR, built in the static block, is what the platform calls to rebuild instances
 * on the receiving side. The byte array is kept together with its length in datalength, and both
 * the array constructor and setData copy the caller's array, so later changes to that array do not
 * reach this object.
 */
package com.dianping.znct.holy.printer.sunmipos.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TransBean implements Parcelable {
    /**
     * Each constructor and method with a PatchProxy check first asks whether this field holds a
     * replacement for it; when one does, the call is dispatched there and the rest of the body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Parcelable.Creator<TransBean> CREATOR;
    private byte type;
    private String text;
    private byte[] data;
    /**
     * Mirrors data.length and is written to the parcel ahead of the bytes; the reader uses it to
     * decide whether an array follows and how large to allocate it.
     */
    private int datalength;

    public TransBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fbc19920b2f9f3bc382481f9fd64318d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fbc19920b2f9f3bc382481f9fd64318d", new Class[0], Void.TYPE);
            return;
        }
        this.type = 0;
        this.text = "";
        this.data = null;
        this.datalength = 0;
    }

    public TransBean(byte type2, String text2, byte[] data2) {
        if (PatchProxy.isSupport(new Object[]{new Byte(type2), text2, data2}, this, changeQuickRedirect, false, "7b24c0f3d9e9da9c5a1f9793699e2a57", 4611686018427387904L, new Class[]{Byte.TYPE, String.class, byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(type2), text2, data2}, this, changeQuickRedirect, false, "7b24c0f3d9e9da9c5a1f9793699e2a57", new Class[]{Byte.TYPE, String.class, byte[].class}, Void.TYPE);
            return;
        }
        this.type = 0;
        this.text = "";
        this.data = null;
        this.datalength = 0;
        this.type = type2;
        this.text = text2;
        // A null array leaves data null and datalength 0, so the parcel later carries only the
        // zero length and no byte block.
        if (data2 != null) {
            this.datalength = data2.length;
            this.data = new byte[this.datalength];
            System.arraycopy(data2, 0, this.data, 0, this.datalength);
        }
    }

    public byte getType() {
        return this.type;
    }

    public void setType(byte type2) {
        this.type = type2;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text2) {
        this.text = text2;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data2) {
        if (!PatchProxy.isSupport(new Object[]{data2}, this, changeQuickRedirect, false, "d47e5544872f76d8ceee9c6e8ef9b167", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            // Null is ignored, which keeps the current array and length instead of clearing them.
            if (data2 != null) {
                this.datalength = data2.length;
                this.data = new byte[this.datalength];
                System.arraycopy(data2, 0, this.data, 0, this.datalength);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{data2}, this, changeQuickRedirect, false, "d47e5544872f76d8ceee9c6e8ef9b167", new Class[]{byte[].class}, Void.TYPE);
        }
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0d522402436f60af09a06ce9cb931e4d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0d522402436f60af09a06ce9cb931e4d", new Class[0], Void.TYPE);
        } else {
            // The platform looks up this static field to unparcel TransBean objects; newArray only
            // allocates an array of empty slots.
            CREATOR = new Parcelable.Creator<TransBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public TransBean[] newArray(int size) {
                    return new TransBean[size];
                }

                @Override
                public TransBean createFromParcel(Parcel source) {
                    return !PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "90dca1d225cec2afb169a09b00ed4231", 4611686018427387904L, new Class[]{Parcel.class}, TransBean.class) ? new TransBean(source) : (TransBean) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "90dca1d225cec2afb169a09b00ed4231", new Class[]{Parcel.class}, TransBean.class);
                }
            };
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TransBean(Parcel source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "224eb437b7baa30931a1db69623e876c", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "224eb437b7baa30931a1db69623e876c", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        this.type = 0;
        this.text = "";
        this.data = null;
        this.datalength = 0;
        // Reads in exactly the order writeToParcel wrote: type, then length, then text, then the
        // bytes.
        this.type = source.readByte();
        this.datalength = source.readInt();
        this.text = source.readString();
        // A length of 0 means no byte block was written, so nothing more is read and data stays
        // null; otherwise readByteArray fills the array allocated here from datalength.
        if (this.datalength > 0) {
            this.data = new byte[this.datalength];
            source.readByteArray(this.data);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (!PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "a443cea5bcb5764e97150ffe0475cac0", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            dest.writeByte(this.type);
            dest.writeInt(this.datalength);
            dest.writeString(this.text);
            // The array is skipped when empty, which matches the reader, since it only reads bytes
            // when the length it read is above 0. For example, a 3-byte array writes 3 and then
            // the block, while an empty one writes only 0.
            if (this.data != null && this.data.length > 0) {
                dest.writeByteArray(this.data);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "a443cea5bcb5764e97150ffe0475cac0", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        }
    }
}
