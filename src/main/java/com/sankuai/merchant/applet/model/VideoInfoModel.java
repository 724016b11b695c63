/*
 * Holds one video entry as a plain bean with an id, a name, a url and a frame url;
 * VideoResponeModel carries a list of these. @Keep stops code shrinking from removing or renaming
 * the class and its members, so their names stay as written.
 */
package com.sankuai.merchant.applet.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class VideoInfoModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long id;
    private String name;
    private String url;
    private String frameUrl;

    public String getFrameUrl() {
        return frameUrl;
    }

    public void setFrameUrl(String frameUrl) {
        this.frameUrl = frameUrl;
    }

    public VideoInfoModel() {
        // When PatchProxy reports a patch for this constructor, accessDispatch runs the patched
        // code; otherwise nothing runs and every field keeps its default, null or zero.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2435286cc8c21a25a4eadc29348bf50", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2435286cc8c21a25a4eadc29348bf50", new Class[0], Void.TYPE);
        }
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        // Only setId among the accessors goes through PatchProxy. If a patch applies, the patched
        // body runs instead and this assignment is skipped. The id is boxed as a Long to match the
        // Long.TYPE entry in the class array.
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "227687638735293feadb6af816fa6f22", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "227687638735293feadb6af816fa6f22", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.id = id;
        }
    }

    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getUrl() {
        return this.url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
