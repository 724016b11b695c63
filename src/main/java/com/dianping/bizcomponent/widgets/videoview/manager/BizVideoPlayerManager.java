/*
 * Keeps playback state for videos, namely progress position, mute flag and playing flag, in one
 * shared map keyed by a string, so that separate players using the same key can read back what an
 * earlier one stored. Every setter reads any existing BizVideoStatusBean through
 * getStatusBeanByKey, creates one if none exists, changes a single field and stores the bean
 * again. Every getter returns a fixed default when the key is empty or unknown: 0 for progress,
 * true for mute and false for playing. Each method first asks PatchProxy whether a redirect is
 * active; if so, it returns the dispatched result and skips its own body.
 */
package com.dianping.bizcomponent.widgets.videoview.manager;

import android.text.TextUtils;

import com.dianping.bizcomponent.widgets.videoview.bean.BizVideoStatusBean;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class BizVideoPlayerManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("c56457d9b6e12e7dd9e8d2a1687bd23a");
    }
    /**
     * Built once in the private constructor and shared through the single instance, so entries
     * last until a clear method removes them.
     */
    private HashMap<String, BizVideoStatusBean> videoStatus;

    private BizVideoPlayerManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22826315e956946df796d835b09b0a9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22826315e956946df796d835b09b0a9c");
            return;
        }
        videoStatus = new HashMap<>();
    }

    public final static BizVideoPlayerManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bd7aa48839eab4a07a4c18e3d4e8e430", 4611686018427387904L)) {
            return (BizVideoPlayerManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bd7aa48839eab4a07a4c18e3d4e8e430");
        }
        // LazyHolder is initialised on first use, and JVM class initialisation runs at most once,
        // so every caller gets the same manager and its map.
        return LazyHolder.INSTANCE;
    }

    public static class LazyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final BizVideoPlayerManager INSTANCE = new BizVideoPlayerManager();
    }

    public void clearVideoAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d8c92302a4edae4b404d384d696efd9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d8c92302a4edae4b404d384d696efd9");
            return;
        }
        // Drops the state of every key at once; all getters then return their defaults until a
        // setter runs again.
        videoStatus.clear();
    }

    public void clearVideoByKey(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "49eed9420542c6caa4efe30443655977", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "49eed9420542c6caa4efe30443655977");
            return;
        }
        // Null and empty keys are ignored here, matching the getters, which never look such keys
        // up.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The containsKey test only avoids a remove call on an absent key; removing an absent key
        // would change nothing anyway.
        if (videoStatus.containsKey(key)) {
            videoStatus.remove(key);
        }
    }

    public void setVideoProgress(String key, int progress) {
        if (PatchProxy.isSupport(new Object[]{key, progress}, this, changeQuickRedirect, false, "ace0734b4fbd57cbb1140f0b7a35104a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, progress}, this, changeQuickRedirect, false, "ace0734b4fbd57cbb1140f0b7a35104a");
            return;
        }
        // getStatusBeanByKey returns null for an empty or absent key, so a first call for a key
        // makes a fresh bean. Fields not set here keep whatever the new bean starts with.
        BizVideoStatusBean bizVideoStatusBean = getStatusBeanByKey(key);
        if (bizVideoStatusBean == null) {
            bizVideoStatusBean = new BizVideoStatusBean();
        }
        bizVideoStatusBean.setProgressPosition(progress);
        // This put stores a newly created bean; for an existing bean it maps the key to the same
        // object again. Because the setter does not check the key, a null or empty key still gets
        // an entry, though the getters answer such keys only with their defaults.
        videoStatus.put(key, bizVideoStatusBean);
    }

    public int getVideoProgress(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "79f942b13ef2f62cadba1feacf7d25dc", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "79f942b13ef2f62cadba1feacf7d25dc");
        }
        // An unseen key reads as position 0. For example, after setVideoProgress("a", 1500),
        // getVideoProgress("a") returns 1500 and getVideoProgress("b") returns 0.
        if (TextUtils.isEmpty(key) || !videoStatus.containsKey(key)) {
            return 0;
        }
        BizVideoStatusBean bizVideoStatusBean = getStatusBeanByKey(key);
        return bizVideoStatusBean == null ? 0 : bizVideoStatusBean.getProgressPosition();
    }

    public void setVideoMuteStatus(String key, boolean isMute) {
        // The boolean goes into the argument array as a Byte holding 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{key, new Byte(isMute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "dba9ac4d7f180f034ca3ab14f756c581", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, new Byte(isMute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "dba9ac4d7f180f034ca3ab14f756c581");
            return;
        }
        BizVideoStatusBean bizVideoStatusBean = getStatusBeanByKey(key);
        if (bizVideoStatusBean == null) {
            bizVideoStatusBean = new BizVideoStatusBean();
        }
        bizVideoStatusBean.setMute(isMute);
        videoStatus.put(key, bizVideoStatusBean);
    }

    public boolean getVideoMuteStatus(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "09e40b0c88e5b9ee618d6b630455a22f", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "09e40b0c88e5b9ee618d6b630455a22f");
        }
        if (TextUtils.isEmpty(key) || !videoStatus.containsKey(key)) {
            // An empty or unseen key reads as muted; only an explicit setVideoMuteStatus(key,
            // false) makes this return false.
            return true;
        }
        BizVideoStatusBean bizVideoStatusBean = getStatusBeanByKey(key);
        return bizVideoStatusBean == null ? true : bizVideoStatusBean.isMute();
    }

    public void setVideoPlayingStatus(String key, boolean isPlaying) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(isPlaying ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3049528f9efc95316ab78796e216e3a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, new Byte(isPlaying ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3049528f9efc95316ab78796e216e3a7");
            return;
        }
        BizVideoStatusBean bizVideoStatusBean = getStatusBeanByKey(key);
        if (bizVideoStatusBean == null) {
            bizVideoStatusBean = new BizVideoStatusBean();
        }
        bizVideoStatusBean.setPlaying(isPlaying);
        videoStatus.put(key, bizVideoStatusBean);
    }

    public boolean getVideoPlayingStatus(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "215e8b9e7af6eb52e163f742fec5bfb0", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "215e8b9e7af6eb52e163f742fec5bfb0");
        }
        // An empty or unseen key reads as not playing.
        if (TextUtils.isEmpty(key) || !videoStatus.containsKey(key)) {
            return false;
        }
        BizVideoStatusBean bizVideoStatusBean = getStatusBeanByKey(key);
        return bizVideoStatusBean == null ? false : bizVideoStatusBean.isPlaying();
    }

    private BizVideoStatusBean getStatusBeanByKey(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "eeb081991d3a964072a12e20afd4b4c6", 4611686018427387904L)) {
            return (BizVideoStatusBean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "eeb081991d3a964072a12e20afd4b4c6");
        }
        // Both guards return null rather than looking up the map, and callers treat null as "no
        // stored state".
        if (TextUtils.isEmpty(key) || !videoStatus.containsKey(key)) {
            return null;
        }
        return videoStatus.get(key);
    }
}
