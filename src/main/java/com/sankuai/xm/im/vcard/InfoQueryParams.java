/*
 * Holds the arguments of one info lookup: a list of ids plus type, channel, cache expiry and
 * optional related session and message fields. The static obtain factories each fill a fresh
 * instance, and the shorter single-id forms delegate to the six-argument one with null or zero
 * defaults. copyFrom merges another instance into this one, and getId reads only the first id.
 */
package com.sankuai.xm.im.vcard;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;

import java.util.ArrayList;
import java.util.List;

public class InfoQueryParams {
    public List<Long> mIds;
    public String mRelatedSid;
    public String mRelatedMsgUuid;
    public long mCacheExpire;
    public int mRelatedSessionType;
    public int mType;
    public short mChannel;

    static {
        Paladin.record(6777345508176338173L);
    }

    public InfoQueryParams() {
        // Starts empty and non-null so obtain and copyFrom can add to it directly.
        mIds = new ArrayList<>();
    }

    public static InfoQueryParams obtain(long id, int type, short channel, String relatedMsgUuid, int relatedSessionType) {
        // Same as the six-argument form with cacheExpire 0.
        return obtain(id, type, channel, relatedMsgUuid, relatedSessionType, 0);

    }

    public static InfoQueryParams obtain(long id, int type, short channel) {
        // No related message: uuid null, session type 0 and cacheExpire 0.
        return obtain(id, type, channel, null, 0, 0);
    }

    public static InfoQueryParams obtain(long id, int type, short channel, String relatedMsgUuid, int relatedSessionType, long cacheExpire) {
        InfoQueryParams params = new InfoQueryParams();
        params.mIds.add(id);
        params.mType = type;
        params.mChannel = channel;
        params.mRelatedMsgUuid = relatedMsgUuid;
        params.mRelatedSessionType = relatedSessionType;
        params.mCacheExpire = cacheExpire;
        return params;
    }

    /**
     * ids must be non-null; the related uuid, sid and session type stay null or 0.
     */
    public static InfoQueryParams obtain(@NonNull List<Long> ids, int type, short channel, long cacheExpire) {
        InfoQueryParams params = new InfoQueryParams();
        // Elements are copied into the new list, so later changes to the caller's list are not
        // seen here.
        params.mIds.addAll(ids);
        params.mType = type;
        params.mChannel = channel;
        params.mCacheExpire = cacheExpire;
        return params;
    }

    public InfoQueryParams copyFrom(InfoQueryParams params) {
        // Appends rather than replaces: copying [3] into an instance holding [1] gives [1, 3],
        // while the scalar fields are overwritten.
        this.mIds.addAll(params.mIds);
        this.mType = params.mType;
        this.mChannel = params.mChannel;
        this.mRelatedMsgUuid = params.mRelatedMsgUuid;
        this.mRelatedSessionType = params.mRelatedSessionType;
        this.mCacheExpire = params.mCacheExpire;
        this.mRelatedSid = params.mRelatedSid;
        return this;
    }

    public long getId() {
        // Only the first id is returned, and an empty list gives 0; for ids [7, 9] the result is
        // 7.
        return mIds.isEmpty() ? 0 : mIds.get(0);
    }

    public List<Long> getIdList() {
        // Returns the live list, so changes made by the caller affect this instance.
        return mIds;
    }

    public String getRelatedSid() {
        return mRelatedSid;
    }

    public String getRelatedMsgUuid() {
        return mRelatedMsgUuid;
    }

    public int getRelatedSessionType() {
        return mRelatedSessionType;
    }

    public void setRelatedSid(String relatedSid) {
        this.mRelatedSid = relatedSid;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getType() {
        return mType;
    }

    public short getChannel() {
        return mChannel;
    }

    public long getCacheExpire() {
        return mCacheExpire;
    }
}
