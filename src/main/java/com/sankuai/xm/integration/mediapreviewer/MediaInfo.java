/*
 * Holds one media item's URIs for preview, plus a map from URI to a string-to-string header map.
 * Only putHeaders and getHeaders use mHeadersMap. The URI fields are public slots that callers
 * fill and read directly.
 */
package com.sankuai.xm.integration.mediapreviewer;

import android.net.Uri;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class MediaInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Uri localHolderUri;
    public Uri normalUri;
    public Uri originalUri;

    public Uri holderUri;

    public Uri localUri;

    public HashMap<Uri, HashMap<String, String>> mHeadersMap;
    static {
        a.c(-7642178056455069764L);
    }

    public MediaInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If PatchProxy reports a redirect for this constructor, accessDispatch runs in its place
        // and the map below is not created here.
        if (PatchProxy.isSupport(args, this, redirect, 10194365)) {
            PatchProxy.accessDispatch(args, this, redirect, 10194365);
        } else {
            this.mHeadersMap = new HashMap<>();
        }
    }

    /**
     * A null uri is ignored. A non-null map replaces whatever was stored under uri, and a null map
     * deletes that entry, so putHeaders(u, null) clears the headers for u.
     */
    public void putHeaders(Uri uri, HashMap<String, String> hashMap) {
        Object[] args = {uri, hashMap};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7211685)) {
            PatchProxy.accessDispatch(args, this, redirect, 7211685);
        } else if (uri == null) {
        } else {
            if (hashMap != null) {
                this.mHeadersMap.put(uri, hashMap);
            } else {
                this.mHeadersMap.remove(uri);
            }
        }
    }

    /**
     * Returns null both for a null uri and for a uri with no stored entry, so a caller cannot tell
     * the two cases apart.
     */
    public HashMap<String, String> getHeaders(Uri uri) {
        Object[] args = {uri};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 4913648) ? (HashMap) PatchProxy.accessDispatch(args, this, redirect, 4913648) : uri == null ? null : this.mHeadersMap.get(uri);
    }
}
