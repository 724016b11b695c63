/*
 * Holds one broadcast announcement (its ids, status, text, repeat settings, type and voice
 * address) plus two runtime flags for playing and looping. An instance comes from one of several
 * constructors or is restored from a Parcel. writeToParcel and the Parcel constructor must handle
 * the same eleven values in the same order. Getters and setters expose every field, and isLooping
 * has two accessor pairs that share one field.
 */
package com.dianping.horai.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BroadcastInfo implements Parcelable {
    /**
     * Static hook checked by the patched methods; when PatchProxy.isSupport reports a match, the
     * body is skipped and PatchProxy.accessDispatch runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //播报类型：1，文本播报 2，录音播报 3，默认语音
    public static final int BROADCAST_TYPE_DEFAULT_VOICE = 3;
    public static final int BROADCAST_TYPE_TEXT = 1;
    public static final int BROADCAST_TYPE_VOICE = 2;

    /**
     * Boxed, so it can be null, for example after the no-arg constructor; writeValue and readValue
     * carry that null through a Parcel.
     */
    public Long id;
    //播报标识
    public int broadcastId;
    public int status;
    public String title;
    //播报内容
    public String content;
    //播报次数
    public int repeat;
    //播报间隔
    public int repeatInterval;
    //播报类型：1，文本播报 2，录音播报 3，默认语音
    public int type;
    //语音地址
    public String voiceUrl;

    //是否正在播放
    public boolean isPlaying;
    //是否循环播放
    public boolean isLooping;

    /**
     * Sets the nine stored properties from its arguments; isPlaying and isLooping stay false.
     */
    public BroadcastInfo(Long id, int broadcastId, int status, String title, String content, int repeat, int repeatInterval, int type, String voiceUrl) {
        Object[] objArr = {id, Integer.valueOf(broadcastId), Integer.valueOf(status), title, content, Integer.valueOf(repeat), Integer.valueOf(repeatInterval), Integer.valueOf(type), voiceUrl};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2e6b46d32c43ee653e085cd62ab9b82c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2e6b46d32c43ee653e085cd62ab9b82c");
            return;
        }
        this.id = id;
        this.broadcastId = broadcastId;
        this.status = status;
        this.title = title;
        this.content = content;
        this.repeat = repeat;
        this.repeatInterval = repeatInterval;
        this.type = type;
        this.voiceUrl = voiceUrl;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getBroadcastId() {
        return this.broadcastId;
    }

    public void setBroadcastId(int broadcastId) {
        this.broadcastId = broadcastId;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRepeat() {
        return this.repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getRepeatInterval() {
        return this.repeatInterval;
    }

    public void setRepeatInterval(int repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVoiceUrl() {
        return this.voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public boolean isPlaying() {
        return this.isPlaying;
    }

    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
    }

    public boolean isLooping() {
        return this.isLooping;
    }

    public void setLooping(boolean looping) {
        this.isLooping = looping;
    }

    /**
     * createFromParcel rebuilds an instance through the Parcel constructor, which consumes values
     * in writeToParcel's order.
     */
    public static final Parcelable.Creator<BroadcastInfo> CREATOR = new Parcelable.Creator<BroadcastInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public BroadcastInfo createFromParcel(Parcel source) {
            Object[] objArr = {source};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "70d7f6ffa3d499196ab1ee57030b7a95", 4611686018427387904L)) {
                return (BroadcastInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "70d7f6ffa3d499196ab1ee57030b7a95");
            }
            return new BroadcastInfo(source);
        }

        @Override // android.os.Parcelable.Creator
        public BroadcastInfo[] newArray(int size) {
            return new BroadcastInfo[size];
        }
    };

    /**
     * Static accessor that returns the same CREATOR instance.
     */
    public static Parcelable.Creator<BroadcastInfo> getCREATOR() {
        return CREATOR;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * The order is fixed: id, broadcastId, status, title, content, repeat, repeatInterval, type,
     * voiceUrl, then the two flags as bytes 1 or 0. Any change to the order or count here needs
     * the same change in BroadcastInfo(Parcel).
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cb78e70f7a573eaec20aec6d554ef049", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cb78e70f7a573eaec20aec6d554ef049");
            return;
        }
        // writeValue stores the value's kind along with it, so a null id is recorded as null,
        // whereas unboxing it for writeLong would throw.
        dest.writeValue(this.id);
        dest.writeInt(this.broadcastId);
        dest.writeInt(this.status);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.repeat);
        dest.writeInt(this.repeatInterval);
        dest.writeInt(this.type);
        dest.writeString(this.voiceUrl);
        dest.writeByte(this.isPlaying ? (byte) 1 : 0);
        dest.writeByte(this.isLooping ? (byte) 1 : 0);
    }

    /**
     * Second accessor pair for isLooping; it reads and writes the same field as isLooping() and
     * setLooping.
     */
    public boolean getIsLooping() {
        return this.isLooping;
    }

    public void setIsLooping(boolean isLooping) {
        this.isLooping = isLooping;
    }

    /**
     * Leaves id and the strings null, the ints 0 and both flags false.
     */
    public BroadcastInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. readValue needs a class loader to resolve
     * the stored type, and the one for Long is given.
     */
    public BroadcastInfo(Parcel in) {
        boolean loopingFlag = true;
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "647df65464aafe837be65882045ff0b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "647df65464aafe837be65882045ff0b1");
            return;
        }
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.broadcastId = in.readInt();
        this.status = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.repeat = in.readInt();
        this.repeatInterval = in.readInt();
        this.type = in.readInt();
        this.voiceUrl = in.readString();
        this.isPlaying = in.readByte() != 0;
        // Any nonzero byte counts as true, so a written 1 gives true and a written 0 gives false;
        // isPlaying above follows the same rule.
        this.isLooping = in.readByte() == 0 ? false : loopingFlag;
    }

    /**
     * Same as the nine-argument constructor, but it also sets isLooping; isPlaying stays false.
     */
    public BroadcastInfo(Long id, int broadcastId, int status, String title, String content, int repeat, int repeatInterval, int type, String voiceUrl, boolean isLooping) {
        Object[] objArr = {id, Integer.valueOf(broadcastId), Integer.valueOf(status), title, content, Integer.valueOf(repeat), Integer.valueOf(repeatInterval), Integer.valueOf(type), voiceUrl, Byte.valueOf(isLooping ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bc2193969a1100a3e1f436d40030101b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bc2193969a1100a3e1f436d40030101b");
            return;
        }
        this.id = id;
        this.broadcastId = broadcastId;
        this.status = status;
        this.title = title;
        this.content = content;
        this.repeat = repeat;
        this.repeatInterval = repeatInterval;
        this.type = type;
        this.voiceUrl = voiceUrl;
        this.isLooping = isLooping;
    }

    /**
     * Takes no repeat or repeatInterval, so both stay 0; isLooping comes from the argument and
     * isPlaying stays false.
     */
    public BroadcastInfo(Long id, int broadcastId, int status, String title, String content, boolean isLooping, int type, String voiceUrl) {
        Object[] objArr = {id, Integer.valueOf(broadcastId), Integer.valueOf(status), title, content, Byte.valueOf(isLooping ? (byte) 1 : 0), Integer.valueOf(type), voiceUrl};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "21554b5d7948bf25ff813275dd62e1ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "21554b5d7948bf25ff813275dd62e1ae");
            return;
        }
        this.id = id;
        this.isLooping = isLooping;
        this.broadcastId = broadcastId;
        this.status = status;
        this.title = title;
        this.content = content;
        this.type = type;
        this.voiceUrl = voiceUrl;
    }
}
