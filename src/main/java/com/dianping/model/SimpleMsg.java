package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

/**
 * The short message a server sends with a failed (or plain) answer: a title and content for the
 * user, a status code, and a few extra fields. Decoded from the archive by the same member hashes
 * as {@link CommonSimpleMsg}.
 */
public class SimpleMsg implements Parcelable, ArchiveDecoder {

    public static final InstanceFactory<SimpleMsg> DECODER = new InstanceFactory<SimpleMsg>() {
        @Override
        public SimpleMsg[] createArray(int size) {
            return new SimpleMsg[size];
        }

        @Override
        public SimpleMsg createInstance(int type) {
            return new SimpleMsg();
        }
    };

    public boolean isPresent;
    public int errorCode;
    public String errorMsg;
    public int returnID;
    public String data;
    public int flag;
    public int icon;
    public String content;
    public String title;
    public int statusCode;

    public SimpleMsg() {
        this.isPresent = true;
    }

    public SimpleMsg(String title, String content, int icon, int flag) {
        this();
        this.title = title;
        this.content = content;
        this.icon = icon;
        this.flag = flag;
    }

    public String title() {
        return title;
    }

    public String content() {
        return content;
    }

    public int statusCode() {
        return statusCode;
    }

    public int flag() {
        return flag;
    }

    public int icon() {
        return icon;
    }

    public String data() {
        return data;
    }

    public int errorCode() {
        return errorCode;
    }

    public String errorMsg() {
        return errorMsg;
    }

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        while (true) {
            int k = archiveEntry.nextFieldHash();
            if (k <= 0) {
                return;
            }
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
        }
    }

    /** The fields as a JSON object's text. */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("statusCode", statusCode);
            json.put("title", title);
            json.put("content", content);
            json.put("flag", flag);
            json.put("icon", icon);
            json.put("data", data);
            json.put("errorCode", errorCode);
            json.put("errorMsg", errorMsg);
            json.put("returnID", returnID);
        } catch (JSONException e) {
            // put with a string key never fails for these values
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return title == null ? String.valueOf(content) : title + " : " + content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(isPresent ? 1 : 0);
        parcel.writeInt(errorCode);
        parcel.writeString(errorMsg);
        parcel.writeInt(returnID);
        parcel.writeString(data);
        parcel.writeInt(this.flag);
        parcel.writeInt(icon);
        parcel.writeString(content);
        parcel.writeString(title);
        parcel.writeInt(statusCode);
    }

    protected SimpleMsg(Parcel in) {
        isPresent = in.readInt() == 1;
        errorCode = in.readInt();
        errorMsg = in.readString();
        returnID = in.readInt();
        data = in.readString();
        flag = in.readInt();
        icon = in.readInt();
        content = in.readString();
        title = in.readString();
        statusCode = in.readInt();
    }

    public static final Parcelable.Creator<SimpleMsg> CREATOR = new Parcelable.Creator<SimpleMsg>() {
        @Override
        public SimpleMsg createFromParcel(Parcel in) {
            return new SimpleMsg(in);
        }

        @Override
        public SimpleMsg[] newArray(int size) {
            return new SimpleMsg[size];
        }
    };
}
