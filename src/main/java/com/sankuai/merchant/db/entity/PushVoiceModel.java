/*
 * Mutable data holder with nine fields, each read and written directly by its getter and setter
 * with no checks or conversions. The constructor and setTimestamp first ask PatchProxy whether a
 * replacement is registered on the shared changeQuickRedirect. If one is, it runs instead of the
 * body. The @Keep annotation stops code shrinking from removing or renaming the class and its
 * members.
 */
package com.sankuai.merchant.db.entity;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class PushVoiceModel {
    /**
     * Static, so one redirect setting covers every instance of the class and every routed method
     * in it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int isNew;
    private String voiceId;
    private String type;
    private int poiId;
    /**
     * Left at the boolean default of false until setNeedFilterPoi is called.
     */
    private boolean needFilterPoi;
    private String customVoice;
    private long timestamp;
    private String channel;
    private String audioPlayType;

    public PushVoiceModel() {
        // When this check succeeds, accessDispatch runs in place of the else branch, so the
        // assignment below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "343dbc89284e096ab4421630499bcbed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "343dbc89284e096ab4421630499bcbed", new Class[0], Void.TYPE);
        } else {
            // Sets 0, which is also the default for an int field, so isNew starts at 0 whichever
            // branch runs.
            this.isNew = 0;
        }
    }

    public int getIsNew() {
        return this.isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getVoiceId() {
        return this.voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPoiId() {
        return this.poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public boolean isNeedFilterPoi() {
        return this.needFilterPoi;
    }

    public void setNeedFilterPoi(boolean needFilterPoi) {
        this.needFilterPoi = needFilterPoi;
    }

    public String getCustomVoice() {
        return this.customVoice;
    }

    public void setCustomVoice(String customVoice) {
        this.customVoice = customVoice;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        // The only setter routed through PatchProxy. The long is boxed into a Long and declared as
        // Long.TYPE so the redirect can match the primitive parameter.
        if (PatchProxy.isSupport(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "859ae064a1fd90766b5320e76a47bbc2", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "859ae064a1fd90766b5320e76a47bbc2", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            // Stores the value as given, with no range check, so zero or negative values are kept.
            this.timestamp = timestamp;
        }
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAudioPlayType() {
        return this.audioPlayType;
    }

    public void setAudioPlayType(String audioPlayType) {
        this.audioPlayType = audioPlayType;
    }

}
