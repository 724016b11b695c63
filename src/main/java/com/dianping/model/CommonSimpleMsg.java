/*
 * Decodes and parcels a simple result message built on inherited fields: status and error codes,
 * error text, a return ID, data, flag, icon, content, title and an isPresent marker. Its Parcel
 * form is self-describing, unlike the other models here. Each value is preceded by its archive key
 * and the list ends with -1, so createFromParcel can accept the fields in any order. DECODER never
 * returns null; a mismatched type gives an instance with isPresent false.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

/**
 *通用的简单结果
 */
public class CommonSimpleMsg extends SimpleMsg {

    static {
        a.c(-5055300667519771346L);
    }

    public static final InstanceFactory<CommonSimpleMsg> DECODER = new InstanceFactory<CommonSimpleMsg>() {
        @Override
        public CommonSimpleMsg[] createArray(int size) {
            return new CommonSimpleMsg[size];
        }

        @Override
        public CommonSimpleMsg createInstance(int type) {
            // Type 10538 builds a message with every default set and isPresent true. Any other
            // code still returns an object, built by CommonSimpleMsg(false), so the result is
            // never null and isPresent tells the two cases apart.
            if (type == 10538) {
                return new CommonSimpleMsg();
            }
            return new CommonSimpleMsg(false);
        }
    };

    /**
     * Sets every inherited field to a non-null default: empty strings, zero numbers and isPresent
     * true. A message decoded from a sparse entry therefore has no null text.
     */
    public CommonSimpleMsg() {
        this.isPresent = true;
        this.errorCode = 0;
        this.errorMsg = "";
        this.returnID = 0;
        this.data = "";
        this.flag = 0;
        this.icon = 0;
        this.content = "";
        this.title = "";
        this.statusCode = 0;
    }

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        // Each key is read with the type of its field: ints for statusCode, errorCode, flag, icon
        // and returnID, readBoolean for isPresent, and strings for the text fields. These key
        // numbers are the same ones writeToParcel writes. Reading stops at the first key that is
        // not positive, and unknown keys go to skipAny.
        while (true) {
            int k = archiveEntry.nextFieldHash();
            if (k > 0) {
                switch (k) {
                    case 141:
                        this.statusCode = archiveEntry.readInt();
                        break;
                    case 2633:
                        this.isPresent = archiveEntry.readBoolean();
                        break;
                    case 14057:
                        this.title = archiveEntry.readString();
                        break;
                    case 17659:
                        this.errorCode = archiveEntry.readInt();
                        break;
                    case 22454:
                        this.content = archiveEntry.readString();
                        break;
                    case 25578:
                        this.data = archiveEntry.readString();
                        break;
                    case 29544:
                        this.errorMsg = archiveEntry.readString();
                        break;
                    case 29613:
                        this.flag = archiveEntry.readInt();
                        break;
                    case 45243:
                        this.icon = archiveEntry.readInt();
                        break;
                    case 61413:
                        this.returnID = archiveEntry.readInt();
                        break;
                    default:
                        archiveEntry.skipAny();
                        break;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes each field as a key int followed by its value, with the boolean stored as 1 or 0.
        // The pairs can be written in any order because the reader dispatches on the key, but
        // every key written here needs a matching case in createFromParcel.
        parcel.writeInt(2633);
        parcel.writeInt(this.isPresent ? 1 : 0);
        parcel.writeInt(17659);
        parcel.writeInt(this.errorCode);
        parcel.writeInt(29544);
        parcel.writeString(this.errorMsg);
        parcel.writeInt(61413);
        parcel.writeInt(this.returnID);
        parcel.writeInt(25578);
        parcel.writeString(this.data);
        parcel.writeInt(29613);
        parcel.writeInt(this.flag);
        parcel.writeInt(45243);
        parcel.writeInt(this.icon);
        parcel.writeInt(22454);
        parcel.writeString(this.content);
        parcel.writeInt(14057);
        parcel.writeString(this.title);
        parcel.writeInt(141);
        parcel.writeInt(this.statusCode);
        // -1 marks the end of the field list. createFromParcel loops until it reads this value, so
        // -1 must stay last.
        parcel.writeInt(-1);
    }

    public static final Parcelable.Creator<CommonSimpleMsg> CREATOR = new Parcelable.Creator<CommonSimpleMsg>() {
        @Override
        public CommonSimpleMsg createFromParcel(Parcel source) {
            // Starts from the no-argument constructor, so any key missing from the Parcel leaves
            // its field at the empty or zero default, with isPresent true.
            CommonSimpleMsg msg = new CommonSimpleMsg();
            while (true) {
                int k = source.readInt();
                if (k != -1) {
                    switch (k) {
                        case 141:
                            msg.statusCode = source.readInt();
                            break;
                        case 2633:
                            // Only the exact value 1 restores true; 0 or any other int gives
                            // false.
                            msg.isPresent = source.readInt() == 1;
                            break;
                        case 14057:
                            msg.title = source.readString();
                            break;
                        case 17659:
                            msg.errorCode = source.readInt();
                            break;
                        case 22454:
                            msg.content = source.readString();
                            break;
                        case 25578:
                            msg.data = source.readString();
                            break;
                        case 29544:
                            msg.errorMsg = source.readString();
                            break;
                        case 29613:
                            msg.flag = source.readInt();
                            break;
                        case 45243:
                            msg.icon = source.readInt();
                            break;
                        case 61413:
                            msg.returnID = source.readInt();
                            break;
                    }
                } else {
                    return msg;
                }
            }
        }

        @Override
        public CommonSimpleMsg[] newArray(int size) {
            return new CommonSimpleMsg[size];
        }
    };

    /**
     * Sets the same defaults as the no-argument constructor, except that isPresent comes from the
     * argument. DECODER calls this constructor with false for unmatched type codes.
     */
    public CommonSimpleMsg(boolean isPresent) {
        this.isPresent = isPresent;
        this.errorCode = 0;
        this.errorMsg = "";
        this.returnID = 0;
        this.data = "";
        this.flag = 0;
        this.icon = 0;
        this.content = "";
        this.title = "";
        this.statusCode = 0;
    }
}
