/*
 * Adapts the clipper interface of ElsaClipperBase onto static ElsaClipperBridge calls, mostly one
 * bridge call per method. A few methods convert arguments or check them first: setTimeRange,
 * checkTrackType, addTrackFromPath, updateEffect and moveClip. Every method first passes its
 * arguments and a numeric id to PatchProxy.isSupport. When that returns true, the value from
 * PatchProxy.accessDispatch is returned instead, or for void methods the body is skipped. The
 * class keeps no instance fields, and the bridge calls receive no reference to the adapter, so
 * instances differ only in what initialize was given at construction.
 */
package unnamed;

import android.content.Context;

import com.meituan.elsa.bean.clipper.ElsaClipperGraffitiInfo;
import com.meituan.elsa.bean.clipper.ElsaClipperMediaInfo;
import com.meituan.elsa.bean.clipper.ElsaTrackInfo;
import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.enumation.ElsaTrackType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

public class ElsaClipperAdapter extends ElsaClipperBase {
    /**
     * Static, so it is shared by every instance and read at the start of each method; setting it
     * changes dispatch for the whole class at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(22381866521314024L);
    }

    public ElsaClipperAdapter(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If the dispatch is taken, initialize(context) is never called for this instance.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2620012)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2620012);
        } else {
            initialize(context);
        }
    }

    @Override
    public String getVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The bridge call takes no arguments, so the version returned does not depend on which
        // adapter instance is asked.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7858859) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7858859) : ElsaClipperBridge.getVersion();
    }

    @Override
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9742856)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9742856);
        } else {
            // The bridge release takes no reference to this adapter, so it is not scoped to this
            // instance alone.
            ElsaClipperBridge.release();
        }
    }

    @Override
    public void setConfig(Map<String, Integer> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10355818)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10355818);
        } else {
            // The map goes through as given, null included; the adapter neither copies nor checks
            // it.
            ElsaClipperBridge.setConfig(map);
        }
    }

    @Override
    public int setStringParam(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The bridge's integer status is returned unchanged; the adapter attaches no meaning to
        // it.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15161519) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15161519)).intValue() : ElsaClipperBridge.setStringParam(str, str2);
    }

    @Override
    public int setResourcePath(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Both strings are forwarded in the same order and without checks; the status comes
        // straight from the bridge.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 47165) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 47165)).intValue() : ElsaClipperBridge.setResourcePath(str, str2);
    }

    @Override
    public List<ElsaTrackInfo> getTrackList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The dispatched value is cast to a raw List, so an element of another type would only
        // fail when a caller reads it.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3401539) ? (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3401539) : ElsaClipperBridge.getTrackList();
    }

    @Override
    public int setTimeRange(float f, float f2) {
        Object[] objArr = {Float.valueOf(f), Float.valueOf(f2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Each float is multiplied by 1000, cast to long (truncating toward zero), then to int.
        // For example, 1.5f and 2.0037f become 1500 and 2003. Products beyond the int range keep
        // only the low 32 bits of the long: 3000000.0f gives 3000000000, which becomes
        // -1294967296.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2863371) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2863371)).intValue() : ElsaClipperBridge.setTimeRange((int) (long) (f * 1000.0f), (int) (long) (f2 * 1000.0f));
    }

    public int checkMediaInfo(ElsaTrackType elsaTrackType, ElsaClipperMediaInfo elsaClipperMediaInfo) {
        Object[] objArr = {elsaTrackType, elsaClipperMediaInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Forwards the enum value itself, whereas checkTrackType passes only its getType() value
        // to the bridge.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16257530) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16257530)).intValue() : ElsaClipperBridge.checkMediaInfo(elsaTrackType, elsaClipperMediaInfo);
    }

    public int checkTrackType(ElsaTrackType elsaTrackType, String str) {
        Object[] objArr = {elsaTrackType, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // getType() is called on the enum, so a null type throws NullPointerException here;
        // addTrackFromPath avoids this by checking for null first.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11165919) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11165919)).intValue() : ElsaClipperBridge.checkTrackType(elsaTrackType.getType(), str);
    }

    @Override
    public int addTrackFromPath(ElsaTrackType elsaTrackType, String str, ElsaClipperMediaInfo elsaClipperMediaInfo) {
        Object[] objArr = {elsaTrackType, str, elsaClipperMediaInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10287736)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10287736)).intValue();
        }
        // A null track type or media info skips both checks and falls through to -1 without any
        // bridge call.
        if (elsaTrackType != null && elsaClipperMediaInfo != null) {
            // Both checks always run, even when the first one fails. The path string goes only to
            // the type check and may be null.
            int checkTrackType = checkTrackType(elsaTrackType, str);
            int checkMediaInfo = checkMediaInfo(elsaTrackType, elsaClipperMediaInfo);
            // Success requires both codes to be exactly 0. For example, codes 0 and 2 give -1, so
            // any specific nonzero code is collapsed into -1 for the caller.
            if (checkTrackType == 0 && checkMediaInfo == 0) {
                return 0;
            }
        }
        return -1;
    }

    @Override
    public int exportTracks(ElsaTrackInfo elsaTrackInfo, List<ElsaClipperMediaInfo> list, OutputInfo outputInfo) {
        Object[] objArr = {elsaTrackInfo, list, outputInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Track, media list and output settings are forwarded unchanged; unlike moveClip, nulls
        // are not filtered here.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13701898) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13701898)).intValue() : ElsaClipperBridge.exportTracks(elsaTrackInfo, list, outputInfo);
    }

    @Override
    public int setTrackList(List<String> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The list of strings is passed straight to the bridge, and its status code is returned.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9397267) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9397267)).intValue() : ElsaClipperBridge.setTrackList(list);
    }

    @Override
    public List<ElsaClipperMediaInfo> getClipList(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns whatever list the bridge produces for the given string, without copying it.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2940371) ? (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2940371) : ElsaClipperBridge.getClipList(str);
    }

    @Override
    public int addEffect(String str, ElsaEffectInfo elsaEffectInfo) {
        Object[] objArr = {str, elsaEffectInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The effect object goes to the bridge whole; compare updateEffect, which also extracts
        // shaderId.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14510881) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14510881)).intValue() : ElsaClipperBridge.addEffect(str, elsaEffectInfo);
    }

    @Override
    public int updateEffect(String str, ElsaEffectInfo elsaEffectInfo) {
        Object[] objArr = {str, elsaEffectInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // shaderId is read before the call, so a null effect info throws NullPointerException
        // instead of reaching the bridge.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12319449) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12319449)).intValue() : ElsaClipperBridge.updateEffect(str, elsaEffectInfo.shaderId, elsaEffectInfo);
    }

    @Override
    public int applyGraffiti(ElsaTrackInfo elsaTrackInfo, ElsaClipperMediaInfo elsaClipperMediaInfo, ElsaEffectInfo elsaEffectInfo, ElsaClipperGraffitiInfo elsaClipperGraffitiInfo) {
        Object[] objArr = {elsaTrackInfo, elsaClipperMediaInfo, elsaEffectInfo, elsaClipperGraffitiInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // All four objects are forwarded in order with no null checks.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9986830) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9986830)).intValue() : ElsaClipperBridge.applyGraffiti(elsaTrackInfo, elsaClipperMediaInfo, elsaEffectInfo, elsaClipperGraffitiInfo);
    }

    @Override
    public int updateTrack(ElsaTrackInfo elsaTrackInfo, ElsaClipperMediaInfo elsaClipperMediaInfo) {
        Object[] objArr = {elsaTrackInfo, elsaClipperMediaInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // No null guard, unlike moveClip; the bridge receives nulls as given.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5278960) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5278960)).intValue() : ElsaClipperBridge.updateTrack(elsaTrackInfo, elsaClipperMediaInfo);
    }

    @Override
    public int removeClipFromTrack(ElsaTrackInfo elsaTrackInfo, ElsaClipperMediaInfo elsaClipperMediaInfo) {
        Object[] objArr = {elsaTrackInfo, elsaClipperMediaInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Forwarded unchanged; the status comes directly from the bridge.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16422665) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16422665)).intValue() : ElsaClipperBridge.removeClipFromTrack(elsaTrackInfo, elsaClipperMediaInfo);
    }

    @Override
    public int moveClip(ElsaTrackInfo elsaTrackInfo, ElsaClipperMediaInfo elsaClipperMediaInfo) {
        Object[] objArr = {elsaTrackInfo, elsaClipperMediaInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13366315)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13366315)).intValue();
        }
        // Either argument being null returns -1 before the bridge is called.
        if (elsaTrackInfo == null || elsaClipperMediaInfo == null) {
            return -1;
        }
        return ElsaClipperBridge.moveClip(elsaTrackInfo, elsaClipperMediaInfo);
    }

    @Override
    public int getEffectCode(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The string is forwarded, and the bridge's integer code is returned as-is.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10078371) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10078371)).intValue() : ElsaClipperBridge.getEffectCode(str);
    }

    @Override
    public int setFloatParam(String str, float f) {
        Object[] objArr = {str, Float.valueOf(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The float is boxed only for the PatchProxy argument array; the bridge receives the
        // primitive value.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6538496) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6538496)).intValue() : ElsaClipperBridge.setFloatParam(str, f);
    }

    @Override
    public String exportFile(String str, OutputInfo outputInfo) {
        Object[] objArr = {str, outputInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns the bridge's string result directly, null included.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 102805) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 102805) : ElsaClipperBridge.exportFile(str, outputInfo);
    }

    @Override
    public String formatColor(float f, float f2, float f3, float f4, int i) {
        Object[] objArr = {Float.valueOf(f), Float.valueOf(f2), Float.valueOf(f3), Float.valueOf(f4), Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The four floats and the int are forwarded in order; no range checks are made here.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16470016) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16470016) : ElsaClipperBridge.formatColor(f, f2, f3, f4, i);
    }
}
