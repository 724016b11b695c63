/*
 * Holds one voice-broadcast record: a Long id, a name, an instruction string, a table-number voice
 * string and several integer flags. It travels between Android components as a Parcelable, is
 * stored by CustomVoiceInfoDao through the seven-argument constructor and the setters, and can be
 * rendered as JSON. Parcel writing and reading are positional, so writeToParcel and the Parcel
 * constructor must list the same fields in the same order. Equality and hashing both go through
 * toJson, so they agree with each other and with whatever the shared Gson instance serializes.
 * Each non-trivial method first asks PatchProxy whether a patch is installed and, if so, runs that
 * instead of its own body.
 */
package com.dianping.horai.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.horai.initapplication.HoraiInitApp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomVoiceInfo implements Parcelable {

    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    public int downloadState;

    public Long id;

    public String name;//自定义播报名称

    public int status;

    public String callNoInstruct;//叫号指令

    public String tableNoVoice;//桌号语音

    /**
     * Stays 0 for objects built with the no-argument constructor. The DAO stores it in a NOT NULL
     * column.
     */
    public int downloadComplete = 0;//是否下载完成

    public int tableNoVoiceStatus = 0;

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, name, status,
     * callNoInstruct, tableNoVoice, downloadComplete, tableNoVoiceStatus. A new field must be
     * added at the same position in both methods, or every later read picks up the wrong value.
     */
    public CustomVoiceInfo(Parcel in) {
        // When a Robust patch is installed for this constructor, the patched code fills the object
        // and the reads below are skipped.
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "dd3ee0b8e78ba85808cb989a45299077", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "dd3ee0b8e78ba85808cb989a45299077");
            return;
        }
        id = in.readLong();
        name = in.readString();
        status = in.readInt();
        callNoInstruct = in.readString();
        tableNoVoice = in.readString();
        downloadComplete = in.readInt();
        tableNoVoiceStatus = in.readInt();
    }
    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so the content flags are zero.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "84fe30d763f074e775fe386f6367ec90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "84fe30d763f074e775fe386f6367ec90");
            return;
        }
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(status);
        dest.writeString(callNoInstruct);
        dest.writeString(tableNoVoice);
        dest.writeInt(downloadComplete);
        dest.writeInt(tableNoVoiceStatus);
    }
    /**
     * The framework uses this to rebuild instances from a parcel. createFromParcel delegates to
     * the Parcel constructor, so the read order is defined in one place.
     */
    public static Creator<CustomVoiceInfo> CREATOR = new Creator<CustomVoiceInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public CustomVoiceInfo createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "d51910fc5a9ed5ba911e0a61a456faf0", 4611686018427387904L)) {
                return (CustomVoiceInfo) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "d51910fc5a9ed5ba911e0a61a456faf0");
            }
            return new CustomVoiceInfo(in);
        }
        @Override
        public CustomVoiceInfo[] newArray(int size) {
            return new CustomVoiceInfo[size];
        }
    };
    /**
     * Leaves id and the strings null and the ints at 0. The DAO's readEntity overload that takes
     * an existing entity fills such an object through the setters.
     */
    public CustomVoiceInfo() {
    }
    /**
     * CustomVoiceInfoDao.readEntity calls this with the columns in this same order. The id may be
     * null when the row's key column is NULL.
     */
    public CustomVoiceInfo(Long id, String name, int status, String callNoInstruct, String tableNoVoice, int downloadComplete, int tableNoVoiceStatus) {
        if (PatchProxy.isSupport(new Object[]{id, name, new Integer(status), callNoInstruct, tableNoVoice, new Integer(downloadComplete), new Integer(tableNoVoiceStatus)}, this, changeQuickRedirect, false, "f347ec3e841b3ddda419d782515ccb70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{id, name, new Integer(status), callNoInstruct, tableNoVoice, new Integer(downloadComplete), new Integer(tableNoVoiceStatus)}, this, changeQuickRedirect, false, "f347ec3e841b3ddda419d782515ccb70");
            return;
        }
        this.id = id;
        this.name = name;
        this.status = status;
        this.callNoInstruct = callNoInstruct;
        this.tableNoVoice = tableNoVoice;
        this.downloadComplete = downloadComplete;
        this.tableNoVoiceStatus = tableNoVoiceStatus;
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getStatus() {
        return this.status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public String getCallNoInstruct() {
        return this.callNoInstruct;
    }
    public void setCallNoInstruct(String callNoInstruct) {
        this.callNoInstruct = callNoInstruct;
    }
    public String getTableNoVoice() {
        return this.tableNoVoice;
    }
    public void setTableNoVoice(String tableNoVoice) {
        this.tableNoVoice = tableNoVoice;
    }
    public int getDownloadComplete() {
        return this.downloadComplete;
    }
    public void setDownloadComplete(int downloadComplete) {
        this.downloadComplete = downloadComplete;
    }
    public int getTableNoVoiceStatus() {
        return this.tableNoVoiceStatus;
    }
    public void setTableNoVoiceStatus(int tableNoVoiceStatus) {
        this.tableNoVoiceStatus = tableNoVoiceStatus;
    }

    /**
     * Serializes through the app-wide Gson returned by HoraiInitApp, so the output follows that
     * instance's settings. Both equals and hashCode depend on this string.
     */
    public String toJson(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a05e8dfaa1dffb6416a3a80f7a58495b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a05e8dfaa1dffb6416a3a80f7a58495b");
        } else {
            return HoraiInitApp.getGson().toJson(this);
        }
    }

    @Override
    public boolean equals(Object o){
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "8b124fc801688bff8c96dc3ebd6a3a34", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "8b124fc801688bff8c96dc3ebd6a3a34");
        } else {
            // Compares JSON text rather than individual fields. Two objects with id 5, name "A"
            // and identical ints produce the same string and are equal. Changing downloadComplete
            // from 0 to 1 on one of them changes its string and makes them unequal. Both sides are
            // serialized again on every call.
            if (o==null){
                return false;
            }
            if (o instanceof CustomVoiceInfo){
                return ((CustomVoiceInfo) o).toJson().equals(this.toJson());
            }else {
                return false;
            }
        }
    }

    @Override
    public int hashCode(){
        // Hashes the same JSON string that equals compares, so equal objects always get equal
        // hashes. Changing any serialized field after the object is put in a HashSet or HashMap
        // changes its hash.
        return toJson().hashCode();
    }
}
