/*
 * Bundles the data for one edit operation. The three-argument constructor sets a group id, a track
 * and a media description; crop data, graffiti data and two flags are attached later through
 * setters. Nothing here validates or links these values. Each setter replaces its field, and the
 * public fields can also be written directly, so callers share and may change one instance.
 */
package com.meituan.android.elsa.clipper.editor.imageeditor;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.elsa.bean.clipper.ElsaClipperGraffitiInfo;
import com.meituan.elsa.bean.clipper.ElsaClipperMediaInfo;
import com.meituan.elsa.bean.clipper.ElsaTrackInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class ElsaEditOperationInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to false; nothing in this class reads or changes it apart from its accessor pair.
     */
    public boolean isRecordOp;
    //是否改变了输出结果
    public boolean isEffectChange;
    public String groupId;
    public ElsaTrackInfo trackInfo;
    public ElsaClipperMediaInfo mediaInfo;
    /**
     * Null until setCropInfo is called, since neither constructor takes crop data.
     */
    public ElsaCropInfo cropInfo;
    public ElsaClipperGraffitiInfo graffitiInfo;

    static {
        Paladin.record(3159639502436893515L);
    }

    /**
     * Leaves every reference null and both flags false, and it performs no patch-redirect check.
     */
    public ElsaEditOperationInfo() {
    }

    /**
     * If a redirect handles this call, the assignments are skipped and groupId, trackInfo and
     * mediaInfo stay null.
     */
    public ElsaEditOperationInfo(String groupId, ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo) {
        Object[] objArr = {groupId, trackInfo, mediaInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6789340)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6789340);
            return;
        }
        this.groupId = groupId;
        this.trackInfo = trackInfo;
        this.mediaInfo = mediaInfo;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public ElsaTrackInfo getTrackInfo() {
        return trackInfo;
    }

    public void setTrackInfo(ElsaTrackInfo trackInfo) {
        this.trackInfo = trackInfo;
    }

    public ElsaClipperMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(ElsaClipperMediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public ElsaCropInfo getCropInfo() {
        return cropInfo;
    }

    public void setCropInfo(ElsaCropInfo cropInfo) {
        this.cropInfo = cropInfo;
    }

    public ElsaClipperGraffitiInfo getGraffitiInfo() {
        return graffitiInfo;
    }

    public void setGraffitiInfo(ElsaClipperGraffitiInfo graffitiInfo) {
        this.graffitiInfo = graffitiInfo;
    }

    public boolean isRecordOp() {
        return isRecordOp;
    }

    public void setRecordOp(boolean recordOp) {
        isRecordOp = recordOp;
    }

    public boolean isEffectChange() {
        return isEffectChange;
    }

    public void setEffectChange(boolean effectChange) {
        isEffectChange = effectChange;
    }
}
