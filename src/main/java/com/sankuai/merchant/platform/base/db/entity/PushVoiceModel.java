/*
 * Holds one voice push as a Room row in the push_voice table, keyed by voiceId. Two models with
 * the same non-empty voiceId are equal and hash alike. A model with an empty or null voiceId
 * equals only itself and hashes by identity, so such models stay distinct in hash-based
 * collections. poiIdStr is filled lazily from poiId the first time getPoiIdStr finds it empty, and
 * isNew starts at 0.
 */
package com.sankuai.merchant.platform.base.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Entity(tableName = "push_voice")
@Keep
public class PushVoiceModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String audioPlayType;
    public String channel;
    public String customVoice;
    public boolean needFilterPoi;
    public long poiId;
    /**
     * Text form of poiId, set by setPoiIdStr or derived by getPoiIdStr. Once set, it is not
     * recomputed when poiId changes.
     */
    public String poiIdStr;
    public long timestamp;
    public String type;
    /**
     * equals and hashCode both depend on this key, so changing it while the model sits in a
     * hash-based collection leaves the model filed under its old hash.
     */
    @PrimaryKey
    @NonNull
    public String voiceId;
    public int isNew;

    static {
        com.meituan.android.paladin.a.c(3950041567839172839L);
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16048721)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16048721)).booleanValue();
        } else if (this == obj) {
            return true;
        } else {
            // The classes must match exactly, so a subclass instance never equals a PushVoiceModel
            // even with the same voiceId; this check also guarantees the cast below succeeds.
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            // An empty voiceId makes two distinct instances unequal even when both ids are empty,
            // which matches hashCode falling back to identity for that case.
            if (TextUtils.isEmpty(this.voiceId)) {
                return false;
            }
            return this.voiceId.equals(((PushVoiceModel) obj).voiceId);
        }
    }

    public String getAudioPlayType() {
        return this.audioPlayType;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getCustomVoice() {
        return this.customVoice;
    }

    public int getIsNew() {
        return this.isNew;
    }

    @Deprecated
    public long getPoiId() {
        return this.poiId;
    }

    public String getPoiIdStr() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13866105)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13866105);
        }
        // Lazy fill: with poiIdStr null or "" and poiId 12345, the field becomes "12345" and is
        // returned. If poiId was never set, it becomes "0".
        if (TextUtils.isEmpty(this.poiIdStr)) {
            this.poiIdStr = String.valueOf(this.poiId);
        }
        return this.poiIdStr;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getType() {
        return this.type;
    }

    public String getVoiceId() {
        return this.voiceId;
    }

    @Override // java.lang.Object
    public int hashCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3516466)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3516466)).intValue();
        }
        if (TextUtils.isEmpty(this.voiceId)) {
            return super.hashCode();
        }
        return this.voiceId.hashCode();
    }

    public boolean isNeedFilterPoi() {
        return this.needFilterPoi;
    }

    public void setAudioPlayType(String audioPlayType) {
        this.audioPlayType = audioPlayType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCustomVoice(String customVoice) {
        this.customVoice = customVoice;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setNeedFilterPoi(boolean needFilterPoi) {
        this.needFilterPoi = needFilterPoi;
    }

    @Deprecated
    public void setPoiId(long poiId) {
        Object[] objArr = {new Long(poiId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1154269)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1154269);
        } else {
            // Only the numeric field changes; a poiIdStr already cached keeps its old text.
            this.poiId = poiId;
        }
    }

    public void setPoiIdStr(String poiIdStr) {
        this.poiIdStr = poiIdStr;
    }

    public void setTimestamp(long timestamp) {
        Object[] objArr = {new Long(timestamp)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7564428)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7564428);
        } else {
            this.timestamp = timestamp;
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    @Override // java.lang.Object
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 892789)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 892789);
        }
        // Lists every field, quoting the string ones except poiIdStr; null strings print as null.
        StringBuilder sb = new StringBuilder();
        sb.append("PushVoiceModel{voiceId='");
        sb.append(this.voiceId);
        sb.append('\'');
        sb.append(", type='");
        sb.append(this.type);
        sb.append('\'');
        sb.append(", poiId=");
        sb.append(this.poiId);
        sb.append(", poiIdStr=");
        sb.append(this.poiIdStr);
        sb.append(", needFilterPoi=");
        sb.append(this.needFilterPoi);
        sb.append(", customVoice='");
        sb.append(this.customVoice);
        sb.append('\'');
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(", channel='");
        sb.append(this.channel);
        sb.append('\'');
        sb.append(", audioPlayType='");
        sb.append(this.audioPlayType);
        sb.append('\'');
        sb.append(", isNew=");
        sb.append(this.isNew);
        sb.append('}');
        return sb.toString();
    }

    public PushVoiceModel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5011410)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5011410);
        } else {
            // isNew starts at 0 and keeps that value until setIsNew is called.
            this.isNew = 0;
        }
    }
}
